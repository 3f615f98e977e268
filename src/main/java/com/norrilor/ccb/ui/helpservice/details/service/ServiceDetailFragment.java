/*
 * Shows one help-service posting with its media, price, owner, rating and a paged comment list,
 * acting as the view side of a presenter contract. The presenter is injected through setPresenter,
 * initData asks it to start, and it answers through showServiceInfo, showComments and the set/on
 * callbacks. showServiceInfo stores the loaded entity in serviceInfo, which the click handlers,
 * share results and count updates read later, so most actions do nothing until it has arrived.
 * Actions that need a login open the login screen and set reloadOnResume, so onResume asks the
 * presenter to reload the service when the user comes back.
 */
package com.norrilor.ccb.ui.helpservice.details.service;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CommentEntity;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.HelpServiceEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.OperationCountEntity;
import com.norrilor.ccb.data.bean.OperationStatueEntity;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.SysProductEntity;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.data.enum_type.ServiceTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.common.video.VideoActivity;
import com.norrilor.ccb.ui.complaints.ComplaintTypesActivity;
import com.norrilor.ccb.ui.community.adapters.CommentAdapter;
import com.norrilor.ccb.ui.community.adapters.SquareImageAdapter;
import com.norrilor.ccb.ui.home_detail.comment_detail.CommentDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.payment.PaymentActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.MapNavigator;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.CustomerRatingBar;
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.xyzlf.share.library.bean.ShareEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

/**
 * Besides being the presenter's view, the fragment is its own listener for comment taps, child
 * taps, long presses and load-more requests from the comment adapter. Each of those handlers reads
 * commentAdapter and commentPage, so they rely on initViews having run first.
 */
public class ServiceDetailFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener, CommentAdapter.OnCommentActionListener, ServiceDetailContract.ServiceDetailView {

    /**
     * Set through setPresenter/bindPresenter before the view is created; initData and almost every
     * handler call it without a null check.
     */
    private ServiceDetailContract.ServiceDetailPresenter presenter;
    /**
     * Holds the last entity passed to showServiceInfo, with null meaning no load has completed
     * yet. Counters and follow/favorite flags inside it are changed in place by the callbacks
     * below, so it also acts as the screen's local copy of that state.
     */
    private ServiceListEntity serviceInfo;
    /**
     * Only one comment editor exists at a time; showCommentEditor dismisses a shown one before
     * creating a new one, and addComment and resetCommentInput close it after sending.
     */
    private BottomDialog commentDialog;
    /**
     * Paging state for the comment list. Its data list is handed to the CommentAdapter at
     * creation, and the code edits that list and then notifies the adapter.
     */
    private BasePagerBean<CommentListEntity> commentPage;
    private CommentAdapter commentAdapter;
    /**
     * Created in initData and stopped in onDestroy if it is still playing.
     */
    private AudioPlayer audioPlayer;

    /**
     * Built lazily on the first navigation tap and reused afterward.
     */
    private BottomDialog navigationDialog;
    Unbinder unbinder;

    /**
     * Set when the service is deleted, marked illegal or expired for a viewer; the app bar
     * listener then keeps the dark toolbar icons, because the header content behind them is
     * hidden.
     */
    private boolean isUnavailable = false;
    @BindView(R.id.toolbar_more_iv)
    ImageView toolbarMoreIv;
    @BindView(R.id.toolbar_member_logo_iv)
    ImageView toolbarMemberLogoIv;
    @BindView(R.id.toolbar_follow_tv)
    TextView toolbarFollowTv;
    @BindView(R.id.service_detail_tl)
    Toolbar serviceDetailTl;
    @BindView(R.id.dynamic_detail_ctl)
    CollapsingToolbarLayout dynamicDetailCtl;
    @BindView(R.id.service_detail_ll)
    LinearLayout serviceDetailLl;
    @BindView(R.id.service_operator_count_tv)
    TextView serviceOperatorCountTv;
    @BindView(R.id.service_comment_count_tv)
    TextView serviceCommentCountTv;
    @BindView(R.id.service_comment_rv)
    RecyclerView serviceCommentRv;
    @BindView(R.id.cm_illegal_other_ll)
    LinearLayout cmIllegalOtherLl;
    @BindView(R.id.cm_delete_ll)
    LinearLayout cmDeleteLl;
    @BindView(R.id.cm_expired_ll)
    LinearLayout cmExpiredLl;
    @BindView(R.id.cm_illegal_owner_ll)
    LinearLayout cmIllegalOwnerLl;
    @BindView(R.id.toolbar_title_iv)
    ImageView toolbarTitleIv;
    @BindView(R.id.toolbar_back_iv)
    ImageView toolbarBackIv;
    @BindView(R.id.service_member_fl)
    FrameLayout serviceMemberFl;
    @BindView(R.id.service_renewal_ll)
    TextView serviceRenewalLl;
    @BindView(R.id.service_operator_ll)
    LinearLayout serviceOperatorLl;
    @BindView(R.id.service_telephone_tv)
    TextView serviceTelephoneTv;
    @BindView(R.id.service_navigation_tv)
    TextView serviceNavigationTv;
    @BindView(R.id.service_comment_tv)
    TextView serviceCommentTv;
    @BindView(R.id.service_detail_abl)
    AppBarLayout serviceDetailAbl;
    @BindView(R.id.service_voice_bg_tv)
    TextView serviceVoiceBgTv;
    @BindView(R.id.service_voice_play_iv)
    RatioImageView serviceVoicePlayIv;
    @BindView(R.id.service_voice_time_tv)
    TextView serviceVoiceTimeTv;
    @BindView(R.id.service_voice_content_lay)
    FrameLayout serviceVoiceContentLay;
    @BindView(R.id.service_video_riv)
    RatioImageView serviceVideoRiv;
    @BindView(R.id.service_video_fl)
    FrameLayout serviceVideoFl;
    @BindView(R.id.service_title_tv)
    TextView serviceTitleTv;
    @BindView(R.id.service_price_unit_tv)
    TextView servicePriceUnitTv;
    @BindView(R.id.service_price_tv)
    TextView servicePriceTv;
    @BindView(R.id.service_member_name_tv)
    TextView serviceMemberNameTv;
    @BindView(R.id.service_member_logo_iv)
    ImageView serviceMemberLogoIv;
    @BindView(R.id.score_ll)
    LinearLayout scoreLl;
    @BindView(R.id.score_tv)
    TextView scoreTv;
    @BindView(R.id.service_content_tv)
    TextView serviceContentTv;
    @BindView(R.id.score_crb)
    CustomerRatingBar scoreCrb;
    @BindView(R.id.service_images_rv)
    RecyclerView serviceImagesRv;

    /**
     * Takes no arguments; the presenter must be attached through setPresenter before the view is
     * created.
     */
    public static ServiceDetailFragment newInstance() {
        return new ServiceDetailFragment();
    }

    @Override
    public void setPresenter(ServiceDetailContract.ServiceDetailPresenter presenter) {
        // Delegates to bindPresenter, which only stores the reference.
        bindPresenter(presenter);
    }

    private void initViews() {
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
        // On API 21 and later the toolbar gets the status bar's height as top padding, so its
        // content sits below the status bar instead of under it.
        if (Build.VERSION.SDK_INT >= 21) {
            serviceDetailTl.setPadding(0, statusBarHeight, 0, 0);
        }
        ((ServiceDetailActivity) getActivity()).setSupportActionBar(serviceDetailTl);
        // The toolbar title, follow button and avatar start fully transparent and fade in as the
        // header collapses.
        toolbarFollowTv.setAlpha(0f);
        toolbarMemberLogoIv.setAlpha(0f);
        toolbarTitleIv.setAlpha(0f);
        float actionBarHeight = 0;
        TypedValue typedValue = new TypedValue();
        // Uses the theme's action bar size when it resolves, converted to pixels; otherwise it
        // falls back to the app's own toolbar height dimension.
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        } else {
            actionBarHeight = getResources().getDimension(R.dimen.sp_toolbar_height);
        }
        // The app bar is measured once here, and that height is captured for the offset listener;
        // it is not measured again if the header content changes later.
        serviceDetailAbl.measure(-1, -2);
        final float appBarHeight = serviceDetailAbl.getMeasuredHeight();
        final float toolbarHeight = actionBarHeight;
        serviceDetailAbl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll offset is zero when expanded and grows negative while collapsing, so
                // negating it gives the distance scrolled. For example, with an app bar of 600 px
                // and a toolbar of 168 px, an offset of -216 gives 216 / 432 = 0.5 alpha.
                float alpha = (0 - verticalOffset) / (appBarHeight - toolbarHeight);
                toolbarTitleIv.setAlpha(alpha);
                toolbarFollowTv.setAlpha(alpha);
                toolbarMemberLogoIv.setAlpha(alpha);
                // The light icons are used only while the header is not fully collapsed and the
                // content is available; at full collapse, or when isUnavailable is set, the dark
                // icons are shown instead.
                if (alpha != 1 && !isUnavailable) {
                    toolbarMoreIv.setImageResource(R.drawable.ic_more_white_selector);
                    toolbarBackIv.setImageResource(R.drawable.ic_white_back);
                } else {
                    toolbarMoreIv.setImageResource(R.drawable.ic_more_black_selector);
                    toolbarBackIv.setImageResource(R.drawable.ic_black_back);
                }
            }
        });
        serviceCommentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off so the comment list scrolls with the surrounding layout
        // instead of on its own.
        serviceCommentRv.setNestedScrollingEnabled(false);
        // A fresh pager with an empty list is created on every view creation, so comments from a
        // previous view are not kept.
        commentPage = new BasePagerBean<>();
        commentPage.setData(new ArrayList<CommentListEntity>());
        commentAdapter = new CommentAdapter(commentPage.getData());
        commentAdapter.setOnItemChildClickListener(this);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setActionListener(this);
        commentAdapter.setOnItemLongClickListener(this);
        serviceCommentRv.setAdapter(commentAdapter);
        // Load-more is tied to the RecyclerView, so scrolling near the end calls
        // onLoadMoreRequested.
        commentAdapter.setEnableLoadMore(true);
        commentAdapter.setOnLoadMoreListener(this, serviceCommentRv);
        // Images are shown in a horizontal strip; its adapter is attached later, in
        // showServiceInfo.
        serviceImagesRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    }


    /**
     * Set whenever the user is sent to the login or payment screen; onResume reloads the service
     * once and clears it.
     */
    boolean reloadOnResume = false;


    /**
     * Kicks off loading through the presenter and schedules the view record five seconds later, so
     * a view is only recorded if the user stays that long. The pending runnable is removed in
     * onDestroyView, which cancels the record when the view goes away before then.
     */
    private void initData() {
        presenter.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.recordView();
            }
        }, 5000);
        audioPlayer = new AudioPlayer(getActivity());
    }

    /**
     * Shows a centered popup with three rating bars and submits the three scores together when the
     * user confirms.
     */
    private void showRatingPopup() {
        View contentView = View.inflate(getContext(), R.layout.popup_rating, null);
        // A final array lets the anonymous listeners write the scores; any bar the user never
        // touches is submitted as 0.
        final float[] stars = {0, 0, 0};
        final CustomerRatingBar sincereRatingBar = (CustomerRatingBar) contentView.findViewById(R.id.rating_1);
        final CustomerRatingBar responsibilityRatingBar = (CustomerRatingBar) contentView.findViewById(R.id.rating_2);
        final CustomerRatingBar attitudeRatingBar = (CustomerRatingBar) contentView.findViewById(R.id.rating_3);
        TextView cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView sure = (TextView) contentView.findViewById(R.id.tv_sure);
        // Each bar is clickable and snaps to whole stars, and its listener writes into its own
        // slot of stars.
        sincereRatingBar.setClickable(true);
        sincereRatingBar.setStepSize(CustomerRatingBar.StepSize.Full);
        sincereRatingBar.setOnRatingChangeListener(new CustomerRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float currentRatingCount) {
                stars[0] = currentRatingCount;
            }
        });
        responsibilityRatingBar.setClickable(true);
        responsibilityRatingBar.setStepSize(CustomerRatingBar.StepSize.Full);
        responsibilityRatingBar.setOnRatingChangeListener(new CustomerRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float currentRatingCount) {
                stars[1] = currentRatingCount;
            }
        });
        attitudeRatingBar.setClickable(true);
        attitudeRatingBar.setStepSize(CustomerRatingBar.StepSize.Full);
        attitudeRatingBar.setOnRatingChangeListener(new CustomerRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float currentRatingCount) {
                stars[2] = currentRatingCount;
            }
        });
        // The popup wraps its content and is built before the buttons' listeners so that both can
        // dismiss it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three scores are sent even if some are still 0, and the popup is closed
                // right after the call without waiting for a result.
                presenter.submitScore(stars[0], stars[1], stars[2]);
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        // A background drawable is set together with focusable so that touches outside the popup
        // and the back key dismiss it, which older platform versions only do when a background is
        // present.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // The window is dimmed to half alpha while the popup is open; the dismiss listener brings
        // it back to full alpha on every way the popup can close.
        PopupHelper.setWindowAlpha(getActivity(), 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupHelper.setWindowAlpha(getActivity(), 1.0f);
            }
        });
        popupWindow.showAtLocation(serviceDetailLl,
                Gravity.CENTER, 0, 0);
    }


    /**
     * Rebuilds the statistics line from serviceInfo's counters, leaving out any counter that is
     * zero and joining the rest with a middle dot. For example, clicks 1200, comments 0 and
     * favorites 3 give the formatted click count with its label, a dot, then 3 with its label. It
     * needs serviceInfo to be non-null, and callers only reach it after showServiceInfo has run.
     */
    private void updateOperationCount() {
        OperationCountEntity operationCount = serviceInfo.getOperationCount();
        if (operationCount != null) {
            StringBuilder countBuilder = new StringBuilder();
            if (operationCount.getClickCount() > 0) {
                countBuilder.append(FormatUtils.formatCount(operationCount.getClickCount())).append("人气");
            }
            if (operationCount.getCommentCount() > 0) {
                // A separator is added only when something is already in the builder, so the line
                // never starts or ends with a dot.
                if (countBuilder.length() > 0) {
                    countBuilder.append("·");
                }
                countBuilder.append(FormatUtils.formatCount(operationCount.getCommentCount())).append("咨询");
            }
            if (operationCount.getFavoritesCount() > 0) {
                if (countBuilder.length() > 0) {
                    countBuilder.append("·");
                }
                countBuilder.append(FormatUtils.formatCount(operationCount.getFavoritesCount())).append("收藏");
            }
            // When all three counters are zero the statistics line is set to an empty string.
            serviceOperatorCountTv.setText(countBuilder.toString());
            // The comment header always shows the raw comment count, including 0, unlike the
            // statistics line.
            serviceCommentCountTv.setText("咨询 (" + operationCount.getCommentCount() + ")");
        }
    }


    /**
     * Handles what the share panel returns. An action result carries one of the same numeric codes
     * used to build the panel's flags in onOperatorClicked, while a plain share result carries a
     * share status. Nothing happens unless the result is OK, the request code matches and the
     * service is loaded.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SHARE) {
                if (data != null && serviceInfo != null && serviceInfo.getHelpService() != null) {
                    if (data.getBooleanExtra("extra_is_action", false)) {
                        int shareActionItem = data.getIntExtra("extra_action_result", 0);
                        // These two codes are handled before the login check, so complaint and
                        // copy-link work for users who are not logged in.
                        if (shareActionItem == 32) {
                            ComplaintTypesActivity.start(getContext(), TargetTypeEnum.HELP_SERVICE.getType(), serviceInfo.getHelpService().getId());
                        } else if (shareActionItem == 16384) {
                            try {
                                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                // Copies the service's link as plain text; any exception from the
                                // clipboard is caught, and a failure toast is shown instead.
                                cmb.setPrimaryClip(ClipData.newPlainText("text", FormatUtils.getHelpServiceUrl(serviceInfo.getHelpService().getId())));
                                ToastUtils.showToast("已复制到粘贴板");
                            } catch (Exception e) {
                                ToastUtils.showToast("复制到粘贴板失败");
                            }
                        } else {
                            // Every other action needs a login; without one the user is sent to
                            // log in, reloadOnResume is set, and the chosen action is dropped
                            // rather than resumed after login.
                            if (ImHelper.isNotLoggedIn()) {
                                reloadOnResume = true;
                                startActivity(new Intent(getContext(), CCBLoginActivity.class));
                                return;
                            }
                            final MemberEntity member = serviceInfo.getMember();
                            switch (shareActionItem) {
                                // The paired codes pass true or false to the same presenter
                                // toggles, so each pair turns one state on or off. The follow pair
                                // is ignored when the service has no member.
                                case 128:
                                    if (member != null) {
                                        presenter.toggleFollow(member.getId(), true);
                                    }
                                    break;
                                case 256:
                                    if (member != null) {
                                        presenter.toggleFollow(member.getId(), false);
                                    }
                                    break;
                                case 8:
                                    presenter.toggleFavorite(true);
                                    break;
                                case 16:
                                    presenter.toggleFavorite(false);
                                    break;
                                case 4096:
                                    presenter.toggleServiceFabulous(true);
                                    break;
                                case 8192:
                                    presenter.toggleServiceFabulous(false);
                                    break;
                                // This code asks for confirmation before cancelling the service;
                                // the presenter call happens only on the positive button, and
                                // onCancelSuccess or onCancelFailed reports back.
                                case 1:
                                    final CcbAlertDialog dialog = new CcbAlertDialog(getContext());
                                    dialog.setTitle(getString(R.string.alert_sure));
                                    dialog.setMessage(getString(R.string.alert_del));
                                    dialog.setMessageGravity(Gravity.CENTER);
                                    dialog.setPositiveButton(getString(R.string.btn_sure), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            presenter.cancelService();
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setNegativeButton(getString(R.string.btn_cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                    // Outside touches are disabled after show so only the two
                                    // buttons can close the confirmation.
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setTitleIcon(R.drawable.ic_warming_red);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else if (data.getIntExtra("extra_share_status", -1) == 1) {
                        if (serviceInfo != null && serviceInfo.getHelpService() != null) {
                            presenter.recordShare(serviceInfo.getHelpService().getId());
                        }
                        OperationCountEntity operationCount = serviceInfo.getOperationCount();
                        if (operationCount != null) {
                            operationCount.setShareCount(operationCount.getShareCount() + 1);
                        }
                        ToastUtils.showToast("分享成功");
                    }
                }
            }
        }
    }

    /**
     * Replies to a tapped comment, addressing its author; on an expired service it shows a renewal
     * hint instead, and nothing happens before the service has loaded.
     */
    @Override
    public void onCommentClick(View view, CommentListEntity comment) {
        if (serviceInfo != null && serviceInfo.getHelpService() != null) {
            if (serviceInfo.getHelpService().isExpired()) {
                ToastUtils.showToast("该服务已过期，请先续期");
            } else if (comment.getMember() != null) {
                showCommentEditor(comment.getMember().getId(), comment);
            }
        }
    }

    /**
     * Opens the bottom comment editor, or sends the user to log in first. targetMemberId and
     * commentEntity are passed to submitComment unchanged: a null commentEntity means a new
     * top-level comment, and a non-null one a reply to it.
     */
    private void showCommentEditor(final long targetMemberId, final CommentListEntity commentEntity) {
        if (ImHelper.isNotLoggedIn()) {
            reloadOnResume = true;
            startActivity(new Intent(getContext(), CCBLoginActivity.class));
        } else {
            // Dismisses a still-attached editor before a new one replaces the field, so two
            // editors never stack.
            if (commentDialog != null && commentDialog.isAdded()) {
                commentDialog.dismiss();
            }
            commentDialog = BottomDialog.create(getChildFragmentManager())
                    .setLayoutRes(R.layout.popup_comment_edit).setCancelOutside(true)
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View view) {
                            final EditText text = (EditText) view.findViewById(R.id.et_comment);
                            // The hint names the author being replied to, or uses a generic prompt
                            // for a new comment, with a fallback name when the author is missing.
                            if (commentEntity != null) {
                                text.setHint("回复: " + (commentEntity.getMember() == null ? "未知用户" : commentEntity.getMember().getNickName()));
                            } else {
                                text.setHint("我也有话要说");
                            }
                            // The keyboard request is posted so it runs after the editor's view is
                            // attached and can take focus; asking earlier would not open the
                            // keyboard.
                            text.post(new Runnable() {
                                @Override
                                public void run() {
                                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                                    if (inputMethodManager != null) {
                                        inputMethodManager.showSoftInput(text, InputMethodManager.SHOW_FORCED);
                                    }
                                }
                            });
                            Button button = (Button) view.findViewById(R.id.btn_send);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Empty input only shows a toast and keeps the editor open;
                                    // only text with content is sent.
                                    if (TextUtils.isEmpty(text.getText().toString())) {
                                        ToastUtils.showToast("请输入评论内容~");
                                    } else {
                                        presenter.submitComment(text.getText().toString(), targetMemberId, commentEntity);
                                        // The editor closes right after sending; addComment and
                                        // resetCommentInput also dismiss it when the presenter
                                        // answers.
                                        if (commentDialog != null) {
                                            commentDialog.dismiss();
                                        }
                                    }
                                }
                            });
                        }
                    });
            commentDialog.show();
        }
    }

    /**
     * Merges one loaded page of comments into commentPage and updates the adapter's load-more
     * state. Page 1 replaces the current list, and later pages are appended.
     */
    @Override
    public void showComments(BasePagerBean<CommentListEntity> result) {
        if (result != null) {
            // The total from the server is copied first, so hasNextPage below reflects it.
            commentPage.setTotal(result.getTotal());
            List<CommentListEntity> comments = result.getData();
            if (comments != null && comments.size() > 0) {
                // Clearing happens only on page 1 and only when that page has rows; an empty first
                // page leaves the old list in place.
                if (commentPage.getCurrentPage() == 1) {
                    commentPage.getData().clear();
                }
                commentPage.getData().addAll(comments);
            } else {
                // An empty page, or a null result below, sets the total to the rows of the pages
                // before the current one at 25 per page. For example, an empty page 3 sets the
                // total to (3 - 1) * 25 = 50, the count already loaded, so paging stops there.
                commentPage.setTotal((commentPage.getCurrentPage() - 1) * 25L);
            }
        } else {
            commentPage.setTotal((commentPage.getCurrentPage() - 1) * 25L);
        }
        // loadMoreComplete lets the adapter request the next page later, while loadMoreEnd(false)
        // shows the end state.
        if (commentPage.hasNextPage()) {
            commentAdapter.loadMoreComplete();
        } else {
            commentAdapter.loadMoreEnd(false);
        }
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Adds a comment the presenter has just created. A reply goes into its parent's sub-comments,
     * and a top-level comment goes to the head of the list.
     */
    @Override
    public void addComment(CommentListEntity comment) {
        CommentEntity commentEntity = comment.getComment();
        // A target id above zero marks a reply; its parent is looked up among the loaded top-level
        // comments by id. If the parent is not loaded, the reply is not shown.
        if (commentEntity.getTargetCommentId() > 0) {
            int count = commentPage.getData().size();
            for (int index = 0; index < count; index++) {
                CommentListEntity item = commentPage.getData().get(index);
                CommentEntity itemEntity = item.getComment();
                if (itemEntity != null) {
                    if (commentEntity.getTargetCommentId() == itemEntity.getId()) {
                        List<CommentListEntity> subComments = item.getSubComments();
                        if (subComments == null) {
                            // A parent without a sub-list gets a new one, and childCount is then
                            // set to the list's size so the adapter shows the right number.
                            subComments = new ArrayList<>();
                            item.setSubComments(subComments);
                        }
                        subComments.add(comment);
                        item.setChildCount(subComments.size());
                        commentAdapter.notifyItemChanged(index);
                        break;
                    }
                }
            }
        } else {
            // Only top-level comments bump the service's comment counter and the pager total;
            // replies change neither.
            OperationCountEntity operationCount = serviceInfo.getOperationCount();
            if (operationCount != null) {
                operationCount.setCommentCount(operationCount.getCommentCount() + 1);
                updateOperationCount();
            }
            commentPage.setTotal(commentPage.getTotal() + 1);
            // Inserting at index 0 puts the newest comment first, and notifyItemInserted keeps the
            // scroll position.
            commentPage.getData().add(0, comment);
            commentAdapter.notifyItemInserted(0);
            // The pager total has grown by one, so load-more is re-evaluated the same way
            // showComments does it.
            if (commentPage.hasNextPage()) {
                commentAdapter.loadMoreComplete();
            } else {
                commentAdapter.loadMoreEnd(false);
            }
        }
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
    }


    /**
     * Request code passed to the share dialog and checked in handleActivityResult, which ignores
     * results from any other request.
     */
    private static final int REQUEST_CODE_SHARE = 1001;

    /**
     * Fills the screen from a loaded service and decides which state banner to show. Once the
     * content shows, it resets comment paging to page 1 and asks for the first page. It stores the
     * entity before any check, so even a deleted or unavailable service becomes serviceInfo.
     */
    @Override
    public void showServiceInfo(ServiceListEntity serviceListEntity) {
        serviceInfo = serviceListEntity;
        final HelpServiceEntity serviceEntity = serviceListEntity.getHelpService();
        // A missing service body or a deleted flag of 1 shows the deleted banner and hides the
        // member block and toolbar actions, then stops before any content is filled in.
        if (serviceEntity == null || serviceEntity.getIsDelete() == 1) {
            isUnavailable = true;
            cmDeleteLl.setVisibility(View.VISIBLE);
            serviceMemberFl.setVisibility(View.GONE);
            toolbarMoreIv.setVisibility(View.GONE);
            toolbarFollowTv.setVisibility(View.GONE);
            toolbarMemberLogoIv.setVisibility(View.GONE);
            return;
        }
        toolbarTitleIv.setImageResource(serviceListEntity.getHelpService().getServiceType() == ServiceTypeEnum.DEMAND.getTypeId() ? R.drawable.ic_demand_detail : R.drawable.ic_supply_detail);
        // For the owner, the contact bar is hidden and either the illegal banner or the renew
        // button is shown, depending on a status of -1; the owner always sees the content.
        if (ImHelper.isCurrentUser(serviceEntity.getMemberId())) {
            serviceOperatorLl.setVisibility(View.GONE);
            if (serviceEntity.getStatue() == -1) {
                cmIllegalOwnerLl.setVisibility(View.VISIBLE);
                serviceRenewalLl.setVisibility(View.GONE);
            } else {
                cmIllegalOwnerLl.setVisibility(View.GONE);
                serviceRenewalLl.setVisibility(View.VISIBLE);
            }
        } else {
            // For anyone else, a status of -1 or an expired service shows its banner, hides the
            // member block and toolbar actions, and stops before any content or comments load.
            if (serviceEntity.getStatue() == -1) {
                isUnavailable = true;
                cmIllegalOtherLl.setVisibility(View.VISIBLE);
                serviceMemberFl.setVisibility(View.GONE);
                toolbarMoreIv.setVisibility(View.GONE);
                toolbarFollowTv.setVisibility(View.GONE);
                toolbarMemberLogoIv.setVisibility(View.GONE);
                return;
            } else if (serviceEntity.isExpired()) {
                isUnavailable = true;
                cmExpiredLl.setVisibility(View.VISIBLE);
                serviceMemberFl.setVisibility(View.GONE);
                toolbarMoreIv.setVisibility(View.GONE);
                toolbarFollowTv.setVisibility(View.GONE);
                toolbarMemberLogoIv.setVisibility(View.GONE);
                return;
            } else {
                // Normal viewing clears the owner-only views and shows the contact bar.
                cmIllegalOwnerLl.setVisibility(View.GONE);
                serviceOperatorLl.setVisibility(View.VISIBLE);
                serviceRenewalLl.setVisibility(View.GONE);
            }
        }
        MemberEntity member = serviceListEntity.getMember();
        if (member != null) {
            serviceMemberNameTv.setText(member.getNickName());
            // The same avatar is loaded twice, at 80 by 80 and cropped to a circle, into the body
            // and the toolbar, with the default avatar as both placeholder and error image.
            ImageLoader.loadImageFull(getActivity(), member.getHeadPortrait(), serviceMemberLogoIv, 80, 80, new jp.wasabeef.glide.transformations.CropCircleTransformation(getActivity()), R.drawable.def_member, R.drawable.def_member);
            ImageLoader.loadImageFull(getActivity(), member.getHeadPortrait(), toolbarMemberLogoIv, 80, 80, new jp.wasabeef.glide.transformations.CropCircleTransformation(getActivity()), R.drawable.def_member, R.drawable.def_member);
        }
        scoreCrb.setStar(serviceListEntity.getStar());
        scoreTv.setText(serviceListEntity.getStar() + "分");
        serviceContentTv.setText(serviceEntity.getContent());
        List<String> images = null;
        // A video URL takes precedence: the image strip is hidden and the first pipe-separated
        // image is used as the video's cover, at a 640 by 360 size.
        boolean hasVideo = !TextUtils.isEmpty(serviceEntity.getVideoUrl());
        String[] imagesArr = TextFormatUtils.splitByPipe(serviceEntity.getImages());
        if (imagesArr != null) {
            images = Arrays.asList(imagesArr);
        }
        if (hasVideo) {
            serviceImagesRv.setVisibility(View.GONE);
            serviceVideoFl.setVisibility(View.VISIBLE);
            ImageLoader.loadImageSized(getActivity(), TextFormatUtils.firstPipeItem(serviceEntity.getImages()), serviceVideoRiv, 640, 360);
        } else {
            if (images != null) {
                serviceImagesRv.setVisibility(View.VISIBLE);
                serviceVideoFl.setVisibility(View.GONE);
                SquareImageAdapter imageAdapter;
                // The image adapter and its click listener are created once and reused when the
                // service is shown again, so only the data is replaced.
                if (serviceImagesRv.getAdapter() == null) {
                    imageAdapter = new SquareImageAdapter(null);
                    serviceImagesRv.setAdapter(imageAdapter);
                    final SquareImageAdapter clickedAdapter = imageAdapter;
                    imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The click handler copies the adapter's current data into a new list
                            // and opens the browser at the tapped position.
                            final ArrayList<String> visiblePics = new ArrayList<>(clickedAdapter.getData());
                            PictureBrowserActivity.start(getActivity(), visiblePics, position);
                        }
                    });
                } else {
                    imageAdapter = (SquareImageAdapter) serviceImagesRv.getAdapter();
                }
                imageAdapter.setNewData(images);
            } else {
                // With neither video nor images, both media areas are hidden.
                serviceImagesRv.setVisibility(View.GONE);
                serviceVideoFl.setVisibility(View.GONE);
            }
        }
        serviceTitleTv.setText(serviceEntity.getTitle());
        double price = serviceEntity.getPrice();
        // A price of exactly 0 hides the unit and shows a fixed text in place of an amount.
        if (price == 0) {
            servicePriceUnitTv.setVisibility(View.GONE);
            servicePriceTv.setText("面议");
        } else {
            servicePriceUnitTv.setText("/" + serviceEntity.getUnit());
            SpannableString sp = new SpannableString(TextFormatUtils.formatCurrency(price));
            // The first character of the formatted price is drawn at 60% size, so whatever
            // formatCurrency puts first appears smaller than the digits.
            sp.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            servicePriceTv.setText(sp);
        }
        if (!TextUtils.isEmpty(serviceEntity.getAudioUrl())) {
            serviceVoiceContentLay.setVisibility(View.VISIBLE);
            // The voice bubble's width scales with the clip length, up to two thirds of the screen
            // at 60 seconds, with a floor of a third of that maximum. For example, on a 1080 px
            // screen the maximum is 720, a 15 s clip gives 180, which is raised to 240, and a 45 s
            // clip gives 540.
            int maxWidth = ScreenUtil.getDisplayWidth() / 3 * 2;
            int currentWidth = (int) (serviceEntity.getAudioTime() / 60f * maxWidth);
            if (currentWidth < maxWidth / 3) {
                currentWidth = maxWidth / 3;
            }
            serviceVoiceBgTv.getLayoutParams().width = currentWidth;
            // The duration is shown as the raw seconds followed by a double-quote mark.
            serviceVoiceTimeTv.setText(serviceEntity.getAudioTime() + "\"");
        } else {
            serviceVoiceContentLay.setVisibility(View.GONE);
        }
        updateOperationCount();
        // The follow button is kept in step with the stored follow flag unless the logged-in user
        // is the member shown, in which case it is hidden.
        if (ImHelper.isNotLoggedIn() || member == null || !ImHelper.isCurrentUser(member.getId())) {
            OperationStatueEntity statueEntity = serviceListEntity.getOperationStatue();
            if (statueEntity != null) {
                updateFollowButton(statueEntity.isIsFollow());
            }
        } else {
            toolbarFollowTv.setVisibility(View.GONE);
        }
        // Paging restarts at 1 so showComments replaces rather than appends.
        commentPage.setCurrentPage(1);
        presenter.loadComments(1);
    }

    /**
     * Decides how to pay for a renewal order. It sums the totals of all sub-orders, treating a
     * missing order as 0, and a sum of exactly 0 is paid from the balance without leaving the
     * screen. Otherwise the payment screen opens and reloadOnResume refreshes the service on
     * return; for example, sub-orders of 10.0 and 5.0 give 15.0 and open payment.
     */
    @Override
    public void payOrder(ShoppingOrderEntity shoppingOrder) {
        double totalPrice = 0;
        for (OrderEntity entity : shoppingOrder.getOrdersInfo()) {
            totalPrice += entity.getOrder() == null ? 0 : entity.getOrder().getTotalMoney();
        }
        if (totalPrice == 0.0) {
            presenter.payByBalance(shoppingOrder.getOrderId());
        } else {
            reloadOnResume = true;
            PaymentActivity.start(getActivity(), shoppingOrder);
        }
    }

    /**
     * Shows a picker with 30 renewal options of 1 to 30 days, or a failure toast when no product
     * info came back. For a priced product each option also shows price times days; for example, a
     * price of 2.0 makes option 7 read 7 days and 14.0.
     */
    @Override
    public void showSysProduct(SysProductEntity entity) {
        if (entity == null) {
            ToastUtils.showToast("获取续费信息失败，请稍后重新尝试");
        } else {
            List<String> days = new ArrayList<>();
            if (entity.getPrice() == 0.0) {
                for (int i = 1; i < 31; i++) {
                    days.add(i + "天");
                }
            } else {
                for (int i = 1; i < 31; i++) {
                    days.add(i + "天" + entity.getPrice() * i + "元");
                }
            }
            OptionsPickerView buyOpv = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // The picker reports a zero-based index, so adding one gives the number of
                    // days; choosing the first option orders 1 day.
                    presenter.createOrder(options1 + 1);
                }
            }).setContentTextSize(18).build();
            buyOpv.setPicker(days);
            buyOpv.show();
        }
    }

    /**
     * Switches the follow button's text, border and text color between the followed and
     * not-followed looks.
     */
    private void updateFollowButton(boolean isFollow) {
        toolbarFollowTv.setText(isFollow ? getString(R.string.operation_un_follow) : getString(R.string.follow));
        toolbarFollowTv.setBackgroundResource(isFollow ? R.drawable.shape_border_gray_9_r_3 : R.drawable.shape_border_black_r_3);
        toolbarFollowTv.setTextColor(isFollow ? getResources().getColor(R.color.gray_9) : getResources().getColor(R.color.black));
    }

    /**
     * Applies a successful like toggle to the local counters: the count goes up or down by one and
     * the stored flag is updated. The display is refreshed, although the statistics line does not
     * include likes.
     */
    @Override
    public void setServiceFabulous(boolean isFabulous) {
        OperationCountEntity operationCount = serviceInfo.getOperationCount();
        if (operationCount != null) {
            operationCount.setFabulousCount(operationCount.getFabulousCount() + (isFabulous ? 1 : -1));
            updateOperationCount();
        }
        OperationStatueEntity statueEntity = serviceInfo.getOperationStatue();
        if (statueEntity != null) {
            statueEntity.setIsFabulous(isFabulous);
        }
    }

    /**
     * Finds the loaded top-level comment with the given id and flips its like flag and count by
     * one, then redraws only that row. Replies and comments not yet loaded are not searched.
     */
    @Override
    public void setCommentFabulous(long commentId, boolean isFabulous) {
        List<CommentListEntity> comments = commentAdapter.getData();
        int count = comments.size();
        for (int index = 0; index < count; index++) {
            CommentListEntity item = comments.get(index);
            CommentEntity commentEntity = item.getComment();
            if (commentEntity != null && commentEntity.getId() == commentId) {
                item.setFabulous(isFabulous);
                item.setFabulousCount(item.getFabulousCount() + (isFabulous ? 1 : -1));
                commentAdapter.notifyItemChanged(index);
                return;
            }
        }
    }

    /**
     * Stores the new favorite flag for the share panel's next use and reports the result with a
     * success toast.
     */
    @Override
    public void setFavorite(boolean isFavorite) {
        OperationStatueEntity statueEntity = serviceInfo.getOperationStatue();
        if (statueEntity != null) {
            statueEntity.setIsFavorites(isFavorite);
        }
        ToastUtils.showToastRes(isFavorite ? R.string.collection_success : R.string.un_collection_success);
    }

    /**
     * Stores the new follow flag, which the follow button and share panel read later, and redraws
     * the button.
     */
    @Override
    public void setFollow(boolean isFollow) {
        OperationStatueEntity statueEntity = serviceInfo.getOperationStatue();
        if (statueEntity != null) {
            statueEntity.setIsFollow(isFollow);
        }
        updateFollowButton(isFollow);
    }

    @Override
    public void resetCommentInput() {
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
    }


    /**
     * Reports the view as active only while the fragment is attached, which the presenter can
     * check before calling back.
     */
    @Override
    public boolean isViewActive() {
        return isAdded();
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Override
    public void onDeleteCommentFailed() {
        ToastUtils.showToastRes(R.string.operate_fail);
    }

    /**
     * After the service is cancelled, the hosting activity finishes with OK and a delete flag in
     * its result intent, so the screen that opened it can react.
     */
    @Override
    public void onCancelSuccess() {
        Intent intent = new Intent();
        intent.putExtra("code", 200);
        intent.putExtra("extra_is_delete", true);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onCancelFailed() {
        ToastUtils.showToastRes(R.string.delete_failed);
    }

    @Override
    public void onCommentFabulousFailed(long commentId, boolean isFabulous) {
        ToastUtils.showToastRes(R.string.operate_fail);
    }

    @Override
    public void onServiceFabulousFailed(boolean isFabulous) {
        ToastUtils.showToastRes(R.string.operate_fail);
    }

    @Override
    public void onFollowFailed(boolean isFollow) {
        ToastUtils.showToastRes(R.string.operate_fail);
    }

    @Override
    public void onFavoriteFailed(boolean isFavorite) {
        ToastUtils.showToastRes(R.string.operate_fail);
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }

    /**
     * Removes a deleted comment from the loaded list. A target id of 0 marks a top-level comment,
     * which is matched by its own id and removed, and the comment counter drops by one. Otherwise
     * the reply is removed from its parent's sub-list and the parent's child count is reset.
     */
    @Override
    public void removeComment(CommentListEntity comment) {
        CommentEntity commentEntity = comment.getComment();
        if (commentEntity != null) {
            List<CommentListEntity> comments = commentAdapter.getData();
            int count = comments.size();
            for (int index = 0; index < count; index++) {
                CommentListEntity item = comments.get(index);
                CommentEntity itemEntity = item.getComment();
                if (itemEntity != null) {
                    if (commentEntity.getTargetCommentId() == 0) {
                        if (itemEntity.getId() == commentEntity.getId()) {
                            // The list is changed while the loop runs, which is only correct
                            // because the method returns right after the removal.
                            comments.remove(item);
                            commentAdapter.notifyDataSetChanged();
                            OperationCountEntity operationCount = serviceInfo.getOperationCount();
                            if (operationCount != null) {
                                operationCount.setCommentCount(operationCount.getCommentCount() - 1);
                                updateOperationCount();
                            }
                            return;
                        }
                    } else {
                        if (itemEntity.getId() == commentEntity.getTargetCommentId()) {
                            List<CommentListEntity> subComments = item.getSubComments();
                            if (subComments != null) {
                                // The reply is removed from the parent's sub-list by object, and
                                // the row is redrawn even when the parent had no sub-list.
                                subComments.remove(comment);
                                item.setChildCount(subComments.size());
                            }
                            commentAdapter.notifyItemChanged(index);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles taps on parts of a comment row: the avatar opens the author's profile, the like icon
     * toggles a like, and the reply text opens the editor.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.comment_member_logo_iv) {
            CommentListEntity address = (CommentListEntity) commentAdapter.getItem(position);
            PersonalDetailActivity.startFromCCB(getActivity(), address.getMember());
        } else if (view.getId() == R.id.comment_like_iv) {
            // Liking needs a login; otherwise the login screen opens and reloadOnResume is set.
            if (ImHelper.isNotLoggedIn()) {
                reloadOnResume = true;
                startActivity(new Intent(getContext(), CCBLoginActivity.class));
            } else {
                CommentListEntity address = (CommentListEntity) commentAdapter.getItem(position);
                if (address != null) {
                    CommentEntity commentEntity = address.getComment();
                    if (commentEntity != null) {
                        // The new state is the opposite of the row's current flag;
                        // setCommentFabulous applies it once the presenter succeeds.
                        boolean isFavorite = !address.isFabulous();
                        presenter.toggleCommentFabulous(commentEntity.getId(), isFavorite);
                    }
                }
            }
        } else if (view.getId() == R.id.comment_reply_tv) {
            // This reply path passes 0 as the target member, unlike onCommentClick, which passes
            // the comment author's id.
            showCommentEditor(0, (CommentListEntity) commentAdapter.getItem(position));
        }
    }

    /**
     * A tap on a comment row opens the comment detail screen for that comment and this service,
     * passing the whole service entity along.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == commentAdapter) {
            CommentListEntity address = (CommentListEntity) commentAdapter.getItem(position);
            if (address != null && address.getComment() != null && serviceInfo.getHelpService() != null) {
                CommentDetailActivity.startForResult(getActivity(), 0, serviceInfo.getHelpService().getId(), TargetTypeEnum.HELP_SERVICE.getType(), address.getComment().getId(), serviceInfo);
            }
        }
    }

    /**
     * Long-pressing a comment shows the delete popup only for the logged-in author; returning true
     * then consumes the press, and false lets others handle it.
     */
    @Override
    public boolean onCommentLongClick(View view, final CommentListEntity entity) {
        MemberEntity member = entity.getMember();
        if (!ImHelper.isNotLoggedIn() && member != null && ImHelper.isCurrentUser(member.getId())) {
            showDeletePopup(view, entity);
            return true;
        }
        return false;
    }

    /**
     * Same rule as onCommentLongClick, but for a whole row found by position; an out-of-range
     * position yields null and is ignored.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        CommentListEntity entity = (CommentListEntity) commentAdapter.getItem(position);
        if (entity == null) {
            return false;
        }
        MemberEntity member = entity.getMember();
        if (!ImHelper.isNotLoggedIn() && member != null && ImHelper.isCurrentUser(member.getId())) {
            showDeletePopup(view, entity);
            return true;
        }
        return false;
    }

    /**
     * Asks for the next page only while the pager reports one; showComments then merges the
     * result.
     */
    @Override
    public void onLoadMoreRequested() {
        if (commentPage.hasNextPage()) {
            presenter.loadComments(commentPage.getNextPage());
        }
    }

    /**
     * Shows a small delete popup just above the pressed view and asks the presenter to delete the
     * comment when it is tapped.
     */
    private void showDeletePopup(View anchorView, final CommentListEntity entity) {
        if (entity == null) {
            return;
        }
        View contentView = View.inflate(getContext(), R.layout.popup_delete, null);
        final int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        final int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        final PopupWindow popupWindow = new PopupWindow(contentView, width, height);
        // Measuring with unspecified sizes gives the popup's natural height before it is shown,
        // which the offset below needs.
        contentView.measure(0, 0);
        int popTop = contentView.getMeasuredHeight();
        View delete = contentView.findViewById(R.id.tv_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The popup is closed before deleting; removeComment or onDeleteCommentFailed
                // reports the outcome.
                presenter.deleteComment(entity);
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        // A drop-down sits below the anchor, so shifting it up by the anchor's height plus the
        // popup's height places it directly above the anchor.
        popupWindow.showAsDropDown(anchorView, 0, -anchorView.getHeight() - popTop);
    }

    /**
     * After a successful renewal the service is reloaded so the expired state and buttons refresh.
     */
    @Override
    public void onPaySuccess() {
        ToastUtils.showToast("续期成功");
        presenter.loadServiceInfo();
    }

    @Override
    public void onRequestFailed() {
        ToastUtils.showToast("获取续费信息失败，请稍后重新尝试");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_service_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        initData();
        return rootView;
    }

    /**
     * Only stores the presenter; no calls are made here, so it can be set before the view exists.
     */
    public void bindPresenter(ServiceDetailContract.ServiceDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * One handler for every clickable area in the header and bottom bar. It does nothing until
     * serviceInfo is loaded, then picks the action from the view id.
     */
    @OnClick({R.id.dynamic_comment_ll, R.id.toolbar_back_iv, R.id.toolbar_follow_tv, R.id.dynamic_follow_tv, R.id.toolbar_member_logo_iv, R.id.service_member_logo_iv, R.id.toolbar_more_iv, R.id.service_comment_tv, R.id.service_navigation_tv, R.id.service_telephone_tv, R.id.service_renewal_ll, R.id.service_voice_content_lay, R.id.score_ll, R.id.service_video_fl})
    protected void onOperatorClicked(final View view) {
        if (serviceInfo != null) {
            HelpServiceEntity helpService = serviceInfo.getHelpService();
            if (view.getId() == R.id.dynamic_comment_ll) {
                showCommentEditor(0, null);
            } else if (view.getId() == R.id.toolbar_more_iv) {
                // 展示分享操作面板
                if (helpService != null) {
                    MemberEntity user = serviceInfo.getMember();
                    if (user != null) {
                        // The owner of an expired service gets a reduced panel with no share
                        // content; every other case builds full share content.
                        if (ImHelper.isCurrentUser(user.getId()) && helpService.isExpired()) {
                            int ownerFlags = ImHelper.isCurrentUser(user.getId()) ? 1 : 0;
                            com.xyzlf.share.library.util.ShareUtil.showShareDialog(getActivity(),
                                    0, null, REQUEST_CODE_SHARE, ownerFlags);
                        } else {
                            // Title and text fall back to a shared string resource when empty, and
                            // the image falls back to a fixed default when the service has no
                            // images.
                            String shareTitle = !TextUtils.isEmpty(helpService.getTitle()) ? helpService.getTitle() : getString(R.string.share_title);
                            String shareText = !TextUtils.isEmpty(helpService.getContent()) ? helpService.getContent() : getString(R.string.share_title);
                            String shareImage = TextFormatUtils.firstPipeItem(helpService.getImages());
                            if (TextUtils.isEmpty(shareImage)) {
                                shareImage = "http://upload.example/user/18403/image/20170714/20170714081240.png";
                            }
                            String shareUrl = FormatUtils.getHelpServiceUrl(helpService.getId());
                            ShareEntity shareEntity = new ShareEntity(shareTitle, shareText, shareUrl, shareImage, ColumnTypeEnum.HELP_SERVICE.getTypeStr());
                            shareEntity.setIcon("http://res.example/themes/default/img/logo.png");
                            // action flags use the same codes as the "extra_action_result" values handled in handleActivityResult
                            int flags = 1;
                            // Only other users get the follow, favorite and complaint actions. The
                            // favorite and follow codes offer the opposite of the current state;
                            // for example, a user who already favorited and follows gets 16 |
                            // 0x100 | 0x20 = 304, then 16688 after the link-copy code is added,
                            // while the owner gets 1 | 0x4000 = 16385.
                            if (!ImHelper.isCurrentUser(user.getId())) {
                                int actionFlags = 0;
                                OperationStatueEntity statueEntity = serviceInfo.getOperationStatue();
                                if (statueEntity != null) {
                                    int favoriteFlag = statueEntity.isIsFavorites() ? 16 : 8;
                                    actionFlags = statueEntity.isIsFollow() ? favoriteFlag | 0x100 : favoriteFlag | 0x80;
                                }
                                flags = actionFlags | 0x20;
                            }
                            flags |= 0x4000;
                            com.xyzlf.share.library.util.ShareUtil.showShareDialog(getActivity(), 187, shareEntity, REQUEST_CODE_SHARE, flags);
                        }
                    }
                }
            } else if (view.getId() == R.id.toolbar_follow_tv || view.getId() == R.id.dynamic_follow_tv) {
                MemberEntity member = serviceInfo.getMember();
                if (member != null) {
                    if (ImHelper.isNotLoggedIn()) {
                        reloadOnResume = true;
                        startActivity(new Intent(getContext(), CCBLoginActivity.class));
                    } else {
                        OperationStatueEntity statueEntity = serviceInfo.getOperationStatue();
                        if (statueEntity != null) {
                            // The presenter is asked for the opposite of the stored follow state;
                            // setFollow or onFollowFailed reports back. Without stored state the
                            // tap does nothing.
                            presenter.toggleFollow(member.getId(), statueEntity.isIsFollow() ? false : true);
                        }
                    }
                }
            } else if (view.getId() == R.id.toolbar_back_iv) {
                getActivity().finish();
            } else if (view.getId() == R.id.toolbar_member_logo_iv || view.getId() == R.id.service_member_logo_iv) {
                if (serviceInfo.getMember() != null) {
                    PersonalDetailActivity.startFromCCB(getActivity(), serviceInfo.getMember());
                }
            } else if (view.getId() == R.id.service_comment_tv) {
                showCommentEditor(0, null);
            } else if (view.getId() == R.id.service_navigation_tv) {
                if (helpService != null) {
                    // Navigation is offered only when at least one supported map app is installed;
                    // the dialog itself rechecks which apps are present each time it binds.
                    List<String> mapApps = MapNavigator.getAvailableMapApps(getActivity());
                    if (mapApps.size() > 0) {
                        if (navigationDialog == null) {
                            navigationDialog = BottomDialog.create(getChildFragmentManager())
                                    .setLayoutRes(R.layout.cm_navigation_bottom_dialog)
                                    .setViewListener(new BottomDialog.ViewListener() {
                                        @Override
                                        public void bindView(View view) {
                                            // Each map entry is shown and wired only if its app is
                                            // available, and cancel shares the same listener,
                                            // which dismisses the dialog.
                                            view.findViewById(R.id.forward_tv).setVisibility(View.GONE);
                                            List<String> mapApps = MapNavigator.getAvailableMapApps(getActivity());
                                            if (mapApps.contains("百度地图")) {
                                                view.findViewById(R.id.baidu_map_tv).setVisibility(View.VISIBLE);
                                                view.findViewById(R.id.baidu_map_tv).setOnClickListener(mapClickListener);
                                            } else {
                                                view.findViewById(R.id.baidu_map_tv).setVisibility(View.GONE);
                                            }
                                            if (mapApps.contains("高德地图")) {
                                                view.findViewById(R.id.gaode_map_tv).setVisibility(View.VISIBLE);
                                                view.findViewById(R.id.gaode_map_tv).setOnClickListener(mapClickListener);
                                            } else {
                                                view.findViewById(R.id.gaode_map_tv).setVisibility(View.GONE);
                                            }
                                            if (mapApps.contains("腾讯地图")) {
                                                view.findViewById(R.id.qq_map_tv).setVisibility(View.VISIBLE);
                                                view.findViewById(R.id.qq_map_tv).setOnClickListener(mapClickListener);
                                            } else {
                                                view.findViewById(R.id.qq_map_tv).setVisibility(View.GONE);
                                            }
                                            view.findViewById(R.id.cancel_tv).setOnClickListener(mapClickListener);
                                        }
                                    });
                        }
                        // The cached dialog is shown only when not already attached, so repeated
                        // taps do not add it twice.
                        if (!navigationDialog.isAdded()) {
                            navigationDialog.show();
                        }
                    }
                }
            } else if (view.getId() == R.id.service_telephone_tv) {
                if (helpService != null) {
                    // The phone value is turned into a string by concatenation before dialing.
                    CommonUtils.callPhone(getActivity(), "" + helpService.getLinkPhone());
                }
            } else if (view.getId() == R.id.service_renewal_ll) {
                // Renewal first fetches the product price; showSysProduct or onRequestFailed
                // continues from there.
                presenter.loadSysProduct();
            } else if (view.getId() == R.id.score_ll) {
                if (serviceInfo != null) {
                    showRatingPopup();
                }
            } else if (view.getId() == R.id.service_voice_content_lay) {
                if (helpService != null && helpService.getAudioUrl() != null) {
                    // Any earlier playback is stopped, and the clip restarts from the beginning on
                    // every tap.
                    final ImageView playIv = (ImageView) view.findViewById(R.id.service_voice_play_iv);
                    playIv.clearAnimation();
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.stop();
                    }
                    audioPlayer.setDataSource(helpService.getAudioUrl());
                    audioPlayer.setOnPlayListener(new OnPlayListener() {
                        @Override
                        public void onPrepared() {
                            playIv.setImageResource(R.drawable.voice_play);
                            AnimationDrawable drawable = (AnimationDrawable) playIv.getDrawable();
                            drawable.start();
                        }

                        @Override
                        public void onCompletion() {
                            AnimationDrawable drawable = (AnimationDrawable) playIv.getDrawable();
                            drawable.stop();
                            playIv.setImageResource(R.drawable.service_voice3);
                        }

                        @Override
                        public void onInterrupt() {

                        }

                        @Override
                        public void onError(String s) {

                        }

                        @Override
                        public void onPlaying(long l) {

                        }
                    });
                    // Plays through the music stream.
                    audioPlayer.start(AudioManager.STREAM_MUSIC);
                }
            } else if (view.getId() == R.id.service_video_fl) {
                // The video opens in its own screen with the service title.
                if (helpService != null && helpService.getVideoUrl() != null) {
                    VideoActivity.start(getActivity(), helpService.getVideoUrl(), helpService.getTitle());
                }
            }
        }
    }


    /**
     * Shared by all entries of the navigation dialog. It always dismisses the dialog, then maps
     * the tapped entry to a map app name and starts navigation to the service's coordinates and
     * area; cancel matches no entry, so it only dismisses.
     */
    private View.OnClickListener mapClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            navigationDialog.dismiss();
            if (serviceInfo != null) {
                HelpServiceEntity serviceEntity = serviceInfo.getHelpService();
                if (serviceEntity != null) {
                    String mapName = null;
                    if (v.getId() == R.id.baidu_map_tv) {
                        mapName = "百度地图";
                    } else if (v.getId() == R.id.gaode_map_tv) {
                        mapName = "高德地图";
                    } else if (v.getId() == R.id.qq_map_tv) {
                        mapName = "腾讯地图";
                    }
                    if (mapName != null) {
                        MapNavigator.navigateByMapName(getActivity(), mapName, serviceEntity.getLatitude(), serviceEntity.getLongitude(), serviceEntity.getArea());
                    }
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the reload request so later resumes do not reload again.
        if (reloadOnResume) {
            presenter.loadServiceInfo();
            reloadOnResume = false;
        }
    }

    @Override
    public void onDestroy() {
        // Stops playback so audio does not keep running after the fragment is gone.
        super.onDestroy();
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound and pending posts, including the delayed view record, are removed, so
        // no callback touches views that no longer exist.
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
    }

}
