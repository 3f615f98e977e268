/*
 * Shows one charity project's detail page as the View side of CommonwealDetailContract. loadData
 * passes the id from the fragment arguments to the presenter, which answers in
 * showCharitableDetail; that method fills the page and then requests actions, comments and
 * contribution info, which return in showActions, showSubComments and showContributionInfo.
 * detailEntity, contributionInfo, commentEntity and shareMembers are written by these callbacks
 * and read later by click handlers, popups and dialogs, so those handlers expect a detail to have
 * loaded. The project status number gates the UI: below 2 only editing shows, isNotAudited (below
 * 3, including -1) blocks most member actions, 3 enables the countdown and wallet donation, and -1
 * adds the reject message and the delete menu. Share, donation and ad results come back through
 * handleActivityResult, and presenter replies arrive through the on...Result callbacks.
 */
package com.norrilor.ccb.ui.commonweal.detail.display;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.ActionMenuView;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.base.LoadingView;
import com.norrilor.ccb.config.prefs.UserPrefs;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CharitableDetailEntity;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.ConfirmMemberListEntity;
import com.norrilor.ccb.data.bean.ContributionInfoEntity;
import com.norrilor.ccb.data.bean.ContributionRecordListEntity;
import com.norrilor.ccb.data.bean.HasSubCommentEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.ProjectActionEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.common.video.VideoActivity;
import com.norrilor.ccb.ui.commonweal.ad.info.CommonwealAdInfoActivity;
import com.norrilor.ccb.ui.commonweal.apply.details.ApplyDetailsActivity;
import com.norrilor.ccb.ui.commonweal.apply.trustor.confirms.TrustorConfirmsActivity;
import com.norrilor.ccb.ui.commonweal.detail.love.ambassador.LoveAmbassadorActivity;
import com.norrilor.ccb.ui.commonweal.detail.love.donation.LoveDonationActivity;
import com.norrilor.ccb.ui.commonweal.detail.love.help_donation.HelpDonationActivity;
import com.norrilor.ccb.ui.commonweal.detail.love.love_shop.LoveShopListActivity;
import com.norrilor.ccb.ui.commonweal.detail.love.msg.LoveMsgActivity;
import com.norrilor.ccb.ui.commonweal.detail.love.ranking.LoveRankingActivity;
import com.norrilor.ccb.ui.commonweal.detail.love.verify.LoveVerifyActivity;
import com.norrilor.ccb.ui.home_detail.AdvertisementDetailActivity;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.norrilor.ccb.ui.home_detail.comment_detail.CommentDetailActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.ui.protocol.ProtocolActivity;
import com.norrilor.ccb.util.AnimationHelper;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.MapNavigator;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.CharitableMarquee;
import com.norrilor.ccb.view.GuideView;
import com.norrilor.ccb.view.ProjectProgress;
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.view.SlideDetailsLayout;
import com.norrilor.ccb.view.rich_text.RichText;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.xyzlf.share.library.bean.ShareEntity;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

/**
 * 公益
 */
public class CommonwealDetailFragment extends BaseFragment implements CommonwealDetailContract.View {

    /**
     * Every field annotated with BindView is filled by ButterKnife.bind in onCreateView and
     * released by unbinder.unbind in onDestroyView. The handler loop and presenter callbacks that
     * touch these views expect them bound, which is why onDestroyView removes pending countdown
     * messages before unbinding.
     */
    @BindView(R.id.riv_advertisement)
    RatioImageView rivAdvertisement;
    @BindView(R.id.btn_charitable)
    Button btnCharitable;
    @BindView(R.id.btn_put_advertisement)
    Button btnPutAdvertisement;
    @BindView(R.id.rl_deregulation)
    RelativeLayout rlDeregulation;
    @BindView(R.id.sv_switch)
    SlideDetailsLayout svSwitch;
    @BindView(R.id.tv_introduce)
    View tvIntroduce;
    @BindView(R.id.tv_look_all)
    TextView tvLookAll;
    @BindView(R.id.iv_look_all)
    ImageView ivLookAll;
    @BindView(R.id.ll_look_all)
    View llLookAll;
    @BindView(R.id.rl_verify)
    View rlVerify;
    @BindView(R.id.ll_certify)
    LinearLayout llCertify;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.riv_verify_more)
    RatioImageView rivVerifyMore;
    @BindView(R.id.tv_help_certify)
    TextView tvHelpCertify;
    @BindView(R.id.tv_certify_count)
    TextView tvCertifyCount;
    @BindView(R.id.ll_state)
    LinearLayout llState;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_navigation)
    TextView tvNavigation;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_donate)
    LinearLayout llDonate;
    @BindView(R.id.tv_donate_money)
    TextView tvDonateMoney;
    @BindView(R.id.tv_sponsor_name)
    TextView tvSponsorName;
    @BindView(R.id.tv_look_advertisement)
    TextView tvLookAdvertisement;
    @BindView(R.id.ll_sponsor1)
    View llSponsor1;
    @BindView(R.id.ll_sponsor2)
    View llSponsor2;
    @BindView(R.id.tv_love_ambassador)
    TextView tvLoveAmbassador;
    @BindView(R.id.tv_love_leave_msg_count)
    TextView tvLoveLeaveMsgCount;
    @BindView(R.id.tv_love_state)
    TextView tvLoveState;
    @BindView(R.id.tv_love_target_amount)
    TextView tvLoveTargetAmount;
    @BindView(R.id.tv_love_progress_amount)
    TextView tvLoveProgressAmount;
    @BindView(R.id.tv_love_members_count)
    TextView tvLoveMembersCount;
    @BindView(R.id.ll_donate_ranking)
    LinearLayout llDonateRanking;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.pp_love_progress)
    ProjectProgress ppLoveProgress;
    @BindView(R.id.tv_wait_charitable)
    TextView tvWaitCharitable;
    @BindView(R.id.tv_was_charitable)
    TextView tvWasCharitable;
    @BindView(R.id.ll_donate_members)
    LinearLayout llDonateMembers;
    @BindView(R.id.ll_ambassador)
    LinearLayout llAmbassador;
    @BindView(R.id.ll_love_operation)
    View llLoveOperation;
    @BindView(R.id.ll_love_donate_ranking)
    View llLoveDonateRanking;
    @BindView(R.id.cm_charitable_marquee)
    CharitableMarquee cmCharitableMarquee;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    RichText tvContent;
    @BindView(R.id.riv_head)
    RatioImageView rivHead;
    @BindView(R.id.tv_discount_timer_h)
    TextView tvDiscountTimerH;
    @BindView(R.id.tv_discount_timer_m)
    TextView tvDiscountTimerM;
    @BindView(R.id.tv_discount_timer_s)
    TextView tvDiscountTimerS;
    @BindView(R.id.tv_discount_timer_ms)
    TextView tvDiscountTimerMs;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.ll_live)
    LinearLayout llLive;
    @BindView(R.id.ll_verify_member)
    LinearLayout llVerifyMember;
    @BindView(R.id.ll_leave_msg)
    LinearLayout llLeaveMsg;
    @BindView(R.id.tv_verify_msg)
    TextView tvVerifyMsg;
    @BindView(R.id.iv_verify_arrow)
    ImageView ivVerifyArrow;
    @BindView(R.id.ll_condole)
    LinearLayout llCondole;
    @BindView(R.id.ll_certify_img)
    LinearLayout llCertifyImg;
    @BindView(R.id.ll_love_live_condole)
    LinearLayout llLoveLiveCondole;
    @BindView(R.id.ll_love_ambassador)
    LinearLayout llLoveAmbassador;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.ll_love_leave_msg)
    LinearLayout llLoveLeaveMsg;
    @BindView(R.id.ll_love_help)
    LinearLayout llLoveHelp;
    @BindView(R.id.ll_love_share)
    LinearLayout llLoveShare;
    @BindView(R.id.tv_reject)
    TextView tvReject;
    @BindView(R.id.ll_love_leave_msg_members)
    LinearLayout llLoveLeaveMsgMembers;
    /**
     * Holds the binding created in onCreateView; unbind is called in onDestroyView, after which
     * the bound view fields are cleared and must not be used.
     */
    Unbinder unbinder;

    /**
     * Both heights are set only inside the post runnable of showCharitableDetail, once flContent
     * has been laid out; they stay 0 until then. collapsedHeight is two thirds of the screen
     * height and expandedHeight is the full measured content height, and the ll_look_all toggle
     * reads both.
     */
    private int collapsedHeight, expandedHeight;
    /**
     * Set in onAttach only when the host activity implements LoadingView. dismissLoading clears
     * it, so the null checks in showLoading, dismissLoading and onError make later calls do
     * nothing until the fragment is attached again.
     */
    private LoadingView loadingHost;
    /**
     * Set in onAttach when the host implements DataCompleteListener. When present,
     * showCharitableDetail reports owner and follow flags to it and leaves the toolbar alone; when
     * absent, the fragment sets the toolbar title and icon itself.
     */
    private DataCompleteListener followCallback;
    /**
     * Read from the "id" argument in loadData and passed to the presenter and to every screen
     * opened for this project, so it must be set before any presenter call below.
     */
    private long projectId;
    /**
     * Latest answer from showContributionInfo; it can be null. btn_charitable and ll_love_help
     * decide between the marquee donation and the donate menu from its amount, and onDonated reads
     * it to build its message.
     */
    private ContributionInfoEntity contributionInfo;
    /**
     * Last comment page from showSubComments. onCommentResult may create an empty one so its size
     * check has something to read.
     */
    private HasSubCommentEntity commentEntity;
    /**
     * Stored by showCharitableDetail before it is validated, then read by nearly every handler,
     * menu method and popup in this class.
     */
    private CharitableDetailEntity detailEntity;
    /**
     * Built lazily the first time showNavigationDialog finds a map app and reused afterwards; its
     * rows are re-bound on each show.
     */
    private BottomDialog bottomDialog;
    /**
     * Rebuilt on every menu press for a status -1 project; deleteDialogListener dismisses it
     * before acting.
     */
    private BottomDialog deleteDialog;

    /**
     * Message code for the countdown loop: startCountdown re-posts it every 100 ms, and
     * onDestroyView removes it so the loop ends with the view.
     */
    private final int countdownMessage = 1001;
    private final int refreshMessage = 1002;

    private final int shareRequestCode = 1003;      //分享请求码
    private final int donateRequestCode = 1004;     //救助详情请求码
    private final int adRequestCode = 1005;         //广告协议请求码

    /**
     * Counts failures since the last successfully recorded share; see onShareRecorded.
     */
    private int retryCount = 0;                     //重连次数

    /**
     * Maximum number of top-level comments previewed by showSubComments. onCommentResult also uses
     * it as the threshold for reloading comments after a new one is posted.
     */
    private int previewCount = 3;
    /**
     * Tiles per row in showAmbassadors and its layout weight sum. With 6, each tile gets one sixth
     * of the row and the grid holds at most 12 tiles, the join tile included.
     */
    private int ambassadorLimit = 6;
    /**
     * Replaced by showCharitableDetail, which swaps null for an empty list, and by showMembers
     * when it gets a non-null list. The join handler in showAmbassadors scans it to stop a user
     * signing up twice.
     */
    private List<MemberEntity> shareMembers;

    /**
     * Built with the no-argument Handler constructor, so it runs on the thread that creates the
     * fragment, normally the main thread; that is what lets startCountdown update the timer views
     * from handleMessage.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only countdownMessage does work here; a message with any other what value passes
            // through the switch without effect.
            switch (msg.what) {
                case countdownMessage:
                    startCountdown();
                    break;
            }
        }
    };

    private CommonwealDetailContract.Presenter presenter;

    /**
     * 删除按钮的点击事件
     */
    private View.OnClickListener deleteDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Delete and cancel share this listener. The sheet always closes first; only the
            // delete button goes on to ask for confirmation, so cancel just closes the sheet.
            deleteDialog.dismiss();
            if (v.getId() == R.id.delete_tv) {
                // The confirm popup reports through deleteCallback; its positive button sends the
                // delete request, and a success later finishes the host activity in
                // onDeleteResult.
                PopupHelper.showConfirmPopup(getContext(), v, deleteCallback, 2,
                        R.drawable.ic_warming_red, new String[]{"删除项目", "您真的要删除该项目吗？",
                                getString(R.string.sure), getString(R.string.cancel)});
            }
        }
    };

    /**
     * 删除救助项目回调
     */
    private PopupHelper.PopupActionListener deleteCallback = new PopupHelper.PopupActionListener() {
        @Override
        public void onPositiveClick() {
            // The delete result comes back in onDeleteResult; the popup's other button does
            // nothing.
            presenter.deleteProject(projectId);
        }

        @Override
        public void onNavClick() {

        }
    };

    /**
     * 地图选择
     */
    private View.OnClickListener mapClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cancel row also uses this listener, so the sheet closes before anything else. A
            // click matching none of the three map rows leaves mapName null and starts no
            // navigation.
            bottomDialog.dismiss();
            // Latitude, longitude and area all come from the nested project info, so without it
            // there is nothing to navigate to.
            if (detailEntity.getCharitableProjectInfo() == null || detailEntity.getCharitableProjectInfo().getCharitableProjectInfo() == null) {
                return;
            }
            String mapName = null;
            // These names must match the strings returned by MapNavigator.getAvailableMapApps,
            // because showNavigationDialog uses the same strings to decide which rows are visible.
            if (v.getId() == R.id.baidu_map_tv) {
                mapName = "百度地图";
            } else if (v.getId() == R.id.gaode_map_tv) {
                mapName = "高德地图";
            } else if (v.getId() == R.id.qq_map_tv) {
                mapName = "腾讯地图";
            }
            if (mapName != null) {
                MapNavigator.navigateByMapName(getActivity(), mapName,
                        detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getLatitude(),
                        detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getLongitude(),
                        detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getArea());
            }
        }
    };

    /**
     * 分享成功或other result,需要处理
     *
     * @param actionResult 分享的结果
     */
    private void handleShareAction(int actionResult) {
        // The share dialog reports an extra action as a number. Copying the link needs no login;
        // every other result below requires the user to be logged in.
        if (actionResult == 16384) {    //复制链接
            try {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The link is built from the project id, the current member id and the canShare
                // flag, just as shareProject builds the shared URL. Any exception while getting
                // the clipboard or building the URL lands in the catch and shows the failure
                // toast.
                String url = FormatUtils.getCharityShareUrl(detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getId(),
                        ImHelper.getMemberId(), detailEntity.getCharitableProjectInfo().getCanShare());
                ClipData clip = ClipData.newPlainText("text", url);
                clipboard.setPrimaryClip(clip);
                ToastUtils.showToast("已复制到粘贴板");
            } catch (Exception ex) {
                ToastUtils.showToast("复制到粘贴板失败");
            }
        } else {
            // Follow, unfollow and shield all act on the project owner's account, so a logged-out
            // user goes to the login screen and the share result is dropped.
            if (ImHelper.isNotLogin()) {
                goToLogin();
                return;
            }
            // Results other than 128, 256 and 512 fall through and do nothing. Follow and unfollow
            // replies arrive in onFollowResult and onUnfollowResult, shield in onShieldResult.
            switch (actionResult) {
                case 128:
                    presenter.followMember(detailEntity.getCharitableProjectInfo().getMember().getId());
                    break;
                case 256:
                    presenter.unfollowMember(detailEntity.getCharitableProjectInfo().getMember().getId());
                    break;
                case 512:
                    presenter.shieldMember(detailEntity.getCharitableProjectInfo().getMember().getId());
                    break;
            }
        }
    }

    /**
     * 渲染评论
     *
     * @param parentView  该评论的父布局
     * @param commentList 评论数据
     */
    private void renderComments(LinearLayout parentView, final List<CommentListEntity> commentList) {
        // The container is cleared first, so rendering the same comment again replaces its reply
        // rows instead of appending to them.
        parentView.removeAllViews();
        // One LayoutParams instance is shared by every reply row and gives each a 5dp bottom gap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, UIUtil.dip2px(getContext(), 5));
        // Two separate span objects are needed because setting the same span object twice on one
        // Spannable moves it; the author name and the replied-to name each need their own span to
        // be coloured together.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_color));
        ForegroundColorSpan parentNameSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_color));
        // Only indices 0 to 2 are examined and entries without a member are skipped, so at most
        // three replies show, and fewer when one of the first three has no member. The index check
        // at the end stops the loop once index 2 has been rendered.
        for (int i = 0; i < commentList.size(); i++) {
            int index = i;
            if (commentList.get(i).getMember() != null && i < 3) {
                TextView textView = new TextView(getContext());
                textView.setTextColor(getContext().getResources().getColor(R.color.black_3));
                SpannableStringBuilder builder = new SpannableStringBuilder();
                final CommentListEntity son = commentList.get(i);
                MemberEntity parent = son.getParent();
                if (parent != null) {
                    String parentNickName = parent.getNickName();
                    // A missing parent nickname becomes an empty string, so the append still works
                    // and its span has length 0.
                    if (parentNickName == null) {
                        parentNickName = "";
                    }
                    builder.append(son.getMember().getNickName()).append(" 回复 ");
                    builder.setSpan(colorSpan, 0, son.getMember().getNickName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // " 回复 " is four characters (space, two characters, space), so the replied-to
                    // name starts at the author's nickname length plus 4. For author "Ann" and
                    // parent "Bob" the text is "Ann 回复 Bob:…" and the second span covers indices 7
                    // to 10.
                    int start = son.getMember().getNickName().length() + 4;
                    builder.append(parentNickName).append(":").append(son.getComment().getContent());
                    builder.setSpan(parentNameSpan, start, start + parentNickName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    // A reply with no parent is shown as "name: content", with only the author
                    // name coloured.
                    builder.append(son.getMember().getNickName()).append(": ").append(son.getComment().getContent());
                    builder.setSpan(colorSpan, 0, son.getMember().getNickName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                textView.setText(builder);
                textView.setLayoutParams(params);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a reply opens the input addressed to that reply's author and
                        // passes the author's member id and the reply's target comment id, so the
                        // answer attaches to the same top-level comment.
                        showCommentInput("回复" + son.getMember().getNickName(), son.getMember().getId(), son.getComment().getTargetCommentId());
                    }
                });
                parentView.addView(textView);
                index++;
                if (index > 2) {
                    break;
                }
            }
        }
    }

    /**
     * 提交求助电话
     *
     * @param message 提示信息
     */
    private void showPhoneDialog(String message) {
        // Ambassador sign-up needs a logged-in user, so login is checked before any dialog is
        // built.
        if (ImHelper.isNotLogin()) {
            goToLogin();
            return;
        }
        final CcbAlertDialog dialog = new CcbAlertDialog(getContext());
        dialog.setTitle(getString(R.string.warm_reminder));
        dialog.setMessage(message);
        dialog.show();
        FrameLayout.LayoutParams layoutParams;
        // The phone field goes into the dialog's custom layout, which is made visible here; the
        // dialog is shown before the field is added to it.
        FrameLayout layout = dialog.getCustomLayout();
        layout.setVisibility(View.VISIBLE);
        final EditText phoneEt = new EditText(getContext());
        phoneEt.setHint("请输入联系方式");
        // The length filter caps input at 11 characters and the key listener accepts only digits,
        // so the positive button's exact-11 check only has to reject shorter entries.
        phoneEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneEt.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // These margins, and the padding below, are raw pixel values, not dp.
        layoutParams.setMargins(30, 10, 30, 10);

        phoneEt.setBackground(getResources().getDrawable(R.drawable.bg_shape_gray_stroke_gray));
        phoneEt.setTextSize(15);
        phoneEt.setLayoutParams(layoutParams);
        phoneEt.setPadding(15, 25, 15, 25);
        layout.addView(phoneEt);
        dialog.setPositiveButton(getString(R.string.btn_sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEt.getText().toString();
                // Only an 11-character entry is sent, and the dialog then closes; anything else
                // shows a toast and keeps the dialog open for correction. The presenter's answer
                // arrives in onSignUpResult.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    presenter.signUpAmbassador(projectId, phone);
                    dialog.dismiss();
                } else {
                    ToastUtils.showToast("请正确填写联系手机号码");
                }
            }
        });
        dialog.setNegativeButton(getString(R.string.btn_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitleIcon(R.drawable.ic_warming_red);
    }

    /**
     * 加载图片布局
     *
     * @param images      images数据
     * @param columnCount 一行展示个数
     * @param layout      图片加载的父view
     * @param max         最多展示个数 -1表示不限制
     */
    private void showImages(String images, final int columnCount, LinearLayout layout, int max) {
        // An empty string returns without touching the layout, so its current children and
        // visibility stay. A string made only of separators, such as "||", splits into zero items
        // and hides the layout instead.
        if (TextUtils.isEmpty(images)) {
            return;
        } else {
            final String[] urls = images.split("\\|");
            if (urls == null || urls.length == 0) {
                layout.setVisibility(View.GONE);
                return;
            }
            layout.setVisibility(View.VISIBLE);
            layout.removeAllViews();
            // A column count below 1 is treated as 1.
            int col = columnCount < 1 ? 1 : columnCount;
            LinearLayout ll = null;
            int count = col;
            // When all images fit in one row, the layout itself is the row, and count starts at -1
            // so every pre-increment stays below col. Otherwise the layout turns vertical and
            // count starts at col, which forces a new row for the first image.
            if (urls.length <= col) {
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setWeightSum(col);
                ll = layout;
                count = -1;
            } else {
                layout.setOrientation(LinearLayout.VERTICAL);
            }
            for (int i = 0; i < urls.length; i++) {
                final int position = i;
                RatioImageView imageView = new RatioImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1f;
                params.setMargins(0, 0, 5, 5);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setAspectRatio(1, 1);
                // max -1 means no limit; otherwise the loop stops when it reaches index max, so at
                // most max images are added.
                if (max == -1 || i != max) {
                    // With 5 urls and 4 columns, count starts at 4: image 0 opens row one and sets
                    // count to 0, images 1 to 3 raise it to 3 in that row, and image 4 finds count
                    // at 4 and opens row two.
                    if (++count < col) {
                        ll.addView(imageView);
                    } else {
                        ll = new LinearLayout(getContext());
                        ll.setOrientation(LinearLayout.HORIZONTAL);
                        ll.setWeightSum(col);
                        layout.addView(ll);
                        ll.addView(imageView);
                        count = 0;
                    }
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The browser receives every url and the tapped position, including
                            // images not shown because of max.
                            PictureBrowserActivity.start(getContext(), urls, position);
                        }
                    });
                    // Each row's weight sum equals col and each image has weight 1, so an image is
                    // one column wide even in a row that is not full.
                    ImageLoader.loadSmallImage(getContext(), urls[i], imageView);
                } else {
                    break;
                }
            }
        }
    }

    /**
     * 爱心留言 / 回复输入框
     */
    private void showCommentInput(String hintText, long userId, long commentId) {
        // Commenting needs login; a logged-out user is sent to the login screen and no popup
        // opens.
        if (ImHelper.isNotLogin()) {
            goToLogin();
            return;
        }
        //        Prepare PopupWindow Layout :
        View popupLayout = View.inflate(getContext(), R.layout.popup_comment_edit, null);
        // userId and commentId go straight to submitComment: 0 and 0 for a new top-level message,
        // 0 and a comment id when replying to a top-level comment, and a member id with the target
        // comment id when replying to a sub-comment.
        PopupWindow editWindow = new PopupWindow(popupLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final EditText editText = (EditText) popupLayout.findViewById(R.id.et_comment);
        editText.setHint(hintText);
        Button sendButton = (Button) popupLayout.findViewById(R.id.btn_send);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Losing focus closes the popup, which also runs the dismiss listener below to hide the
        // keyboard and restore the window alpha.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    editWindow.dismiss();
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the text is checked, so an empty message shows its toast
                // after the input has gone and the user must open it again.
                editWindow.dismiss();
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtils.showToast("请输入爱心留言~");
                } else {
                    // The comment is sent with the project id from detailEntity, and the result
                    // arrives in onCommentResult. The keyboard is hidden 20 ms later, once the
                    // popup has gone, using tvContent's window token.
                    presenter.submitComment(detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getId(), editText.getText().toString(),
                            userId, commentId);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(tvContent.getWindowToken(), 0);
                        }
                    }, 20);
                }
            }
        });
        editWindow.setTouchable(true);
        editWindow.setFocusable(true);
        editWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        editWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // On older Android versions a PopupWindow without a background does not close on an
        // outside touch or the back key; the empty BitmapDrawable gives it one.
        editWindow.setBackgroundDrawable(new BitmapDrawable());
        //窗口背景变暗
        PopupHelper.setWindowAlpha(getActivity(), 0.5f);
        editWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing undoes both effects of opening: the keyboard is hidden after 20 ms
                // and the window alpha returns to 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(tvContent.getWindowToken(), 0);
                    }
                }, 20);
                PopupHelper.setWindowAlpha(getActivity(), 1f);
            }
        });
        editWindow.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
        // The keyboard is forced open 300 ms after showAtLocation, which gives the popup time to
        // attach and the EditText time to take focus.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        }, 300);
    }

    /**
     * 显示提醒
     *
     * @param message     提示信息
     * @param btnContinue 显示对话框按钮信息
     */
    private void showTip(String message, String btnContinue) {
        // A one-button notice: the button only dismisses it, and a touch outside closes it as
        // well.
        final CcbAlertDialog dialog = new CcbAlertDialog(getContext());
        dialog.setMessage(message);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setPositiveButton(btnContinue, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 渲染爱心大使布局
     *
     * @param members    结果集
     * @param limitCount 展示个数上限
     * @param layout     父布局
     */
    private void showAmbassadors(List<MemberEntity> members, int limitCount, LinearLayout layout) {
        // limitCount is the number of tiles per row, raised to at least 1; it is also the weight
        // sum, so each tile takes 1/maxCount of the row width.
        int maxCount = limitCount < 1 ? 1 : limitCount;
        layout.removeAllViews();
        int margin = UIUtil.dip2px(getContext(), 8);
        View.OnClickListener joinClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The join tile does nothing for unaudited projects. A user already in
                // shareMembers gets a toast instead of the form; everyone else is asked for a
                // phone number through showPhoneDialog.
                if (isNotAudited()) return;    //项目未审核，不显示

                for (int i = 0; i < shareMembers.size(); i++) {
                    if (ImHelper.isSelf(shareMembers.get(i).getId())) {
                        ToastUtils.showToast("您已报名成功,不可重复报名");
                        return;
                    }
                }
                showPhoneDialog(getString(R.string.join_love_ambassador));
            }
        };
        // With no members only the join tile is shown, still one column wide because the weight
        // sum stays maxCount.
        if (members == null || members.size() == 0) {
            RatioImageView imageView = new RatioImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1f;
            params.setMargins(0, 0, margin, 5);
            imageView.setLayoutParams(params);
            imageView.setAspectRatio(1, 1);
            imageView.setImageResource(R.drawable.love_ambassador_share);
            layout.setWeightSum(maxCount);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.addView(imageView);
            imageView.setOnClickListener(joinClickListener);
        } else {
            LinearLayout ll = null;
            int count = maxCount;
            // If the members plus the join tile fit in one row, the layout itself is that row;
            // otherwise rows are nested inside a vertical layout.
            if ((members.size() + 1) <= maxCount) {
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setWeightSum(maxCount);
                ll = layout;
                count = -1;
            } else {
                layout.setOrientation(LinearLayout.VERTICAL);
            }
            // The loop runs up to members.size() inclusive, so the extra pass can add the join
            // tile.
            for (int i = 0; i <= members.size(); i++) {
                RatioImageView imageView = new RatioImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1f;
                // Tiles here are spaced with padding inside the tile, while the empty-list tile
                // uses a margin.
                imageView.setPadding(0, 0, margin, 5);
                imageView.setLayoutParams(params);
                imageView.setAspectRatio(1, 1);
                if (layout.getOrientation() == LinearLayout.HORIZONTAL) {
                    if (i >= members.size()) {
                        //添加点击加入的view
                        imageView.setImageResource(R.drawable.love_ambassador_share);
                        layout.addView(imageView);
                        imageView.setOnClickListener(joinClickListener);
                        break;
                    }
                    layout.addView(imageView);
                    final long memberId = members.get(i).getId();
                    ImageUtils.loadCircleImage(getContext(), members.get(i).getHeadPortrait(), imageView, members.get(i).getSex());
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PersonalDetailActivity.startFromCCB(getContext(), memberId);
                        }
                    });
                } else {
                    // Vertical case with maxCount 6 and 8 members: count starts at 6, so index 0
                    // opens row one and sets count to 1; indices 1 to 5 fill that row; index 6
                    // opens row two; index 7 adds to it; index 8 equals the size and becomes the
                    // join tile.
                    if (count < maxCount) {
                        // The (i + 1) >= maxCount * 2 test caps the grid at two rows. With
                        // maxCount 6 and 20 members, index 11 becomes the join tile, leaving 11
                        // avatars plus the join tile.
                        if (i == members.size() || (i + 1) >= maxCount * 2) {
                            //添加点击加入的view
                            imageView.setImageResource(R.drawable.love_ambassador_share);
                            ll.addView(imageView);
                            imageView.setOnClickListener(joinClickListener);
                            break;
                        }
                        ll.addView(imageView);
                        count++;
                    } else {
                        // Each new row gets the same weight sum and a 15-pixel bottom padding, and
                        // count restarts at 1 because this tile is the row's first.
                        ll = new LinearLayout(getContext());
                        ll.setOrientation(LinearLayout.HORIZONTAL);
                        ll.setWeightSum(maxCount);
                        layout.addView(ll);
                        ll.addView(imageView);
                        ll.setPadding(0, 0, 0, 15);
                        // When a new row starts exactly at members.size(), the join tile opens it.
                        if (i == members.size()) {
                            //添加点击加入的view
                            imageView.setImageResource(R.drawable.love_ambassador_share);
                            imageView.setOnClickListener(joinClickListener);
                            break;
                        }
                        count = 1;
                    }
                    ImageUtils.loadCircleImage(getContext(), members.get(i).getHeadPortrait(), imageView, members.get(i).getSex());
                    final long memberId = members.get(i).getId();
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PersonalDetailActivity.startFromCCB(getContext(), memberId);
                        }
                    });
                }
            }
        }
    }

    /**
     * 初始化上滑布局
     */
    private void setupSlide() {
        svSwitch.setOnSlideDetailsListener(new SlideDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onStateChanged(SlideDetailsLayout.SlideState state) {
                if (state == SlideDetailsLayout.SlideState.OPEN) {
                    // tvIntroduce is hidden while the slide panel is open and shown in every other
                    // state.
                    tvIntroduce.setVisibility(View.GONE);
                } else {
                    tvIntroduce.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 显示爱心证实成员
     *
     * @param members 结果集
     */
    private void showConfirmMembers(List<ConfirmMemberListEntity> members) {
        // With no confirmers the verify block, the arrow, the message and the avatar row are all
        // hidden.
        if (members == null || members.size() == 0) {
            rlVerify.setVisibility(View.GONE);
            ivVerifyArrow.setVisibility(View.GONE);
            tvVerifyMsg.setVisibility(View.GONE);
            llVerifyMember.setVisibility(View.GONE);
        } else {
            llVerifyMember.setVisibility(View.VISIBLE);
            llVerifyMember.removeAllViews();
            // Before the first layout getWidth returns 0, so the row is measured unconstrained to
            // get a width to fill.
            int needWidth = llVerifyMember.getWidth();
            if (needWidth == 0) {
                llVerifyMember.measure(0, 0);
                needWidth = llVerifyMember.getMeasuredWidth();
            }
            boolean needShowMoreMembers = false;
            final int margin = UIUtil.dip2px(getContext(), 8);
            final int height = UIUtil.dip2px(getContext(), 36);
            for (int i = 0; i < members.size(); i++) {
                // Each avatar uses one slot of height + margin. With needWidth 1000 px, height 108
                // and margin 24 the slot is 132; after six avatars the remaining 208 px is not
                // more than two slots (264), so the loop stops and sets the more flag.
                int remainWidth = needWidth - (height + margin) * llVerifyMember.getChildCount();
                // The loop stops while two slots are still free, so the more tile always has room
                // at the end of the row.
                if (remainWidth <= (height + margin) * 2) {
                    needShowMoreMembers = true;
                    break;
                }
                final int index = i;
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int[] avatarLocation = new int[2];
                        int[] msgLocation = new int[2];
                        v.getLocationOnScreen(avatarLocation);
                        // Clicking an avatar moves the arrow under that avatar's centre: the
                        // screen x of the centre minus half the arrow width, shifted into
                        // tvVerifyMsg's coordinates by subtracting its screen x.
                        int offsetX = avatarLocation[0] + v.getWidth() / 2 - ivVerifyArrow.getWidth() / 2;
                        tvVerifyMsg.getLocationOnScreen(msgLocation);
                        offsetX -= msgLocation[0];
                        AnimationHelper.animateTranslationX(ivVerifyArrow, 300, offsetX);
                        // The message is taken from detailEntity's confirmer list by index; it is
                        // the same list showCharitableDetail passes in as members.
                        tvVerifyMsg.setText(detailEntity.getConfirmMemberList().get(index).getConfirmInfo().getConfirmContent());
                    }
                };
                RatioImageView imageView = new RatioImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(height, height);
                layoutParams.setMargins(0, 0, margin, 0);
                imageView.setAspectRatio(1, 1);
                imageView.setLayoutParams(layoutParams);
                llVerifyMember.addView(imageView);
                ImageUtils.loadCircleImage(getContext(), members.get(i).getMember().getHeadPortrait(), imageView, members.get(i).getMember().getSex());
                imageView.setOnClickListener(clickListener);
            }
            // In the initial state the arrow sits under the first avatar's centre and the first
            // confirmer's message is shown.
            AnimationHelper.animateTranslationX(ivVerifyArrow, 300, height / 2 - ivVerifyArrow.getWidth() / 2);
            tvVerifyMsg.setText(members.get(0).getConfirmInfo().getConfirmContent());

            if (needShowMoreMembers) {
                int padding = UIUtil.dip2px(getContext(), 6);
                RatioImageView imageView = new RatioImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(height, height);
                // The left margin pushes the more tile against the right edge: with the numbers
                // above, six avatars use 792 px and the margin is 1000 − 792 − 108 = 100, so the
                // tile ends exactly at 1000.
                layoutParams.setMargins(needWidth - (margin + height) * llVerifyMember.getChildCount() - height, 0, 0, 0);
                imageView.setAspectRatio(1, 1);
                imageView.setPadding(padding, padding, padding, padding);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(R.drawable.three_point_gray);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The more tile forwards to rivVerifyMore's click, which runs through
                        // onViewClicked and its audit check.
                        rivVerifyMore.callOnClick();
                    }
                });
                llVerifyMember.addView(imageView);
            }
        }
    }

    /**
     * 加载项目数据
     */
    private void loadData() {
        // The id has to reach the presenter before start, which loads the detail and later calls
        // showCharitableDetail.
        loadingHost.showLoading();
        projectId = getArguments().getLong("id");
        presenter.setProjectId(projectId);
        presenter.start();
    }

    /**
     * 显示爱心捐赠排行
     *
     * @param donateRankers 结果集
     */
    private void showRankingAvatars(List<ContributionRecordListEntity> donateRankers) {
        // At most the first three rankers are shown, as 30dp circles; the row is cleared first so
        // a reload replaces them.
        int avatarWidth = UIUtil.dip2px(getContext(), 30);
        llDonateRanking.removeAllViews();
        for (int i = 0; i < donateRankers.size() && i < 3; i++) {
            RatioImageView imageView = new RatioImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(avatarWidth, avatarWidth);
            layoutParams.setMargins(0, 0, 10, 0);
            imageView.setAspectRatio(1, 1);
            imageView.setLayoutParams(layoutParams);
            llDonateRanking.addView(imageView);
            ImageUtils.loadCircleImage(getContext(), donateRankers.get(i).getMember().getHeadPortrait(), imageView, donateRankers.get(i).getMember().getSex());
        }
    }

    /**
     * 分享爱心项目
     */
    private void shareProject() {

        // Nothing happens before the detail loads, for statuses 0 to 2, or for a deleted project.
        // Status -1 still gets through here, unlike isNotAudited.
        if (detailEntity == null) {
            return;
        }
        int status = detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getStatue();
        if (((status > -1 && status < 3) ||
                detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getIsDelete() == 1)) {//项目未审核，不能分享
            return;
        }
        // An empty title or content falls back to the share_title string, and a missing HD avatar
        // falls back to a fixed default image.
        String title = (!TextUtils.isEmpty(detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getTitle()))
                ? detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getTitle() : getString(R.string.share_title);
        String desc = (!TextUtils.isEmpty(detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getContent()))
                ? detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getContent() : getString(R.string.share_title);
        String imgUrl = (!TextUtils.isEmpty(detailEntity.getCharitableProjectInfo().getMember().getHDHeadPortrait()))
                ? detailEntity.getCharitableProjectInfo().getMember().getHDHeadPortrait() : "http://img.charity.example/default/share_head.png";
        String shareUrl = FormatUtils.getCharityShareUrl(detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getId(),
                ImHelper.getMemberId(), detailEntity.getCharitableProjectInfo().getCanShare());

        ShareEntity shareEntity = new ShareEntity(title, desc, shareUrl, imgUrl, ColumnTypeEnum.COMMONWEAL.getTypeStr());
        shareEntity.setIcon("http://res.charity.example/themes/default/img/logo.png");
        int action = 0;
        // The extra action code passed to the dialog depends on owner and status: the owner of a
        // status -1 project gets 16385 and everyone else 16384. The chosen action comes back
        // through handleActivityResult to handleShareAction.
        if (ImHelper.isSelf(detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getMemberId())) {
            action = (detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getStatue() == -1) ?
                    16385 : 16384;
        } else {
            action = 16384;
        }
        // shareTarget stays 0 for status -1 and is 187 for every other status.
        int shareTarget = 0;
        if (detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getStatue() != -1) {
            shareTarget = 187;
        }
        // The dialog answers with shareRequestCode; handleActivityResult then records the share
        // and handles any extra action.
        com.xyzlf.share.library.util.ShareUtil.showShareDialog(getActivity(), shareTarget, shareEntity, shareRequestCode, action);
    }

    /**
     * 显示捐赠人员
     *
     * @param donors 结果集
     */
    private void showDonors(List<ContributionRecordListEntity> donors) {
        // An empty or null list returns early and leaves the earlier rows in place.
        if (donors == null || donors.size() == 0) {
            return;
        }
        llDonateMembers.removeAllViews();
        for (int i = 0; i < donors.size(); i++) {
            // The first five donors get rows. On the sixth, a look-more row is added and the loop
            // ends only when the confirm member count is above 5; otherwise the loop keeps running
            // and adds nothing more.
            if (i < 5) {
                View view = View.inflate(getContext(), R.layout.holder_love_donation_member, null);
                HeadImageView headImageView = (HeadImageView) view.findViewById(R.id.head_iv);
                ImageUtils.loadImageWithPlaceholder(getContext(), donors.get(i).getMember().getHeadPortrait(), headImageView,
                        donors.get(i).getMember().getSex(), 5);
                TextView tvName = (TextView) view.findViewById(R.id.name_tv);
                tvName.setText(donors.get(i).getMember().getNickName());
                TextView tvAddressTime = (TextView) view.findViewById(R.id.address_time_tv);
                // Location and relative time are joined with a middle dot.
                tvAddressTime.setText(donors.get(i).getLocal() + "·" + FormatUtils.getTimeAgo(donors.get(i).getContributionRecord().getDonatedDate()));
                TextView tvDonateMoney = (TextView) view.findViewById(R.id.donate_money_tv);
                String strMoney = TextFormatUtils.formatOptionalDecimals(donors.get(i).getContributionRecord().getDonatedAmount());
                SpannableString spannableString = new SpannableString("爱心支持" + strMoney + "元");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.orange_ff5200));
                // "爱心支持" is four characters, so the span starts at 4 and runs one past the amount
                // to include "元": "12.5" gives "爱心支持12.5元" with the span on indices 4 to 9.
                spannableString.setSpan(colorSpan, 4, 4 + strMoney.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvDonateMoney.setText(spannableString);
                llDonateMembers.addView(view);
            } else {
                if (detailEntity.getConfirmMemberCount() > 5) {
                    View view = View.inflate(getContext(), R.layout.holder_look_more, null);
                    llDonateMembers.addView(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // tvDonateMoney here is the bound field, since the local of the same
                            // name exists only in the if branch; its click runs through
                            // onViewClicked to the donation list.
                            tvDonateMoney.callOnClick();
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * 将子评论进行分组
     *
     * @param subComments 子评论列表
     * @return ArrayMap
     */
    private ArrayMap<Long, List<CommentListEntity>> groupSubComments(List<CommentListEntity> subComments) {
        // Replies are grouped by the top-level comment they target, keeping list order inside each
        // group; null entries and entries without a comment are skipped. For replies targeting ids
        // 7, 9 and 7 the map holds 7 with two entries and 9 with one.
        ArrayMap<Long, List<CommentListEntity>> container = new ArrayMap<>();
        CommentListEntity item;
        List<CommentListEntity> group;
        for (int i = 0; i < subComments.size(); i++) {
            item = subComments.get(i);
            if (item == null || item.getComment() == null) {
                continue;
            }
            if (container.containsKey(item.getComment().getTargetCommentId())) {
                container.get(item.getComment().getTargetCommentId()).add(item);
            } else {
                group = new ArrayList<>();
                group.add(item);
                container.put(item.getComment().getTargetCommentId(), group);
            }
        }
        return container;
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Remaining time is the end time minus now, in milliseconds. When it reaches 0 or less no
        // further redraw is scheduled and the last shown digits stay.
        long remainTime = detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getEndTime() - System.currentTimeMillis();
        if (remainTime > 0) {
            // splitDuration returns four strings, shown in the hour, minute, second and sub-second
            // views in that order.
            String[] remain = TimeUtils.splitDuration(remainTime);
            tvDiscountTimerH.setText(remain[0]);
            tvDiscountTimerM.setText(remain[1]);
            tvDiscountTimerS.setText(remain[2]);
            tvDiscountTimerMs.setText(remain[3]);
            // The next tick is posted 100 ms ahead through countdownHandler; onDestroyView removes
            // pending ticks so the loop stops with the view.
            countdownHandler.sendEmptyMessageDelayed(countdownMessage, 100);
        }
    }

    /**
     * 显示地图导航dialog
     */
    private void showNavigationDialog() {
        // Nothing opens when no supported map app is installed.
        List<String> list = MapNavigator.getAvailableMapApps(getActivity());
        if (list.size() > 0) {
            if (bottomDialog == null) {
                // The dialog is built once; its bindView re-reads the installed apps whenever the
                // view is bound, shows a row only for an installed app, and routes every row,
                // cancel included, to mapClickListener.
                bottomDialog = BottomDialog.create(getChildFragmentManager())
                        .setLayoutRes(R.layout.cm_navigation_bottom_dialog)
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                // The forward row belongs to the shared sheet layout and is always
                                // hidden on this screen.
                                v.findViewById(R.id.forward_tv).setVisibility(View.GONE);
                                List<String> list = MapNavigator.getAvailableMapApps(getActivity());
                                if (list.contains("百度地图")) {
                                    v.findViewById(R.id.baidu_map_tv).setVisibility(View.VISIBLE);
                                    v.findViewById(R.id.baidu_map_tv).setOnClickListener(mapClickListener);
                                } else {
                                    v.findViewById(R.id.baidu_map_tv).setVisibility(View.GONE);
                                }
                                if (list.contains("高德地图")) {
                                    v.findViewById(R.id.gaode_map_tv).setVisibility(View.VISIBLE);
                                    v.findViewById(R.id.gaode_map_tv).setOnClickListener(mapClickListener);
                                } else {
                                    v.findViewById(R.id.gaode_map_tv).setVisibility(View.GONE);
                                }
                                if (list.contains("腾讯地图")) {
                                    v.findViewById(R.id.qq_map_tv).setVisibility(View.VISIBLE);
                                    v.findViewById(R.id.qq_map_tv).setOnClickListener(mapClickListener);
                                } else {
                                    v.findViewById(R.id.qq_map_tv).setVisibility(View.GONE);
                                }
                                v.findViewById(R.id.cancel_tv).setOnClickListener(mapClickListener);
                            }
                        });
            }
            // isAdded keeps the same dialog fragment from being shown twice.
            if (!bottomDialog.isAdded()) {
                bottomDialog.show();
            }
        }
    }

    /**
     * 审核之前不可进行的操作
     */

    private boolean isNotAudited() {
        // Any status below 3, including -1, counts as not audited; detailEntity must already be
        // loaded.
        if (detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getStatue() < 3) {
            return true;
        }
        return false;
    }

    /**
     * 跳转至登录界面
     */

    private void goToLogin() {
        startActivity(new Intent(getContext(), CCBLoginActivity.class));
    }

    /**
     * 显示三个捐助菜单
     */
    private void showDonateMenu() {
        // Three options are built in code from string resources, with a 1-pixel divider between
        // neighbours, so three items get two dividers.
        View menuLayout = View.inflate(getContext(), R.layout.popup_report_type, null);
        LinearLayout containerView = (LinearLayout) menuLayout.findViewById(R.id.ll_report_type);
        View cancelView = menuLayout.findViewById(R.id.tv_cancel);
        final PopupWindow popupWindow = new PopupWindow(menuLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final List<String> tabs = new ArrayList<>();
        tabs.add(getString(R.string.pass_love_on));
        tabs.add(getString(R.string.shop_for_love));
        tabs.add(getString(R.string.love_wallet_donate));
        int padding = UIUtil.dip2px(getContext(), 15);
        for (int i = 0; i < tabs.size(); i++) {
            final String item = tabs.get(i);
            TextView textView = new TextView(getContext());
            textView.setText(item);
            textView.setTextColor(getResources().getColor(R.color.black_3));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(13);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (v instanceof TextView) {
                        // The tapped option is identified by comparing its text with the same
                        // resources, so the three labels must stay distinct.
                        String text = ((TextView) v).getText().toString();
                        if (text.equals(getString(R.string.pass_love_on))) {
                            shareProject();
                        } else if (text.equals(getString(R.string.shop_for_love))) {
                            LoveShopListActivity.start(getContext());
                        } else if (text.equals(getString(R.string.love_wallet_donate))) {
                            // Wallet donation is allowed only while status is 3. Its result comes
                            // back with donateRequestCode, and handleActivityResult then reloads
                            // the project.
                            if (detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getStatue() == 3) {
                                HelpDonationActivity.startForResult(getActivity(), projectId, donateRequestCode);
                            } else {
                                ToastUtils.showToast("项目已停止捐款");
                            }
                        }
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            containerView.addView(textView);
            if (i < (tabs.size() - 1)) {
                View view = new View(getContext());
                view.setBackgroundColor(getResources().getColor(R.color.gray_ef));
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                containerView.addView(view);
            }
        }

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // The window is dimmed while the menu is open, and the dismiss listener restores full
        // alpha, including after a cancel or an outside touch.
        PopupHelper.setWindowAlpha(getActivity(), 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupHelper.setWindowAlpha(getActivity(), 1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.PopupWindow_anim_style);
        popupWindow.showAtLocation(llVerifyMember, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 展示新手引导
     */
    private void showGuide() {
        // Requires the fragment to be attached and a status of at least 2, so status 2 shows the
        // guide even though isNotAudited still blocks actions.
        if (!isAdded() || detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getStatue() < 2) return;   //项目未审核，不显示
        if (getActivity() instanceof BaseActivity) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.guide_location, null, false);
            RatioImageView imageView = (RatioImageView) view.findViewById(R.id.iv_guide);
            imageView.setImageResource(R.drawable.guide_commonweal);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setScaleX(0.8f);
            imageView.setScaleY(0.8f);

            ActionMenuView actionMenuView = ((BaseActivity) getActivity()).getToolbarActionMenuView();
            int[] location = new int[2];
            actionMenuView.getLocationInWindow(location);
            // The highlight centre is placed from the host toolbar's action menu: x moves right by
            // 1.8 widths and y to the vertical middle. A menu at (900, 60) sized 100 by 112 gives
            // a centre of (1080, 116).
            location[0] += actionMenuView.getWidth() * 1.8f;
            location[1] += actionMenuView.getHeight() / 2;
            view.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            GuideView.GuideBuilder.newInstance(getActivity())
                    .setTargetView(actionMenuView)
                    .setCustomGuideView(view)
                    .setAlignment(GuideView.GuideAlignment.LEFT_BOTTOM)
                    .setShape(GuideView.GuideShape.CIRCULAR)
                    .setBgColor(getResources().getColor(R.color.black_mask_70))
                    .setShowOnce(true)
                    .setCenter(location[0], location[1])
                    .setRadius(0)
                    .setOffset((int) (actionMenuView.getWidth() * 1.5f), -20)
                    .setPadding(4)
                    .build()
                    .show();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; cancelled or failed results are ignored.
        if (resultCode == android.app.Activity.RESULT_OK) {
            switch (requestCode) {
                case shareRequestCode:
                    if (data != null) {
                        // Share status 1 records the share.
                        if (data.getIntExtra("extra_share_status", -1) == 1) {
                            presenter.recordShare();
                        }
                        // Extra actions run only when the dialog reports one and the host is not
                        // destroyed, since they update views and call the presenter.
                        if (data.getBooleanExtra("extra_is_action", false) && !((BaseActivity) getActivity()).isDestroyedCompatible()) {
                            handleShareAction(data.getIntExtra("extra_action_result", 0));
                        }
                    }
                    break;
                case donateRequestCode:
                    if (data != null) {
                        // A donation result that carries data re-runs start, the same call
                        // loadData makes.
                        presenter.start();
                    }
                    break;
                case adRequestCode:
                    // Clearing the flag means the next ad button press skips the protocol, because
                    // btn_put_advertisement shows it only while isCommonwealAd is true.
                    UserPrefs.setCommonwealAd(false);
                    CommonwealAdInfoActivity.start(getContext());
                    break;
            }
        }
    }

    @Override
    public void showCharitableDetail(CharitableDetailEntity detailEntity) {
        this.detailEntity = detailEntity;
        // The entity is stored before it is checked; missing project info is reported as an
        // unknown-code error, which shows the host's network error state.
        if (this.detailEntity == null || this.detailEntity.getCharitableProjectInfo() == null || this.detailEntity.getCharitableProjectInfo().getCharitableProjectInfo() == null) {
            //数据错误的展示
            onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
            return;
        }
        if (followCallback != null) {
            // The listener gets whether the current user owns the project and whether they follow
            // the owner. Without it the toolbar is set here the same way onFollowResult and
            // onUnfollowResult set it.
            followCallback.onDataComplete(this.detailEntity.getCharitableProjectInfo().getMember().getId() == ImHelper.getMemberId(), this.detailEntity.getCharitableProjectInfo().getOperationStatue().isIsFollow());
        } else {
            if (this.detailEntity.getCharitableProjectInfo().getOperationStatue().isIsFollow()) {
                if (getActivity() instanceof BaseActivity) {
                    BaseActivity host = ((BaseActivity) getActivity());
                    host.setToolbarTitle(R.string.operation_un_follow);
                    host.getToolbarIcon().setVisibility(View.GONE);
                }
            } else {
                if (getActivity() instanceof BaseActivity) {
                    BaseActivity host = ((BaseActivity) getActivity());
                    host.setToolbarTitle(R.string.follow);

                    host.getToolbarIcon().setVisibility(View.VISIBLE);
                }
            }
        }

        // A deleted project swaps the page for the delete layout, hides the scroll content and the
        // operation bar, ends loading, and skips the secondary loads below.
        if (this.detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getIsDelete() == 1) {   //项目被删除
            llLoveOperation.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            View view = View.inflate(getContext(), R.layout.layout_detail_delete, null);
            view.setVisibility(View.VISIBLE);
            view.setLayoutParams(layoutParams);
            llParent.addView(view);
            scrollView.setVisibility(View.GONE);
            llLoveOperation.setVisibility(View.GONE);
            loadingHost.dismissLoading();
        } else {    //正常
            // Re-runs onCreateOptionsMenu now that detailEntity is set, so the more menu can
            // appear for statuses above 2 or -1.
            getActivity().invalidateOptionsMenu();
            tvTitle.setText(this.detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getTitle());
            ImageUtils.loadCircleImage(getContext(), this.detailEntity.getCharitableProjectInfo().getMember().getHeadPortrait(), rivHead, this.detailEntity.getCharitableProjectInfo().getMember().getSex());
            tvNickName.setText(this.detailEntity.getCharitableProjectInfo().getMember().getNickName());
            tvSendTime.setText(FormatUtils.getTimeAgo(this.detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getCreationDate()));
            tvState.setText(this.detailEntity.getCharitableProjectInfo().getCharitableStatueStr());
            tvState.setTextColor(this.detailEntity.getCharitableProjectInfo().getCharitableStatueColor());
            ivState.setImageResource(this.detailEntity.getCharitableProjectInfo().getCharitableStatueIcon());
            // The content is parsed as HTML and serialised back to HTML before RichText renders
            // it.
            tvContent.setRichText(Html.toHtml(Html.fromHtml(this.detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getContent())));
            tvContent.setOnRichTextImageClickListener(new RichText.OnRichTextImageClickListener() {
                @Override
                public void onRichTextImageClick(List<String> sources, int position) {
                    ArrayList<String> images = new ArrayList<>(sources);
                    PictureBrowserActivity.start(getContext(), images, position);
                }
            });
            //展开全文
            flContent.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after layout, so flContent has its full height. The cap is two thirds
                    // of the screen with integer division first: a 1920-pixel screen gives 1920 /
                    // 3 * 2 = 1280.
                    collapsedHeight = ImHelper.getScreenHeight() / 3 * 2;
                    if (flContent.getHeight() <= collapsedHeight) {
                        //未超过限制高度不展示展开收起
                        llLookAll.setVisibility(View.GONE);
                        tvContent.setClickable(true);
                        tvContent.setFocusable(true);
                        tvContent.setEnabled(true);
                    } else {
                        // Taller content keeps its full height in expandedHeight, is clamped to
                        // collapsedHeight, and has tvContent disabled until ll_look_all expands
                        // it.
                        tvContent.setClickable(false);
                        tvContent.setFocusable(false);
                        tvContent.setEnabled(false);
                        llLookAll.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flContent.getLayoutParams();
                        expandedHeight = flContent.getHeight();
                        params.height = collapsedHeight;
                        flContent.setLayoutParams(params);
                    }
                    //展示新手引导
                    showGuide();
                }
            });
            countdownHandler.sendEmptyMessageDelayed(refreshMessage, 1000);
            // Proof images show in 4 columns with no limit; life pictures show in 3 columns,
            // capped at 3.
            showImages(this.detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getProveImages(), 4, llCertifyImg, -1);
            showImages(this.detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getLifePicture(), 3, llLive, 3);
            tvAddress.setText(this.detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getArea());
            int status = this.detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getStatue();
            // Below status 2 the message, help and share actions are hidden and editing is
            // offered; status -1 also shows the server's message in tvReject.
            if (status < 2) {
                if (status == -1) {
                    tvReject.setText(this.detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getMessage());
                    tvReject.setVisibility(View.VISIBLE);
                }
                llLoveLeaveMsg.setVisibility(View.GONE);
                llLoveHelp.setVisibility(View.GONE);
                llLoveShare.setVisibility(View.GONE);
                tvEdit.setVisibility(View.VISIBLE);
            } else {
                tvReject.setVisibility(View.GONE);
                llLoveLeaveMsg.setVisibility(View.VISIBLE);
                llLoveHelp.setVisibility(View.VISIBLE);
                llLoveShare.setVisibility(View.VISIBLE);
                tvEdit.setVisibility(View.GONE);
            }
            // The owner cannot confirm their own project, so the help-certify link is hidden for
            // them.
            if (ImHelper.isSelf(this.detailEntity.getCharitableProjectInfo().getMember().getId())) {
                tvHelpCertify.setVisibility(View.GONE);
            }
            String confirmCount = this.detailEntity.getConfirmMemberCount() + "";
            SpannableString spannableString = new SpannableString("已有 " + confirmCount + " 人为他证明");
            ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.green_01ac0d));
            // "已有 " is three characters, so the span starts at 3 and ends at 4 + length, covering
            // the count and the space after it: a count of 12 colours "12 " on indices 3 to 5.
            spannableString.setSpan(span, 3, 4 + confirmCount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvCertifyCount.setText(spannableString);
            showConfirmMembers(this.detailEntity.getConfirmMemberList());
            String ambassadorCount = this.detailEntity.getShareMemberCount() + "";
            SpannableString ambassadorText = new SpannableString("已有 " + ambassadorCount + " 位爱心大使");
            ForegroundColorSpan ambassadorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.green_01ac0d));
            // Same span rule as the confirm count: "已有 " fills indices 0 to 2 and the colour
            // covers the number and its trailing space.
            ambassadorText.setSpan(ambassadorSpan, 3, 4 + ambassadorCount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvLoveAmbassador.setText(ambassadorText);
            // After this shareMembers is never null here, which the join handler in
            // showAmbassadors needs when it scans the list.
            shareMembers = this.detailEntity.getShareMemberList();
            if (shareMembers == null) {
                shareMembers = new ArrayList<>();
            }
            showAmbassadors(shareMembers, ambassadorLimit, llLoveAmbassador);
            tvLoveTargetAmount.setText(TextFormatUtils.formatOptionalDecimals(this.detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getActualAmount()));
            tvLoveProgressAmount.setText(TextFormatUtils.formatOptionalDecimals(this.detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getDonatedAmount()));
            DecimalFormat decimalFormat = new DecimalFormat("#,##0");
            // The #,##0 pattern groups thousands and drops decimals: 12345 becomes "12,345".
            tvLoveMembersCount.setText(decimalFormat.format(this.detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getJoinMemberCount()));
            ppLoveProgress.setAboveProgressColor(this.detailEntity.getCharitableProjectInfo().getCharitableStatueColor());
            ppLoveProgress.setProgressBarColor(this.detailEntity.getCharitableProjectInfo().getCharitableStatueColor());
            // Progress is donated divided by target, times 100, and only when the target is
            // positive, otherwise 0: 250 of 1000 gives 25.
            if (this.detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getActualAmount() > 0) {
                ppLoveProgress.setProgressValue(100f * (float) (this.detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getDonatedAmount() / this.detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getActualAmount()));
            } else {
                ppLoveProgress.setProgressValue(0);
            }

            // The countdown runs only for status 3 projects.
            if (this.detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getStatue() == 3) {
                startCountdown();
            }
            // The waiting amount is the target minus the amount already donated.
            tvWaitCharitable.setText(TextFormatUtils.formatOptionalDecimals(this.detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getActualAmount() - this.detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getDonatedAmount()));
            tvWasCharitable.setText(TextFormatUtils.formatOptionalDecimals(this.detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getDonatedAmount()));
            showRankingAvatars(this.detailEntity.getContributionRankingList());
            tvDonateMoney.setText("爱心捐赠（" + TextFormatUtils.formatOptionalDecimals(this.detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getDonatedAmount()) + "元）");
            showDonors(this.detailEntity.getContributionRecordList());
            if (this.detailEntity.getInvestorProject() != null) {
                tvSponsorName.setText(this.detailEntity.getInvestorProject().getCompany());
                // The ad area shows only with an ad image, and the watch-ad link only when there
                // is also a video URL.
                if (!TextUtils.isEmpty(this.detailEntity.getInvestorProject().getAdImageUrl())) {
                    ImageLoader.loadLargeImage(getContext(), this.detailEntity.getInvestorProject().getAdImageUrl(), rivAdvertisement);
                    if (!TextUtils.isEmpty(this.detailEntity.getInvestorProject().getVideoUrl())) {
                        tvLookAdvertisement.setVisibility(View.VISIBLE);
                    } else {
                        tvLookAdvertisement.setVisibility(View.GONE);
                    }
                    llSponsor2.setVisibility(View.VISIBLE);
                } else {
                    llSponsor2.setVisibility(View.GONE);
                }
            } else {
                // Without an investor project a fixed sponsor name is shown and the ad area is
                // hidden.
                tvSponsorName.setText("示例平台");
                llSponsor2.setVisibility(View.GONE);
            }
            // Loading ends here, then three secondary loads start; they come back in showActions,
            // showSubComments and showContributionInfo.
            loadingHost.dismissLoading();
            presenter.loadActions(projectId);
            presenter.loadComments(projectId);
            presenter.loadContributionInfo(projectId);
        }
    }

    @Override
    public void showContributionInfo(ContributionInfoEntity contributionInfo) {
        this.contributionInfo = contributionInfo;
        // Null info or a zero amount means there is nothing to donate: the button offers to
        // receive, and the marquee shows 0 without beating. A positive amount changes the label
        // and starts the beat, and btn_charitable then donates that amount through the marquee.
        if (this.contributionInfo == null) {
            btnCharitable.setText("领取爱心");
            cmCharitableMarquee.setCharitableValue("0元");
            cmCharitableMarquee.setCanBeat(false);
        } else {
            if (this.contributionInfo.getDonatedAmount() > 0) {
                btnCharitable.setText("捐助爱心");
                cmCharitableMarquee.setCharitableValue(TextFormatUtils.formatOptionalDecimals(this.contributionInfo.getDonatedAmount()) + "元");
                cmCharitableMarquee.setCanBeat(true);
            } else {
                btnCharitable.setText("领取爱心");
                cmCharitableMarquee.setCharitableValue("0元");
                cmCharitableMarquee.setCanBeat(false);
            }
        }
    }

    @Override
    public void showSubComments(HasSubCommentEntity comments) {
        this.commentEntity = comments;
        // No top-level comments shows a zero count. Otherwise the count comes from detailEntity,
        // so the detail must already be loaded.
        if (this.commentEntity == null || this.commentEntity.getCommentInfo() == null || this.commentEntity.getCommentInfo().getData() == null || this.commentEntity.getCommentInfo().getData().size() == 0) {
            tvLoveLeaveMsgCount.setText("爱心留言（0条）");
        } else {
            tvLoveLeaveMsgCount.setText("爱心留言（" + this.detailEntity.getCharitableProjectInfo().getOperationCount().getCommentCount() + "条）");
            llLoveLeaveMsgMembers.removeAllViews();
            // Replies are grouped by target comment id so each top-level comment can find its own.
            ArrayMap<Long, List<CommentListEntity>> map = groupSubComments(this.commentEntity.getSubCommentInfo());
            for (int i = 0; i < this.commentEntity.getCommentInfo().getData().size(); i++) {
                // Past previewCount a look-more row is added that forwards to
                // tvLoveLeaveMsgCount's click, and the loop stops: with 5 comments and
                // previewCount 3, three rows and one look-more row appear.
                if (i >= previewCount) {
                    View view = View.inflate(getContext(), R.layout.holder_look_more, null);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvLoveLeaveMsgCount.callOnClick();
                        }
                    });
                    llLoveLeaveMsgMembers.addView(view);
                    break;
                }
                final CommentListEntity comment = this.commentEntity.getCommentInfo().getData().get(i);
                View holderArticleComment = View.inflate(getContext(), R.layout.holder_article_comment, null);
                // The like control from the shared comment layout is hidden on this screen.
                holderArticleComment.findViewById(R.id.ll_comment_fabulous).setVisibility(View.GONE);
                ImageView headImageView = (ImageView) holderArticleComment.findViewById(R.id.riv_head);
                TextView tvNickName = (TextView) holderArticleComment.findViewById(R.id.tv_nick_name);
                tvNickName.setTextColor(getResources().getColor(R.color.main_color));
                TextView tvCommentContent = (TextView) holderArticleComment.findViewById(R.id.tv_comment_content);
                TextView tvSendTime = (TextView) holderArticleComment.findViewById(R.id.tv_send_time);
                TextView tvCommentSon = (TextView) holderArticleComment.findViewById(R.id.tv_comment_son);
                TextView tvSonCommentCount = (TextView) holderArticleComment.findViewById(R.id.tv_son_comment_count);
                holderArticleComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommentDetailActivity.start(getContext(), comment.getComment().getId());
                    }
                });
                ImageUtils.loadCircleImage(getContext(), comment.getMember().getHeadPortrait(), headImageView, comment.getMember().getSex());
                tvNickName.setText(comment.getMember().getNickName());
                tvCommentContent.setText(comment.getComment().getContent());
                tvSendTime.setText(comment.getLocal() + " · " + FormatUtils.getTimeAgo(comment.getComment().getCreationDate()));
                tvCommentSon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replying to a top-level comment passes userId 0 and that comment's own
                        // id.
                        showCommentInput("回复" + comment.getMember().getNickName(), 0, comment.getComment().getId());
                    }
                });
                // Only comments with grouped replies show the reply block. The reply-count link
                // appears when childCount is above 3, since renderComments shows at most three
                // replies.
                if (map.containsKey(comment.getComment().getId())) {
                    List<CommentListEntity> subComments = map.get(comment.getComment().getId());
                    LinearLayout llSonComment = (LinearLayout) holderArticleComment.findViewById(R.id.ll_son_comment);
                    renderComments(llSonComment, subComments);
                    holderArticleComment.findViewById(R.id.ll_son_comment).setVisibility(View.VISIBLE);
                    if (comment.getChildCount() > 3) {
                        tvSonCommentCount.setText(String.format(getContext().getString(R.string.comment_son_count), comment.getChildCount()));
                        tvSonCommentCount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommentDetailActivity.start(getContext(), comment.getComment().getId());
                            }
                        });
                    } else {
                        tvSonCommentCount.setVisibility(View.GONE);
                    }
                } else {
                    tvSonCommentCount.setVisibility(View.GONE);
                }
                llLoveLeaveMsgMembers.addView(holderArticleComment);
            }
        }
    }

    @Override
    public void setPresenter(CommonwealDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirmChecked(Boolean confirmed) {
        // null means no answer and is ignored; true means the user has already confirmed; false
        // opens the confirmation screen.
        if (confirmed == null) return;
        if (confirmed) {
            ToastUtils.showToast("您已帮TA证实");
        } else {
            TrustorConfirmsActivity.startForConfirms(getContext(), projectId);
        }
    }

    @Override
    public void onDonated(Long donationId) {
        // contributionInfo must be set. The amount is truncated to int, and start refreshes the
        // data afterwards.
        String toastMsg = "您已成功捐赠" + (int) contributionInfo.getDonatedAmount() + "颗爱心";
        showTip(toastMsg, getString(R.string.btn_sure));
        presenter.start();
    }

    @Override
    public void showActions(List<ProjectActionEntity> actionEntities) {
        // With no actions the timeline is hidden; otherwise it is rebuilt from scratch.
        if (actionEntities == null || actionEntities.size() == 0) {
            llLoveLiveCondole.setVisibility(View.GONE);
        } else {
            llLoveLiveCondole.setVisibility(View.VISIBLE);
            llLoveLiveCondole.removeAllViews();
            for (int i = 0; i < actionEntities.size(); i++) {
                final ProjectActionEntity action = actionEntities.get(i);
                View view = View.inflate(getContext(), R.layout.holder_love_live, null);
                View firstView = view.findViewById(R.id.v_1);
                View lastView = view.findViewById(R.id.v_2);
                TextView tvPosition = (TextView) view.findViewById(R.id.tv_position);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                TextView tvAddress = (TextView) view.findViewById(R.id.tv_address);
                TextView tvSendTime = (TextView) view.findViewById(R.id.tv_send_time);
                TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                LinearLayout llImages = (LinearLayout) view.findViewById(R.id.ll_images_layout);
                // The first item hides its upper connector but keeps the space (INVISIBLE); the
                // last item removes its lower connector entirely (GONE).
                if (i == 0) {
                    firstView.setVisibility(View.INVISIBLE);
                }
                if ((i + 1) == actionEntities.size()) {
                    lastView.setVisibility(View.GONE);
                }
                // i + 1 is added before the string is joined, so index 0 shows "1".
                tvPosition.setText(i + 1 + "");
                tvTitle.setText(action.getTitle());
                tvAddress.setText(action.getAddress());
                tvSendTime.setText(TimeUtils.formatDateTimeSeconds(action.getCreationDate()));
                tvContent.setText(action.getContent());
                // A video URL takes priority: the first image becomes the cover and the play icon
                // opens the video. Otherwise images show in three columns capped at 3, and with
                // neither the image row is hidden.
                if (!TextUtils.isEmpty(action.getVideoUrl())) {
                    view.findViewById(R.id.rl_video).setVisibility(View.VISIBLE);
                    ImageView ivVideoImg = (ImageView) view.findViewById(R.id.riv_video_img);
                    View ivState = view.findViewById(R.id.iv_state);
                    if (!TextUtils.isEmpty(action.getImages())) {
                        String[] images = action.getImages().split("\\|");
                        ImageLoader.loadLargeImage(getContext(), images[0], ivVideoImg);
                    }
                    ivState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VideoActivity.start(getContext(), action.getVideoUrl(), action.getTitle());
                        }
                    });
                } else if (!TextUtils.isEmpty(action.getImages())) {
                    showImages(action.getImages(), 3, llImages, 3);
                } else {
                    llImages.setVisibility(View.GONE);
                }
                llLoveLiveCondole.addView(view);
            }
        }
    }

    @Override
    public void onFollowResult(boolean success, BaseBean bean) {
        // Updates the cached follow flag that onFollowClick reads, then the toolbar. On failure
        // the bean's error is shown when there is a bean.
        if (success) {
            ToastUtils.showToast("关注成功");
            detailEntity.getCharitableProjectInfo().getOperationStatue().setIsFollow(true);
            if (getActivity() instanceof BaseActivity) {
                BaseActivity host = ((BaseActivity) getActivity());
                host.setToolbarTitle(R.string.operation_un_follow);
                host.getToolbarIcon().setVisibility(View.GONE);
            }
        } else {
            if (bean != null) {
                ToastUtils.showBeanError(bean, false);
            }
        }
    }

    @Override
    public void onSignUpResult(boolean success, String message) {
        if (success) {
            // A successful sign-up reloads the ambassador list, which returns in showMembers; the
            // presenter's message is shown either way.
            presenter.loadAmbassadors(projectId);
        }
        showTip(message, "我知道了");
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onShareRecorded(boolean success) {
        // A successful record resets the counter. Only the first failure retries: 1 < 2 retries,
        // and a second failure reaches 2 and stops.
        if (success) {
            retryCount = 0;
        } else {
            //记录失败时重试
            retryCount++;
            if (retryCount < 2) {
                presenter.recordShare();
            }
        }
    }

    @Override
    public void onFollowClick() {

        // Chooses follow or unfollow from the cached flag, which onFollowResult and
        // onUnfollowResult keep in step with the server.
        if (detailEntity.getCharitableProjectInfo().getOperationStatue().isIsFollow()) {
            presenter.unfollowMember(detailEntity.getCharitableProjectInfo().getMember().getId());
        } else {
            presenter.followMember(detailEntity.getCharitableProjectInfo().getMember().getId());
        }
    }

    @Override
    public void showMembers(List<MemberEntity> members) {
        // A null list keeps the current shareMembers and tiles.
        if (members != null) {
            shareMembers = members;
            showAmbassadors(shareMembers, ambassadorLimit, llLoveAmbassador);
        }
    }

    @Override
    public void onCommentResult(boolean success) {
        if (success) {
            ToastUtils.showToast("评论成功");
            // The local comment count goes up by one at once, without asking the server.
            detailEntity.getCharitableProjectInfo().getOperationCount().setCommentCount(detailEntity.getCharitableProjectInfo().getOperationCount().getCommentCount() + 1);

            // Empty containers are created when no comments were loaded, so the size check below
            // has a list to read.
            if (commentEntity == null) {
                commentEntity = new HasSubCommentEntity();
            }

            if (commentEntity.getCommentInfo() == null || commentEntity.getCommentInfo().getData() == null) {
                BasePagerBean<CommentListEntity> pagerBean = new BasePagerBean<>();
                pagerBean.setData(new ArrayList<CommentListEntity>());
                commentEntity.setCommentInfo(pagerBean);
            }

            // Comments reload only while fewer than previewCount top-level comments are held; with
            // three or more the preview is already full.
            if (commentEntity.getCommentInfo().getData().size() < previewCount) {
                presenter.loadComments(projectId);
            }
        } else {
            ToastUtils.showToast("评论失败");
        }
    }

    @Override
    public void onUnfollowResult(boolean success, BaseBean bean) {
        // Success is read from the bean here instead of the success flag; the rest mirrors
        // onFollowResult.
        if (bean.isSuccess()) {
            ToastUtils.showToast("取消关注成功");
            detailEntity.getCharitableProjectInfo().getOperationStatue().setIsFollow(false);
            if (getActivity() instanceof BaseActivity) {
                BaseActivity host = ((BaseActivity) getActivity());
                host.setToolbarTitle(R.string.follow);
                host.getToolbarIcon().setVisibility(View.VISIBLE);
            }
        } else {
            if (bean != null) {
                ToastUtils.showBeanError(bean, false);
            }
        }
    }

    @Override
    public void onShieldResult(boolean success, BaseBean bean) {
        // Shield reports its outcome only as a toast; nothing else on the page changes.
        if (success) {
            ToastUtils.showToast("屏蔽成功");
        } else {
            ToastUtils.showBeanError(bean, false);
        }
    }

    @Override
    public void onDeleteResult(boolean success, BaseBean<Void> bean) {
        if (success) {
            // Finishes the host with RESULT_OK and the extra deleteDynamic set to 301 for whoever
            // started it.
            Intent intent = new Intent();
            intent.putExtra("deleteDynamic", 301);
            getActivity().setResult(android.app.Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            if (bean != null) {
                ToastUtils.showBeanError(bean, false);
            }
        }
    }

    @Override
    public void showLoading() {
        if (loadingHost != null) {
            loadingHost.showLoading();
        }
    }

    @Override
    public void dismissLoading() {
        // loadingHost is cleared after dismissing, so later showLoading, dismissLoading and
        // onError calls do nothing.
        if (loadingHost != null) {
            loadingHost.dismissLoading();
            loadingHost = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity may implement either interface; each is used only when it does.
        if (context instanceof LoadingView) {
            loadingHost = (LoadingView) context;
        }
        if (context instanceof DataCompleteListener) {
            followCallback = (DataCompleteListener) context;
        }
    }

    public static CommonwealDetailFragment newInstance(long id) {
        // The id is stored under "id", which loadData reads back.
        CommonwealDetailFragment fragment = new CommonwealDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The more menu is added only once the detail has loaded and the status is above 2 or -1;
        // showCharitableDetail invalidates the menu so this runs again.
        if (detailEntity != null && (detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getStatue() > 2 ||
                detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getStatue() == -1)) {
            inflater.inflate(R.menu.only_more, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commonweal_detail, container, false);
        // Binding has to come before setupSlide and loadData, because both touch bound views;
        // setHasOptionsMenu lets onCreateOptionsMenu run.
        unbinder = ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        setupSlide();
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending countdown ticks are removed before unbinding so none fires against cleared
        // views.
        countdownHandler.removeMessages(countdownMessage);
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        // Every error, including the invalid-detail case in showCharitableDetail, shows the host's
        // network error state when a host is set.
        if (loadingHost != null) {
            loadingHost.setNetError();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is handled the same way: status -1 opens a delete or cancel sheet, and
        // any other status shares, which shareProject still refuses for statuses 0 to 2.
        if (detailEntity.getCharitableProjectInfo().getCharitableProjectInfo().getStatue() == -1) {
            deleteDialog = BottomDialog.create(getFragmentManager())
                    .setLayoutRes(R.layout.dialog_delete_cancel)
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            v.findViewById(R.id.delete_tv).setOnClickListener(deleteDialogListener);
                            v.findViewById(R.id.cancel_tv).setOnClickListener(deleteDialogListener);
                        }
                    });
            deleteDialog.show();
        } else {
            shareProject();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadContributionInfo runs on every resume, as well as after the detail loads.
        presenter.loadContributionInfo(projectId);
    }

    @OnClick({R.id.riv_advertisement, R.id.ll_look_all, R.id.tv_navigation, R.id.tv_help_certify, R.id.riv_verify_more, R.id.btn_put_advertisement,
            R.id.tv_look_advertisement, R.id.btn_charitable, R.id.ll_love_donate_ranking, R.id.tv_donate_money, R.id.tv_love_ambassador,
            R.id.tv_love_leave_msg_count, R.id.ll_love_leave_msg, R.id.ll_love_share, R.id.tv_edit, R.id.ll_love_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // Editing opens the application form with the current project info.
                if (detailEntity != null && detailEntity.getCharitableProjectInfo() != null) {
                    ApplyDetailsActivity.startForEdit(getContext(), detailEntity.getCharitableProjectInfo().getCharitableProjectInfo());
                }
                break;
            case R.id.ll_love_share:
                if (isNotAudited()) return;     //项目未审核，不显示
                shareProject();
                break;
            case R.id.ll_love_leave_msg:
                if (isNotAudited()) return;     //项目未审核，不显示
                showCommentInput("发表爱心留言", 0, 0);
                break;
            case R.id.tv_love_leave_msg_count:
                if (isNotAudited()) return;     //项目未审核，不显示
                LoveMsgActivity.start(getContext(), projectId);
                break;
            case R.id.tv_love_ambassador:
                if (isNotAudited()) return;     //项目未审核，不显示
                LoveAmbassadorActivity.start(getContext(), projectId);
                break;
            case R.id.tv_donate_money:
                if (isNotAudited()) return;     //项目未审核，不显示
                LoveDonationActivity.start(getContext(), projectId);
                break;
            case R.id.ll_love_donate_ranking:
                if (isNotAudited()) return;     //项目未审核，不显示
                LoveRankingActivity.start(getContext(), projectId);
                break;
            case R.id.ll_look_all:
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flContent.getLayoutParams();
                final ValueAnimator animator;
                // The expanded state is read from the label text, so these label strings serve as
                // the toggle's state.
                if (tvLookAll.getText().equals("展开全文")) {
                    tvLookAll.setText("收起全文");
                    ivLookAll.setImageResource(R.drawable.pack_up_icon);
                    animator = ValueAnimator.ofObject(new IntEvaluator(), expandedHeight, collapsedHeight);
                    // Expanding sets the height to WRAP_CONTENT and enables tvContent; the new
                    // params take effect in onAnimationEnd once the 400 ms animation finishes.
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    tvContent.setClickable(true);
                    tvContent.setFocusable(true);
                    tvContent.setEnabled(true);
                } else {
                    tvContent.setClickable(false);
                    tvContent.setFocusable(false);
                    tvContent.setEnabled(false);
                    tvLookAll.setText("展开全文");
                    ivLookAll.setImageResource(R.drawable.expand_icon);
                    animator = ValueAnimator.ofObject(new IntEvaluator(), expandedHeight, collapsedHeight);
                    params.height = collapsedHeight;
                    // Collapsing disables tvContent, scrolls back to the top and sets the same
                    // text on tvContent again.
                    scrollView.scrollTo(0, 0);
                    tvContent.setText(tvContent.getText());
                }
                animator.setDuration(400);
                animator.start();
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        flContent.setLayoutParams(params);
                        flContent.postInvalidate();
                    }
                });
                break;
            case R.id.tv_navigation:
                showNavigationDialog();
                break;
            case R.id.tv_help_certify:
                if (ImHelper.isNotLogin()) {
                    goToLogin();
                    return;
                }
                // Login is checked before status, and an unaudited project does nothing here.
                if (!isNotAudited()) {     //项目未审核，不显示
                    // The confirmation answer comes back in onConfirmChecked.
                    presenter.checkConfirmed(projectId);
                }
                break;
            case R.id.riv_verify_more:
                if (isNotAudited()) return;     //项目未审核，不显示
                LoveVerifyActivity.start(getContext(), detailEntity.getCharitableProjectInfo().getMember().getId(), projectId);
                break;
            case R.id.btn_put_advertisement:
                if (ImHelper.isNotLogin()) {
                    goToLogin();
                    return;
                }
                // While isCommonwealAd is true the protocol is shown first; its OK result, with
                // adRequestCode, clears the flag and opens the ad info screen.
                if (UserPrefs.isCommonwealAd()) {
                    ProtocolActivity.startForResult(getActivity(), getString(R.string.heart_strings_ad_protocol), getString(R.string.agree), adRequestCode);
                } else {
                    CommonwealAdInfoActivity.start(getContext());
                }
                break;
            case R.id.tv_look_advertisement:
                if (detailEntity != null && detailEntity.getInvestorProject() != null) {
                    VideoActivity.start(getContext(), detailEntity.getInvestorProject().getVideoUrl(), detailEntity.getInvestorProject().getCompany());
                }
                break;
            case R.id.riv_advertisement:
                if (detailEntity != null && detailEntity.getInvestorProject() != null) {
                    // The ad target type picks the screen: product, seller, article or another
                    // charity project open by investor id, and any other type opens the ad link in
                    // AdvertisementDetailActivity with the company as title.
                    if (detailEntity.getInvestorProject().getAdTargetType() == TargetTypeEnum.PRODUCT.getType()) {
                        GoodsDetailActivity.start(getContext(), detailEntity.getInvestorProject().getInverstorId(), true);
                    } else if (detailEntity.getInvestorProject().getAdTargetType() == TargetTypeEnum.SELLER.getType()) {
                        ShoppingDetailActivity.start(getContext(), detailEntity.getInvestorProject().getInverstorId());
                    } else if (detailEntity.getInvestorProject().getAdTargetType() == TargetTypeEnum.ARTICLE.getType()) {
                        InformationDetailActivity.start(getContext(), detailEntity.getInvestorProject().getInverstorId());
                    } else if (detailEntity.getInvestorProject().getAdTargetType() == TargetTypeEnum.CHARITABLE.getType()) {
                        CommonwealDetailActivity.start(getContext(), detailEntity.getInvestorProject().getInverstorId());
                    } else {
                        Intent intent = new Intent(getContext(), AdvertisementDetailActivity.class);
                        AdvertisementBean bean = new AdvertisementBean();
                        bean.setUrl(detailEntity.getInvestorProject().getAdUrlLink());
                        bean.setTitle(detailEntity.getInvestorProject().getCompany());
                        intent.putExtra("advertisement", bean);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btn_charitable:
            case R.id.ll_love_help:
                if (ImHelper.isNotLogin()) {
                    goToLogin();
                    return;
                }

                if (detailEntity != null) {
                    if (!isNotAudited()) {     //项目未审核，不显示
                        // A positive contribution amount arms the marquee: when its run completes
                        // it submits that amount truncated to int and resets, and the result
                        // arrives in onDonated. Zero or missing info opens the three-option donate
                        // menu instead.
                        if (contributionInfo != null && !(contributionInfo.getDonatedAmount() <= 0)) {
                            cmCharitableMarquee.setMarqueeListener(new CharitableMarquee.MarqueeListener() {
                                @Override
                                public void onMarquee() {
                                    presenter.submitDonation(projectId, (int) contributionInfo.getDonatedAmount());
                                    cmCharitableMarquee.resetMarquee();
                                }
                            });
                            cmCharitableMarquee.setCanRunMarquee(true);
                        } else {
                            showDonateMenu();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 高度变化的插值计算
     */
    private class IntEvaluator implements TypeEvaluator {

        /**
         * @param fraction   表示动画进行的百分比
         * @param startValue 动画起点的值
         * @param endValue   动画终点的值
         * @return 根据动画进行的百分比获取返回值
         */
        public Integer interpolate(float fraction, Integer startValue, Integer endValue) {

            //比较收缩还是展开
            boolean isCollapse = startValue > endValue ? true : false;
            // Both branches produce start + (end − start) × fraction. From 1200 to 800 at fraction
            // 0.25 the collapse branch gives 800 + 400 × 0.75 = 1100, the same as 1200 − 400 ×
            // 0.25.
            float value;
            if (isCollapse) {

                //收缩
                value = endValue + (startValue - endValue) * (1 - fraction);

            } else {

                //展开
                value = startValue + (endValue - startValue) * fraction;
            }
            // The result is truncated toward zero, so 1100.9 becomes 1100.
            return (int) value;
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            // The TypeEvaluator entry point casts both values to Integer, which matches the int
            // heights the animator is created from.
            return interpolate(fraction, (Integer) startValue, (Integer) endValue);
        }
    }
}
