/*
 * Shows one help-service listing, with a header describing the service and a paged list of
 * consultation comments below it, and routes the user's actions to the presenter through the
 * ServiceDetailContract callbacks. onCreateView builds the adapter and header, then reads the id
 * and starts the presenter. The presenter answers with onServiceDetailLoaded, which binds the
 * header and asks for the first comment page; onSubCommentsLoaded then fills the list. Shared
 * fields such as serviceDetail, commentPage, needRenew and waitingPay connect the callbacks. A
 * pending renewal changes the call button, blocks sharing and consulting, and can open a
 * day-picker purchase flow. A handler reports one view count five seconds after the first start
 * and retries whenever that report fails.
 */
package com.norrilor.ccb.ui.home_detail.service_detail.detail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.base.LoadingView;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.HasSubCommentEntity;
import com.norrilor.ccb.data.bean.OperationCountEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.SysProductEntity;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.common.video.VideoActivity;
import com.norrilor.ccb.ui.complaints.ComplaintTypesActivity;
import com.norrilor.ccb.ui.home_detail.comment_detail.CommentDetailActivity;
import com.norrilor.ccb.ui.home_detail.comment_detail.CommentListAdapter;
import com.norrilor.ccb.ui.home_detail.comment_detail.SubCommentClickListener;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.payment.PaymentActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.MapNavigator;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.CustomerRatingBar;
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.xyzlf.share.library.bean.ShareEntity;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

/**
 * 便民服务详情页
 *
 */
public class HelpServiceDetailFragment extends BaseFragment implements
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        SubCommentClickListener, ServiceDetailContract.View {

    /**
     * Bound in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Holds the host activity only if it implements LoadingView, as set in onAttach.
     * dismissLoading nulls it, so after the first load finishes, later showLoading and onError
     * calls do nothing.
     */
    private LoadingView loadingView;
    /**
     * Set through setPresenter. It must be set before onCreateView runs, because loadData calls it
     * right away.
     */
    private ServiceDetailContract.Presenter presenter;
    @BindView(R.id.iv_comment) RatioImageView ivComment;
    @BindView(R.id.iv_comment_show) RatioImageView ivCommentShow;
    @BindView(R.id.iv_share) RatioImageView ivShare;
    @BindView(R.id.ll_operation) LinearLayout llOperation;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.rl_parent) FrameLayout rlParent;
    @BindView(R.id.tv_comment) TextView tvComment;
    @BindView(R.id.tv_send_comment) TextView tvSendComment;
    /**
     * Stays null until the first onServiceDetailLoaded. The click handlers and share() check it,
     * so taps before loading are ignored.
     */
    private ServiceListEntity serviceDetail;
    /**
     * The adapter is built over this page's data list. Each callback changes this list and then
     * calls notifyDataSetChanged, and positions from adapter callbacks are used as indexes into
     * it.
     */
    private BasePagerBean<CommentListEntity> commentPage;
    private CommentListAdapter commentAdapter;
    /**
     * Inflated once in initAdapter and added as the adapter header. bindServiceDetail and the
     * share-count update look up their views inside it.
     */
    private View headerView;
    private TextView favoritesCountView;
    private TextView commentCountView;
    private RatioImageView voiceImage;
    /**
     * Lets only one like or unlike request run at a time. fabulousPosition records which comment
     * the result belongs to.
     */
    private boolean fabulousPending;
    private int fabulousPosition;
    /**
     * deletePosition names the row that onDeleteCommentResult removes. deleting blocks a second
     * delete request until that result arrives.
     */
    private int deletePosition;
    private boolean deleting;
    /**
     * Index of the comment opened in the detail screen. handleActivityResult reads it when that
     * screen returns.
     */
    private int clickPosition;
    private View longClickView;
    /**
     * Captured by touchListener on each ACTION_DOWN and used by showDeletePopup to place the popup
     * at the touch point.
     */
    private float touchRawX, touchOffsetY;
    /**
     * Built lazily on the first showNavigationDialog call and reused afterwards.
     */
    private BottomDialog navigationDialog;
    private int shareFailCount;
    /**
     * Makes onStart schedule the view-count request only once, even when the fragment is started
     * several times.
     */
    private boolean started;
    private ArrayList<String> priceOptions;
    private long serviceId;
    private LinearLayout deregulationLayout;
    /**
     * Set when the service is closed and the viewer is not its author. While set,
     * onServiceDetailLoaded does not request comments.
     */
    private boolean deregulated;
    /**
     * The same header button serves as the phone-call button and as the renew button; its click
     * branches on needRenew.
     */
    private TextView callPhoneButton;
    /**
     * True only when the current user owns the service and it needs renewal. It blocks sharing and
     * consulting and turns the call button into renewal.
     */
    private boolean needRenew;


    /**
     * Groups sub-comments by their target comment id, keeping input order inside each group. For
     * example, entries targeting 5, 7 and 5 give {5:[first, third], 7:[second]}. Null entries and
     * entries with no comment are skipped. An empty list gives an empty map. The list itself must
     * not be null.
     */
    private ArrayMap<Long, List<CommentListEntity>> groupSubComments(List<CommentListEntity> entities) {
        ArrayMap<Long, List<CommentListEntity>> subsMap = new ArrayMap<Long, List<CommentListEntity>>();
        for (int i=0; i<entities.size(); i++){
            CommentListEntity entity = entities.get(i);
            if(entity != null && entity.getComment() != null){
                if(subsMap.containsKey(entity.getComment().getTargetCommentId())){
                    List<CommentListEntity> subs = subsMap.get(entity.getComment().getTargetCommentId());
                    subs.add(entity);
                }else{
                    List<CommentListEntity> subs = new ArrayList<>();
                    subs.add(entity);
                    subsMap.put(entity.getComment().getTargetCommentId(), subs);
                }
            }
        }
        return subsMap;
    }

    /**
     * The id is stored under the "id" key, which loadData reads back.
     */
    public static HelpServiceDetailFragment newInstance(long serviceId) {
        HelpServiceDetailFragment fragment = new HelpServiceDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", serviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Carries out the action code that the share dialog returns. Complaint and copy-link work
     * without login. Every other code first requires login; a logged-in user with an unlisted code
     * gets no effect. The delete code is offered only for the user's own service, as built in
     * share().
     */
    private void performAction(int action) {
        if(action == 32){//投诉
            ComplaintTypesActivity.start(getContext(), TargetTypeEnum.HELP_SERVICE.getType(), serviceId);
        }else if(action == 16384){//保存链接
            // A failure getting the clipboard or building the link is caught and reported with a
            // failure toast instead of crashing.
            try {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", FormatUtils.getHelpServiceUrl(serviceDetail.getHelpService().getId()));
                clipboard.setPrimaryClip(clip);
                ToastUtils.showToast("已复制到粘贴板");
            } catch (Exception e) {
                ToastUtils.showToast("复制到粘贴板失败");
            }
        } else {
            if(ImHelper.isNotLoggedIn()){
                goLogin();
            }else{
                switch (action){
                    case 8://收藏
                        presenter.addFavorite(serviceId);
                        break;
                    case 16://取消收藏
                        presenter.cancelFavorite(serviceId);
                        break;
                    case 128://关注
                        presenter.followMember(serviceDetail.getMember().getId());
                        break;
                    case 256://取消关注
                        presenter.cancelFollow(serviceDetail.getMember().getId());
                        break;
                    case 1://删除
                        showDeleteConfirm(getString(R.string.alert_del));
                        break;
                }
            }
        }
    }

    /**
     * Shows a small delete popup near the touch point of a long-pressed comment. Nothing is shown
     * for a null comment.
     */
    private void showDeletePopup(View anchor, CommentListEntity comment, int position){
        if(comment != null) {
            View popupView = View.inflate(getContext(), R.layout.popup_delete, null);
            final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Measuring with unspecified specs gives the popup's size before it is shown. The
            // offset below needs that size to center the popup on the touch.
            popupView.measure(0, 0);
            int width = popupView.getMeasuredWidth();
            int height = popupView.getMeasuredHeight();
            popupView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // The deleting flag drops repeated taps while one delete request is still
                    // pending.
                    if(!deleting) {
                        deletePosition = position;
                        deleting = true;
                        presenter.deleteComment(comment.getComment().getId());
                    }
                }
            });
            popupWindow.setFocusable(true);
            // A non-null background, together with focusable, lets a tap outside the popup or the
            // back key dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow.dismiss();
                }
            });
            // Horizontally, the popup is centered on the touch x. Vertically, it is lifted so its
            // bottom sits at the touch point. For example, with the anchor's bottom at 900 and a
            // touch at 860, touchOffsetY is 40; a popup height of 60 gives a y offset of -100, so
            // the popup spans 800 to 860.
            popupWindow.showAsDropDown(anchor, (int) touchRawX - width / 2, 0 - (int) touchOffsetY - height);
        }
    }

    /**
     * replyMemberId and targetCommentId are 0 and 0 for a new consultation. A reply to a comment passes
     * 0 and that comment's id. A reply to a sub-comment passes the member id and the sub-comment's
     * target id.
     */
    private void showCommentPopup(View anchor, String editHint, final long replyMemberId, final long targetCommentId){
        // Logged-out users go to the login screen and see no popup.
        if(ImHelper.isNotLoggedIn()){
            goLogin();
        }else {
            View popupView = View.inflate(getContext(), R.layout.popup_comment_edit, null);
            final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            final EditText editText = (EditText) popupView.findViewById(R.id.et_comment);
            Button sendButton = (Button) popupView.findViewById(R.id.btn_send);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.setHint(editHint);
            // Losing focus closes the popup, so the input area never stays open without focus.
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        popupWindow.dismiss();
                    }
                }
            });

            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before validation. Only zero-length text is rejected; any
                    // other text, whitespace included, is submitted, and the result arrives in
                    // onCommentResult.
                    popupWindow.dismiss();
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        ToastUtils.showToast("评论内容不能为空");
                    } else {
                        presenter.submitComment(serviceId, editText.getText().toString(), replyMemberId, targetCommentId);
                    }
                }
            });

            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            // Resize mode makes the window shrink when the keyboard opens, which keeps the
            // bottom-anchored edit box above the keyboard.
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Dims the activity to half opacity while the popup is open; the dismiss listener
            // restores full opacity.
            PopupHelper.setWindowAlpha(getActivity(), 0.5f);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    PopupHelper.setWindowAlpha(getActivity(), 1.0f);
                    // Hides the keyboard 20 ms after dismissal, using the recycler view's window
                    // token because the popup's window is already gone.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                        }
                    }, 20);
                }
            });

            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

            // The 50 ms delay lets the popup window attach and the edit text take focus before the
            // keyboard is forced open.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                }
            }, 50);
        }
    }

    /**
     * Despite its name, this confirms deleting the whole service through cancelHelpService, not a
     * comment. The outcome arrives in onDeleteServiceResult.
     */
    private void showDeleteConfirm(String message){
        final CcbAlertDialog dialog = new CcbAlertDialog(getContext());
        dialog.setTitle(getString(R.string.alert_sure));
        dialog.setMessage(message);
        dialog.setMessageGravity(Gravity.CENTER);

        dialog.setPositiveButton(getString(R.string.btn_sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.cancelHelpService(serviceId);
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
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitleIcon(R.drawable.ic_warming_red);
    }

    /**
     * Has no effect unless the host is a BaseActivity that has a toolbar title view.
     */
    private void setToolbarTitle(String title){
        if(getActivity() instanceof BaseActivity){
            TextView titleView = ((BaseActivity) getActivity()).getToolbarTitle();
            if(titleView != null){
                titleView.setText(title);
            }
        }
    }

    /**
     * Starts paging at page 0 with an empty list. setHeaderAndEmpty keeps the header visible while
     * there are no comments. The null check keeps the header from being added twice. This must run
     * before loadData, because the presenter callbacks use commentPage and headerView.
     */
    private void initAdapter(){
        commentPage = new BasePagerBean<>();
        commentPage.setCurrentPage(0);
        commentPage.setData(new ArrayList<CommentListEntity>());
        commentAdapter = new CommentListAdapter(commentPage.getData(), this);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemChildClickListener(this);
        commentAdapter.setOnItemLongClickListener(this);
        // Scrolling near the end of the recycler view then calls onLoadMoreRequested.
        commentAdapter.setOnLoadMoreListener(this, recyclerView);
        commentAdapter.setHeaderAndEmpty(true);
        // Lets each comment row report its touch-down position to touchListener for placing the
        // delete popup.
        commentAdapter.setTouchListener(touchListener);
        if(headerView == null){
            headerView = View.inflate(getContext(), R.layout.layout_help_service_head, null);
            commentAdapter.addHeaderView(headerView);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(commentAdapter);
    }

    /**
     * The presenter needs the id from the "id" argument before start().
     */
    private void loadData(){
        // Reads the id that newInstance stored. It must be handed to the presenter before start(),
        // which issues the first load.
        serviceId = getArguments().getLong("id");
        presenter.setServiceId(serviceId);
        presenter.start();
    }

    private void share() {
        // Nothing is shown until both the detail and its operation status are loaded. An empty
        // title or content falls back to the share_title string. An empty images field falls back
        // to a default image; otherwise the first service image is used.
        if(serviceDetail !=null && serviceDetail.getOperationStatue() != null){
            String title = TextUtils.isEmpty(serviceDetail.getHelpService().getTitle()) ? getString(R.string.share_title) : serviceDetail.getHelpService().getTitle();
            String description = TextUtils.isEmpty(serviceDetail.getHelpService().getContent()) ? getString(R.string.share_title) : serviceDetail.getHelpService().getContent();
            String imgUrl = TextUtils.isEmpty(serviceDetail.getHelpService().getImages()) ? "http://uploads.example/image/default_share.png" : serviceDetail.getServiceImgs()[0];
            String targetUrl = FormatUtils.getHelpServiceUrl(serviceDetail.getHelpService().getId());
            ShareEntity shareEntity = new ShareEntity(title, description, targetUrl, imgUrl, ColumnTypeEnum.HELP_SERVICE.getTypeStr());
            shareEntity.setIcon("http://resources.example/themes/default/img/logo.png");

            // Builds the action bitmask from the codes performAction handles. The owner gets only
            // delete plus copy-link, 1|16384 = 16385. For others, a viewer who follows the author
            // but has not favorited gets 256|8|32|16384 = 16680.
            int actions = 0;
            if(isSelfService()){//自己的服务只显示删除
                actions |= 1;
            }else{
                actions |=  serviceDetail.getOperationStatue().isIsFollow() ? 256 : 128;
                actions |=  serviceDetail.getOperationStatue().isIsFavorites() ? 16 : 8;
                actions |=  32;
            }
            actions |= 16384;
            int buttons = 0;
            // While a renewal is pending, buttons stays 0; otherwise the fixed mask 187 is passed.
            if(!needRenew) {
                buttons = 187;
            }
            // The dialog's outcome comes back through handleActivityResult under requestShare.
            com.xyzlf.share.library.util.ShareUtil.showShareDialog(getActivity(), buttons, shareEntity, requestShare, actions);
        }
    }

    private boolean isSelfService(){
        // Ownership here uses the help service's member id, while some other checks use
        // serviceDetail.getMember().
        return ImHelper.isCurrentUser(serviceDetail.getHelpService().getMemberId());
    }

    private void goLogin(){
        startActivity(new Intent(getContext(), CCBLoginActivity.class));
    }

    /**
     * Lays a deleted-notice layout over the whole page. Each call adds another copy.
     */
    private void showDeletedView(){
        View view = View.inflate(getContext(), R.layout.layout_detail_delete, null);
        view.setVisibility(View.VISIBLE);
        rlParent.addView(view);
    }

    /**
     * Has no effect until bindServiceDetail has found the header's deregulation container.
     */
    private void showAuthorDeregulation(){
        if(deregulationLayout != null) {
            View view = View.inflate(getContext(), R.layout.layout_deregulation_author, null);
            view.setVisibility(View.VISIBLE);
            deregulationLayout.addView(view);
        }
    }

    /**
     * Lays the closed-notice layout for non-authors over the whole page, hiding the content.
     */
    private void showOtherDeregulation(){
        View view = View.inflate(getContext(), R.layout.layout_deregulation_other, null);
        view.setVisibility(View.VISIBLE);
        rlParent.addView(view);
    }

    private void showRatingPopup(){
        View popupView = View.inflate(getContext(), R.layout.popup_rating, null);
        // The listeners write into a final array because anonymous classes cannot assign local
        // variables. A bar the user never touches is submitted as 0.
        final float[] ratings = new float[]{0,0,0};
        CustomerRatingBar rating1 = (CustomerRatingBar)popupView.findViewById(R.id.rating_1);
        CustomerRatingBar rating2 = (CustomerRatingBar)popupView.findViewById(R.id.rating_2);
        CustomerRatingBar rating3 = (CustomerRatingBar)popupView.findViewById(R.id.rating_3);
        TextView cancel = (TextView)popupView.findViewById(R.id.tv_cancel);
        TextView sure = (TextView)popupView.findViewById(R.id.tv_sure);
        rating1.setClickable(true);
        rating1.setStepSize(CustomerRatingBar.StepSize.Full);
        rating1.setOnRatingChangeListener(new CustomerRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                ratings[0] = RatingCount;
            }
        });
        rating2.setClickable(true);
        rating2.setStepSize(CustomerRatingBar.StepSize.Full);
        rating2.setOnRatingChangeListener(new CustomerRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                ratings[1] = RatingCount;
            }
        });
        rating3.setClickable(true);
        rating3.setStepSize(CustomerRatingBar.StepSize.Full);
        rating3.setOnRatingChangeListener(new CustomerRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                ratings[2] = RatingCount;
            }
        });
        final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits all three scores, then closes the popup.
                presenter.submitScore(serviceId,ratings[0],ratings[1],ratings[2]);
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // Dims the page; the dismiss listener below restores full opacity.
        PopupHelper.setWindowAlpha(getActivity(), 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupHelper.setWindowAlpha(getActivity(), 1.0f);
            }
        });
        popupWindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
    }

    private void showNavigationDialog(){
        List<String> availableMaps = MapNavigator.getAvailableMapApps(getContext());
        // With no map app installed, the tap does nothing.
        if(availableMaps.size() > 0) {
            if (navigationDialog == null) {
                navigationDialog = BottomDialog.create(getActivity().getSupportFragmentManager())
                        .setLayoutRes(R.layout.cm_navigation_bottom_dialog)
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                v.findViewById(R.id.forward_tv).setVisibility(View.GONE);
                                // Installed apps are checked again when the view is bound. Each
                                // map entry is shown and wired only if its app name is in the
                                // list; cancel is always wired.
                                List<String> availableMaps = MapNavigator.getAvailableMapApps(getContext());
                                if (availableMaps.contains("百度地图")) {
                                    v.findViewById(R.id.baidu_map_tv).setVisibility(View.VISIBLE);
                                    v.findViewById(R.id.baidu_map_tv).setOnClickListener(mapClickListener);
                                } else {
                                    v.findViewById(R.id.baidu_map_tv).setVisibility(View.GONE);
                                }
                                if (availableMaps.contains("高德地图")) {
                                    v.findViewById(R.id.gaode_map_tv).setVisibility(View.VISIBLE);
                                    v.findViewById(R.id.gaode_map_tv).setOnClickListener(mapClickListener);
                                } else {
                                    v.findViewById(R.id.gaode_map_tv).setVisibility(View.GONE);
                                }
                                if (availableMaps.contains("腾讯地图")) {
                                    v.findViewById(R.id.qq_map_tv).setVisibility(View.VISIBLE);
                                    v.findViewById(R.id.qq_map_tv).setOnClickListener(mapClickListener);
                                } else {
                                    v.findViewById(R.id.qq_map_tv).setVisibility(View.GONE);
                                }
                                v.findViewById(R.id.cancel_tv).setOnClickListener(mapClickListener);
                            }
                        });
            }
            // The isAdded check keeps a second tap from showing the dialog while it is already
            // attached.
            if (!navigationDialog.isAdded()) {
                navigationDialog.show();
            }
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case requestCommentSubDetail:
                    // The bounds check protects against a list that changed while the detail
                    // screen was open.
                    if(data != null && clickPosition >= 0 && clickPosition < commentPage.getData().size()) {
                        boolean isFavorites = data.getBooleanExtra("isFabulous", false);
                        CommentListEntity item = commentPage.getData().get(clickPosition);
                        // The count changes only when the like state changed. A comment with 4
                        // likes that comes back liked shows 5. If its state comes back unchanged,
                        // it stays at 4.
                        if (isFavorites != item.isFabulous()) {
                            item.setFabulous(isFavorites);
                            if (isFavorites) {
                                item.setFabulousCount(item.getFabulousCount() + 1);
                            } else {
                                item.setFabulousCount(item.getFabulousCount() - 1);
                            }
                        }
                        item.setFabulous(isFavorites);
                        commentAdapter.notifyDataSetChanged();
                    }
                    break;
                case requestShare:
                    if(data != null){
                        int shareStatus = data.getIntExtra("extra_share_status", -1);
                        // Only status 1 counts as a completed share: the presenter is told, the
                        // local count is increased, and the header label is refreshed.
                        if(shareStatus == 1){
                            presenter.share();
                            OperationCountEntity count = serviceDetail.getOperationCount();
                            count.setShareCount(count.getShareCount() + 1);
                            TextView shareCountView = (TextView) headerView.findViewById(R.id.tv_share_count);
                            shareCountView.setText(String.format(getString(R.string.share_count), count.getShareCount()));
                            ToastUtils.showToast("分享成功");
                        }
                        // An action picked in the dialog runs only if the activity has not been
                        // destroyed meanwhile.
                        if(data.getBooleanExtra("extra_is_action", false)
                                && !((BaseActivity)getActivity()).isDestroyedCompatible()){
                            performAction(data.getIntExtra("extra_action_result", 0));
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onSubCommentsLoaded(HasSubCommentEntity hasSubCommentEntity) {
        if(hasSubCommentEntity != null && hasSubCommentEntity.getCommentInfo() != null){
            // Page 1 replaces the list; any other page appends to it.
            if(commentPage.getCurrentPage() == 1){
                commentPage.getData().clear();
            }
            commentPage.getData().addAll(hasSubCommentEntity.getCommentInfo().getData());
            commentPage.setTotal(hasSubCommentEntity.getCommentInfo().getTotal());
            // The adapter's sub-comment map is replaced with the groups from this response alone.
            commentAdapter.setSubComments(groupSubComments(hasSubCommentEntity.getSubCommentInfo()));
            // The label shows this response's top-level count plus its sub-comment count. For
            // example, 10 comments and 4 replies show 14.
            long total = hasSubCommentEntity.getCommentInfo().getData().size() + hasSubCommentEntity.getSubCommentInfo().size();
            commentCountView.setText(String.format(getString(R.string.consult_count), total));
            tvComment.setText(String.format(getString(R.string.consult_count), total));
            // Tells the adapter whether more pages remain, which stops or allows further
            // onLoadMoreRequested calls.
            if(commentPage.hasNextPage()){
                commentAdapter.loadMoreComplete();
            }else{
                commentAdapter.loadMoreEnd();
            }
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onServiceDetailLoaded(ServiceListEntity serviceDetail) {
        if(serviceDetail == null) {
            // A null detail is handled as a network error on the loading view.
            onError(null);
        }else {
            dismissLoading();
            this.serviceDetail = serviceDetail;
            if (this.serviceDetail == null || this.serviceDetail.getHelpService() == null || this.serviceDetail.getHelpService().getIsDelete() == 1) {
                //需要显示已删除的标记
                llOperation.setVisibility(View.GONE);
                showDeletedView();
            }else {
                // Returning from payment only updates the call button and needRenew for the
                // renewed state; the header is not rebound and comments are not reloaded.
                if(waitingPay){//说明是从支付返回
                    waitingPay = false;
                    if(ImHelper.isCurrentUser(this.serviceDetail.getMember().getId()) && this.serviceDetail.getHelpService().needRenew()){//续期
                        callPhoneButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_border_service_renew));
                        callPhoneButton.setText("续期");
                        needRenew = true;
                    }else{//普通
                        callPhoneButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_border_shop_call_phone));
                        callPhoneButton.setText("电话");
                        needRenew = false;
                    }
                }else{
                    // Rebuilds the options menu so onCreateOptionsMenu sees the loaded detail and
                    // can add the more button.
                    getActivity().invalidateOptionsMenu();
                    bindServiceDetail();
                    // bindServiceDetail runs first because it is what sets deregulated for closed
                    // services viewed by others.
                    if(!deregulated) {
                        presenter.loadSubComments(serviceId, true, 3, commentPage.getNextPage(), commentPage.getPageSize());
                    }
                }
            }
        }
    }

    @Override
    public void onOrderCreated(ShoppingOrderEntity order) {
        // Requires onProductLoaded to have stored sysProduct. A zero price is paid from the
        // balance; otherwise waitingPay is set so that onStart reloads the service after the
        // payment screen returns.
        if(sysProduct.getPrice() == 0){
            presenter.payByBalance(order.getOrderId());
        }else{
            waitingPay = true;
            PaymentActivity.start(getContext(), order);
        }
    }

    @Override
    public void onProductLoaded(SysProductEntity sysProductEntity) {
        sysProduct = sysProductEntity;
        // Builds 30 options for 1 to 30 days. At a price of 2, the third option reads "3天6元".
        priceOptions = new ArrayList<>();
        if(sysProductEntity.getPrice() == 0) {
            for (int i = 1; i < 31; i++) {
                priceOptions.add(i + "天");
            }
        }else{
            for (int i = 1; i < 31; i++) {
                priceOptions.add(i + "天" + sysProductEntity.getPrice() * i + "元");
            }
        }
        com.bigkoo.pickerview.OptionsPickerView pickerView = new com.bigkoo.pickerview.OptionsPickerView.Builder(getContext(), new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                presenter.addSysOrder(serviceId, SysProductEnum.SERVICE_EXHIBITION.getId(), options1 + 1);
            }
        }).setContentTextSize(18).build();
        pickerView.setPicker(priceOptions);
        pickerView.show();
    }

    public void setPresenterInternal(ServiceDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onShareResult(boolean success) {
        if(success){
            shareFailCount = 0;
        }else{
            shareFailCount ++;
            if(shareFailCount < 2) {
                presenter.share();
            }
        }
    }

    @Override
    public void onFabulousResult(boolean success, BaseBean baseBean) {
        // The pending flag clears on every result, so the user can tap again even after a failure.
        fabulousPending = false;
        if(success){
            // Guards against the list shrinking while the request was in flight.
            if(fabulousPosition < commentPage.getData().size()) {
                CommentListEntity entity = commentPage.getData().get(fabulousPosition);
                entity.setFabulous(true);
                entity.setFabulousCount(entity.getFabulousCount() + 1);
                commentAdapter.notifyDataSetChanged();
            }
        }else{
            if(baseBean != null) {
                ToastUtils.showBeanError(baseBean, false);
            }
        }
    }

    @Override
    public boolean isViewAdded() {
        return isAdded();
    }

    @Override
    public ServiceListEntity getServiceDetail() {
        return serviceDetail;
    }

    @Override
    public void onUnfabulousResult(boolean success, BaseBean baseBean) {
        // Mirrors onFabulousResult, clearing the liked state and lowering the count by one.
        fabulousPending = false;
        if(success){
            if(fabulousPosition < commentPage.getData().size()) {
                CommentListEntity entity = commentPage.getData().get(fabulousPosition);
                entity.setFabulous(false);
                entity.setFabulousCount(entity.getFabulousCount() - 1);
                commentAdapter.notifyDataSetChanged();
            }
        }else{
            if(baseBean != null) {
                ToastUtils.showBeanError(baseBean, false);
            }
        }
    }

    public void bindServiceDetail(){
        // Looks up every header view on each bind. callPhoneButton, voiceImage and the two count
        // views are kept in fields for later callbacks.
        deregulationLayout = (LinearLayout)headerView.findViewById(R.id.ll_deregulation);
        RatioImageView riHead = (RatioImageView)headerView.findViewById(R.id.riv_head);
        RatioImageView rivSex = (RatioImageView)headerView.findViewById(R.id.iv_sex);
        TextView tvServiceScope = (TextView)headerView.findViewById(R.id.tv_service_scope);
        RatioImageView rivServiceType = (RatioImageView)headerView.findViewById(R.id.iv_service_type);
        TextView tvRealName = (TextView)headerView.findViewById(R.id.tv_real_name);
        TextView tvSendTime = (TextView)headerView.findViewById(R.id.tv_send_time);
        RelativeLayout rlResource = (RelativeLayout)headerView.findViewById(R.id.rl_resource);
        LinearLayout llImagesLayout = (LinearLayout)headerView.findViewById(R.id.ll_images_layout);
        RatioImageView rivVideoImage = (RatioImageView)headerView.findViewById(R.id.riv_video_img);
        RatioImageView rivVideoStart = (RatioImageView)headerView.findViewById(R.id.iv_video_start);
        TextView tvServicePrice = (TextView)headerView.findViewById(R.id.tv_service_price);
        callPhoneButton = (TextView)headerView.findViewById(R.id.tv_call_phone);
        TextView tvServiceDetail = (TextView)headerView.findViewById(R.id.tv_service_detail);
        LinearLayout llVoiceLayout = (LinearLayout)headerView.findViewById(R.id.ll_voice_layout);
        LinearLayout llVoice = (LinearLayout)headerView.findViewById(R.id.ll_voice);
        voiceImage = (RatioImageView)headerView.findViewById(R.id.iv_service_voice);
        TextView tvServiceVoiceTime = (TextView)headerView.findViewById(R.id.tv_service_voice_time);
        LinearLayout llStar = (LinearLayout)headerView.findViewById(R.id.ll_star);
        RatingBar rbRating = (RatingBar)headerView.findViewById(R.id.rb_rating);
        TextView tvStar = (TextView)headerView.findViewById(R.id.tv_star);
        TextView tvSendAddress = (TextView)headerView.findViewById(R.id.tv_send_address);
        TextView tvShopNavigation = (TextView)headerView.findViewById(R.id.tv_shop_navigation);
        LinearLayout llCommentHead = (LinearLayout)headerView.findViewById(R.id.ll_comment_head);
        commentCountView = (TextView)headerView.findViewById(R.id.tv_comment_count);
        TextView viewCountView = (TextView)headerView.findViewById(R.id.tv_view_count);
        TextView shareCountView = (TextView)headerView.findViewById(R.id.tv_share_count);
        favoritesCountView = (TextView)headerView.findViewById(R.id.tv_favorites_count);

        // A status of -1 means the service is closed: the bottom bar is hidden. The author sees an
        // inline notice, while others get a full overlay and no comment loading.
        if(serviceDetail.getHelpService().getStatue() == -1){//此条记录已被关闭
            llOperation.setVisibility(View.GONE);
            if(isSelfService()){//作者
                showAuthorDeregulation();
            }else{//非作者
                deregulated = true;
                showOtherDeregulation();
            }
        }
        // Falls back to 0 when operation counts are missing.
        int commentCount = 0;
        if(ImHelper.isCurrentUser(serviceDetail.getMember().getId())){
            tvShopNavigation.setVisibility(View.GONE);
        }
        if(serviceDetail.getOperationCount() != null){
            commentCount = serviceDetail.getOperationCount().getCommentCount();
        }
        commentCountView.setText(String.format(getString(R.string.consult_count), commentCount));
        tvComment.setText(String.format(getString(R.string.consult_count), commentCount));

        ImageUtils.loadCircleImage(getContext(), serviceDetail.getMember().getHeadPortrait(), riHead, serviceDetail.getMember().getSex());
        riHead.setOnClickListener(clickListener);
        // Type 2 gets the demand title; type 1 and every other value get the supply title.
        if(serviceDetail.getHelpService().getServiceType() == 1) {
            setToolbarTitle("供应详情");
        }else if(serviceDetail.getHelpService().getServiceType() == 2) {
            setToolbarTitle("需求详情");
        }else{
            setToolbarTitle("供应详情");
        }
        rivServiceType.setImageResource(serviceDetail.getServiceTypeResId());
        rivSex.setImageResource(serviceDetail.getSexResId());
        // The sex icon is set but then always hidden.
        rivSex.setVisibility(View.GONE);
        tvRealName.setText(serviceDetail.getMember().getRealName());
        tvServiceScope.setText(serviceDetail.getHelpService().getTitle());
        tvSendAddress.setText(serviceDetail.getSendDistrict() + serviceDetail.getDistance(ImHelper.getLatitude(), ImHelper.getLongitude()));
        tvSendTime.setText(serviceDetail.getSendDate());
        tvServiceDetail.setText(serviceDetail.getHelpService().getContent());
        tvServicePrice.setText(serviceDetail.getServicePrice());
        tvStar.setText(serviceDetail.getStar() + "分");
        // The call button has three states. An owner needing renewal sees it as a renew button. An
        // owner with nothing to renew has it hidden. Everyone else sees it as a phone button.
        if(ImHelper.isCurrentUser(serviceDetail.getMember().getId())) {
            if(serviceDetail.getHelpService().needRenew()) {
                callPhoneButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_border_service_renew));
                callPhoneButton.setText("续期");
                needRenew = true;
            }else{
                callPhoneButton.setVisibility(View.GONE);
                needRenew = false;
            }
        }else{
            callPhoneButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_border_shop_call_phone));
            callPhoneButton.setText("电话");
            needRenew = false;
        }
        callPhoneButton.setOnClickListener(clickListener);

        // With a video and at least one image, the first image is the video thumbnail. With images
        // and no video, they fill a grid. With neither, the whole resource area is hidden.
        if(!TextUtils.isEmpty(serviceDetail.getHelpService().getVideoUrl())) {
            if(serviceDetail.getServiceImgs().length != 0) {
                rlResource.setVisibility(View.VISIBLE);
                llImagesLayout.setVisibility(View.GONE);
                //视频缩略图
                ImageLoader.loadSmallImage(getContext(), serviceDetail.getServiceImgs()[0], rivVideoImage);
                rivVideoImage.setOnClickListener(clickListener);
                rivVideoStart.setOnClickListener(clickListener);
            }else{
                rlResource.setVisibility(View.GONE);
                llImagesLayout.setVisibility(View.GONE);
                rivVideoImage.setVisibility(View.GONE);
                rivVideoStart.setVisibility(View.GONE);
            }
        }else{
            if(serviceDetail.getServiceImgs().length != 0) {
                rlResource.setVisibility(View.VISIBLE);
                llImagesLayout.setVisibility(View.VISIBLE);
                rivVideoImage.setVisibility(View.GONE);
                rivVideoStart.setVisibility(View.GONE);
                ImageUtils.showImageGridWithMargins(getContext(), llImagesLayout, serviceDetail.getServiceImgs());
            }else{
                rlResource.setVisibility(View.GONE);
                llImagesLayout.setVisibility(View.GONE);
                rivVideoImage.setVisibility(View.GONE);
                rivVideoStart.setVisibility(View.GONE);
            }
        }
        // A player is created only when there is audio. The ll_voice click also creates one if it
        // is missing.
        if(TextUtils.isEmpty(serviceDetail.getHelpService().getAudioUrl())) {
            llVoiceLayout.setVisibility(View.GONE);
        }else{
            tvServiceVoiceTime.setText(serviceDetail.getHelpService().getAudioTime() + "s");
            audioPlayer = new AudioPlayer(getContext());
        }
        rbRating.setRating(serviceDetail.getStar());
        OperationCountEntity operationCount = serviceDetail.getOperationCount();
        // Each count shows 0 when operation counts are absent.
        viewCountView.setText(String.format(getString(R.string.view_count2), operationCount == null ? 0 : operationCount.getClickCount()));
        shareCountView.setText(String.format(getString(R.string.share_count), operationCount == null ? 0 : operationCount.getShareCount()));
        favoritesCountView.setText(String.format(getString(R.string.favorites_count), operationCount == null ? 0 : operationCount.getFavoritesCount()));
        tvShopNavigation.setOnClickListener(clickListener);
        llVoice.setOnClickListener(clickListener);
        llStar.setOnClickListener(clickListener);
    }

    /**
     * Shared by bindServiceDetail and the voice click handler.
     */
    private AudioPlayer audioPlayer;
    @Override
    public void onCommentResult(boolean success, BaseBean baseBean) {
        if(success){
            ToastUtils.showToast("评论成功");
            // Raises the local comment count. This requires the operation counts to be present.
            serviceDetail.getOperationCount().setCommentCount(serviceDetail.getOperationCount().getCommentCount() + 1);
            // Sets the page counter back to 0 before asking for the next page, which restarts
            // paging. onSubCommentsLoaded clears the list only when the current page reads 1.
            commentPage.setCurrentPage(0);
            presenter.loadSubComments(serviceId, true, 3, commentPage.getNextPage(), commentPage.getPageSize());
        }else{
            if(baseBean != null) {
                ToastUtils.showBeanError(baseBean, false);
            }
        }
    }

    @Override
    public void onDeleteCommentResult(boolean success, BaseBean baseBean) {
        // The flag clears before checking the outcome, so a failed delete can be tried again.
        deleting = false;
        if(success){
            commentPage.getData().remove(deletePosition);
            commentAdapter.notifyDataSetChanged();
        }else{
            if(baseBean != null) {
                ToastUtils.showBeanError(baseBean, false);
            }
        }
    }

    @Override
    public void dismissLoading() {
        // Only the first call reaches the host, because the reference is dropped afterwards.
        if(loadingView != null) {
            loadingView.dismissLoading();
            loadingView = null;
        }
    }

    @Override
    public void onDeleteServiceResult(boolean success, BaseBean baseBean) {
        if(success){
            ToastUtils.showToast("删除成功");
            // Returns the result code and a deleted flag to the caller, then closes the screen.
            Intent data = new Intent();
            data.putExtra("code", baseBean.getCode());
            data.putExtra("extra_is_delete", true);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }else{
            if(baseBean != null) {
                ToastUtils.showBeanError(baseBean, false);
            }
        }
    }

    @Override
    public void onFollowResult(boolean success, BaseBean baseBean) {
        if(success){
            ToastUtils.showToast("关注成功");
            // Updating the local status makes the next share dialog offer unfollow instead of
            // follow.
            serviceDetail.getOperationStatue().setIsFollow(true);
        }else{
            if(baseBean != null) {
                ToastUtils.showBeanError(baseBean, false);
            }
        }
    }

    @Override
    public void onUnfollowResult(boolean success, BaseBean baseBean) {
        if(success){
            ToastUtils.showToast("取消关注成功");
            serviceDetail.getOperationStatue().setIsFollow(false);
        }else{
            if(baseBean != null) {
                ToastUtils.showBeanError(baseBean, false);
            }
        }
    }

    @Override
    public void onFavoriteResult(boolean success, BaseBean baseBean) {
        if(success){
            ToastUtils.showToast("收藏成功");
            // Updates the flag that decides the next share dialog's favorite option, plus the
            // header count.
            serviceDetail.getOperationStatue().setIsFavorites(true);
            serviceDetail.getOperationCount().setFavoritesCount(serviceDetail.getOperationCount().getFavoritesCount() + 1);
            favoritesCountView.setText(String.format(getString(R.string.favorites_count), serviceDetail.getOperationCount().getFavoritesCount()));
        }else{
            if(baseBean != null) {
                ToastUtils.showBeanError(baseBean, false);
            }
        }
    }

    @Override
    public void onUnfavoriteResult(boolean success, BaseBean baseBean) {
        if(success){
            ToastUtils.showToast("取消收藏成功");
            // Reverses onFavoriteResult: the dialog offers favorite again and the count drops by
            // one.
            serviceDetail.getOperationStatue().setIsFavorites(false);
            serviceDetail.getOperationCount().setFavoritesCount(serviceDetail.getOperationCount().getFavoritesCount() - 1);
            favoritesCountView.setText(String.format(getString(R.string.favorites_count), serviceDetail.getOperationCount().getFavoritesCount()));
        }else{
            if(baseBean != null) {
                ToastUtils.showBeanError(baseBean, false);
            }
        }
    }

    @Override
    public void onAddViewResult(boolean success, BaseBean<Void> voidBaseBean) {
        // Every failure schedules another attempt in 5 seconds, with no limit. onDestroy removes
        // any pending attempt.
        if(!success){//计数失败，延时重试
            addViewHandler.sendEmptyMessageDelayed(REQUEST_ADD_VIEW, 5 * 1000);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements LoadingView gets loading and error feedback.
        if(context instanceof  LoadingView){
            loadingView = (LoadingView)context;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The more button appears only for a loaded service that is neither deleted nor closed.
        if(serviceDetail == null || serviceDetail.getHelpService() == null || serviceDetail.getHelpService().getIsDelete() == 1 || serviceDetail.getHelpService().getStatue() == -1){
            //已删除或已关闭时不显示更多按钮
        }else{
            inflater.inflate(R.menu.only_more, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_help_service_detail, container, false);
        // Views must be bound before initAdapter uses recyclerView. The adapter must exist before
        // loadData starts callbacks that use it.
        unbinder = ButterKnife.bind(this, root);
        setHasOptionsMenu(true);
        initAdapter();
        loadData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Removing pending messages keeps the handler from calling the presenter after the
        // fragment is destroyed.
        addViewHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        // A failed load shows the host's network-error state, if the host has one.
        if(loadingView != null){
            loadingView.setNetError();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.riv_head:
                PersonalDetailActivity.startFromCCB(getContext(), commentPage.getData().get(position).getMember());
                break;
            case R.id.ll_comment_fabulous:
                if(ImHelper.isNotLoggedIn()){
                    goLogin();
                    break;
                }
                // While a like request is pending, taps are ignored. The comment's current state
                // decides whether to like or unlike.
                if(!fabulousPending){
                    fabulousPending = true;
                    fabulousPosition = position;
                    if(commentPage.getData().get(position).isFabulous()){
                        presenter.cancelFabulous(commentPage.getData().get(position).getComment().getId());
                    }else{
                        presenter.addFabulous(commentPage.getData().get(position).getComment().getId());
                    }
                }
                break;
            case R.id.tv_comment_son:
                if(ImHelper.isNotLoggedIn()){
                    goLogin();
                    break;
                }
                CommentListEntity entity = commentPage.getData().get(position);
                // Replying to a top-level comment passes replyMemberId 0 and that comment's id as
                // target.
                showCommentPopup(recyclerView, "回复" + entity.getMember().getNickName(), 0, entity.getComment().getId());
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored so handleActivityResult can update this comment's like state when the detail
        // screen returns.
        clickPosition = position;
        CommentDetailActivity.startForResult(getActivity(), requestCommentSubDetail, serviceId, TargetTypeEnum.HELP_SERVICE.getType(),
                commentPage.getData().get(position).getComment().getId(), serviceDetail);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the user's own comments offer delete. Returning true consumes the long press; other
        // comments fall through with false.
        if(commentPage != null && commentPage.getData() != null && position < commentPage.getData().size()){
            if(ImHelper.isCurrentUser(commentPage.getData().get(position).getMember().getId())){
                CommentListEntity entity = commentPage.getData().get(position);
                // longClickView is the row recorded by touchListener on touch-down, so the popup
                // anchors to the pressed row.
                showDeletePopup(longClickView, entity, position);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
            // Requests the next page; onSubCommentsLoaded appends it and updates the load-more
            // state.
            presenter.loadSubComments(serviceId, true, 3, commentPage.getNextPage(), commentPage.getPageSize());
    }

    @OnClick({R.id.iv_share, R.id.iv_comment_show, R.id.ll_operation, R.id.tv_comment})
    public void onViewClicked(View view) {
        // Taps before the detail loads are ignored. Sharing and consulting show an owner or
        // non-owner toast instead while a renewal is pending.
        if(serviceDetail != null) {
            switch (view.getId()) {
                case R.id.iv_share:
                    if(needRenew){
                        if(isSelfService()){
                            ToastUtils.showToast("请先续期");
                        }else{
                            ToastUtils.showToast("该服务已过期");
                        }
                    }else {
                        share();
                    }
                    break;
                case R.id.iv_comment_show:
                case R.id.tv_comment:
                    if (commentPage.getData() == null || commentPage.getData().size() <= 0) {
                    } else {
                        // Position 0 is the header, so position 1 is the first comment; with no
                        // comments nothing scrolls.
                        recyclerView.scrollToPosition(1);
                    }
                    break;
                case R.id.ll_operation:
                    if(needRenew){
                        if(isSelfService()){
                            ToastUtils.showToast("请先续期");
                        }else{
                            ToastUtils.showToast("该服务已过期");
                        }
                    }else {
                            if (ImHelper.isNotLoggedIn()) {
                                goLogin();
                                break;
                            }
                            // Zero reply member and zero target mark a new top-level consultation.
                            showCommentPopup(recyclerView, getString(R.string.need_consult), 0L, 0L);
                        }
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens the share dialog.
        share();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(Object presenter) {
        setPresenterInternal((ServiceDetailContract.Presenter)presenter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first start schedules the view-count report 5 seconds later.
        if(!started){
            addViewHandler.sendEmptyMessageDelayed(REQUEST_ADD_VIEW, 5 * 1000);
            started = true;
        }
        // After returning from payment, reloads the service so onServiceDetailLoaded can take its
        // waitingPay branch.
        if(waitingPay){
            presenter.loadServiceInfo();
        }
    }

    @Override
    public void showLoading() {
        if(loadingView != null){
            loadingView.showLoading();
        }
    }

    @Override
    public void onSubCommentClick(CommentListEntity comment) {
        if(comment != null && comment.getMember() != null && comment.getComment() != null){
            // Replies to a sub-comment target that sub-comment's own target comment, together with
            // its author's member id.
            showCommentPopup(recyclerView, "回复" + comment.getMember().getNickName(), comment.getMember().getId(), comment.getComment().getTargetCommentId());
        }
    }

    /**
     * Set by onProductLoaded and read by onOrderCreated to choose balance payment or the payment
     * screen.
     */
    private SysProductEntity sysProduct;
    /**
     * Set when the payment screen opens. onStart then reloads, and onServiceDetailLoaded clears
     * it.
     */
    private boolean waitingPay;

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                longClickView = view;
                int[] viewPos = new int[2];
                view.getLocationOnScreen(viewPos);
                touchRawX = motionEvent.getRawX();
                // touchOffsetY is the distance from the touch up to the bottom of the touched
                // view. For example, a view bottom at 900 and a touch at 860 give 40. Returning
                // false leaves the event to the row's normal click handling.
                touchOffsetY = (viewPos[1] + view.getHeight()) - motionEvent.getRawY();
            }
            return false;
        }
    };

    private final int REQUEST_ADD_VIEW = 1101;

    /**
     * Created without a looper, so the handler uses the looper of the thread that constructs the
     * fragment. Each REQUEST_ADD_VIEW message reports one view.
     */
    private Handler addViewHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REQUEST_ADD_VIEW:
                    presenter.addView(serviceId);
                    break;
            }
        }
    };

    /**
     * Request codes that handleActivityResult uses to tell the comment-detail result from the
     * share-dialog result.
     */
    private final int requestCommentSubDetail = 1001;

    private final int requestShare = 1002;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Header taps are ignored until the detail has loaded.
            if(serviceDetail != null) {
                switch (v.getId()) {
                    case R.id.riv_head:
                        if(ImHelper.isNotLoggedIn()){
                            goLogin();
                        }else {
                            // Opens a one-to-one chat, using the author's phone number as the
                            // session account.
                            SessionHelper.startP2PSession(getContext(), "" + serviceDetail.getMember().getPhone());
                        }
                        break;
                    case R.id.ll_voice:
                        if(audioPlayer == null){
                            audioPlayer = new AudioPlayer(getContext());
                        }
                        // Each tap stops any current playback and starts the clip again from the
                        // beginning.
                        if (audioPlayer.isPlaying()) {
                            audioPlayer.stop();
                        }
                        audioPlayer.setDataSource(serviceDetail.getHelpService().getAudioUrl());
                        audioPlayer.setOnPlayListener(new OnPlayListener() {
                            @Override
                            public void onPrepared() {
                                // The play image is an animation started once playback is
                                // prepared. onCompletion expects that same animation drawable to
                                // still be in place.
                                voiceImage.setImageResource(R.drawable.voice_play);
                                ((AnimationDrawable) voiceImage.getDrawable()).start();
                            }

                            @Override
                            public void onCompletion() {
                                ((AnimationDrawable) voiceImage.getDrawable()).stop();
                                voiceImage.setImageResource(R.drawable.service_voice3);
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
                        audioPlayer.start(AudioManager.STREAM_MUSIC);
                        break;
                    case R.id.tv_call_phone:
                        if(ImHelper.isNotLoggedIn()){
                            goLogin();
                        }else {
                            // Renewal runs loadSystemProduct, then onProductLoaded shows the day
                            // picker, addSysOrder places the order, and onOrderCreated pays.
                            if(needRenew) {
                                presenter.loadSystemProduct();
                            }else {
                                CommonUtils.callPhone(getActivity(), serviceDetail.getHelpService().getLinkPhone());
                            }
                        }
                        break;
                    case R.id.ll_star:
                        showRatingPopup();
                        break;
                    case R.id.tv_shop_navigation:
                        showNavigationDialog();
                        break;
                    case R.id.iv_video_start:
                    case R.id.riv_video_img:
                        VideoActivity.start(getContext(), serviceDetail.getHelpService().getVideoUrl(),
                                TextFormatUtils.firstPipeItem(serviceDetail.getHelpService().getImages()), "");
                        break;
                }
            }
        }
    };

    private View.OnClickListener mapClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog closes on every tap. The cancel entry matches no map, so it only closes.
            navigationDialog.dismiss();
            if (serviceDetail != null) {
                String mapName = null;
                if (v.getId() == R.id.baidu_map_tv) {
                    mapName = "百度地图";
                } else if (v.getId() == R.id.gaode_map_tv) {
                    mapName = "高德地图";
                } else if (v.getId() == R.id.qq_map_tv) {
                    mapName = "腾讯地图";
                }
                if (mapName != null) {
                    // Navigation uses the service's coordinates and area with the chosen map app's
                    // name.
                    MapNavigator.navigateByMapName(getContext(), mapName, serviceDetail.getHelpService().getLatitude(),
                            serviceDetail.getHelpService().getLongitude(), serviceDetail.getHelpService().getArea());
                }
            }
        }
    };
}
