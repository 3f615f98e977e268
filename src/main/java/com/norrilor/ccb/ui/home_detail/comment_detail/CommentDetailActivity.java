/*
 * Shows one comment and its replies. It loads the comment by id and may fetch the item it was
 * posted on (an article, help service, moment or charitable project) to fill a header, then pages
 * the replies into a pull-to-refresh list. Control runs onCreate → loadComment → loadSource or
 * showComments → buildHeader and onRefresh → loadComments, and each source loader ends in
 * showComments whether its request succeeded or not. The like, delete, report, copy and reply
 * actions share state: fromHeader says whether a result applies to the header comment or to the
 * list row at selectedPosition, and touchX and touchY from the touch listener place the action
 * popups.
 */
package com.norrilor.ccb.ui.home_detail.comment_detail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.bean.ArticleInfoEntity;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CharitableDetailEntity;
import com.norrilor.ccb.data.bean.CharitableProjectListEntity;
import com.norrilor.ccb.data.bean.CommentEntity;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.DynamicInfoEntity;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.ArticleService;
import com.norrilor.ccb.http.ccb.CharitableProjectService;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.HelpServiceService;
import com.norrilor.ccb.http.ccb.MomentService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.ui.commonweal.detail.display.CommonwealDetailActivity;
import com.norrilor.ccb.ui.complaints.ComplaintTypesActivity;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.details.dynamic.DynamicDetailActivity;
import com.norrilor.ccb.ui.helpservice.details.service.ServiceDetailActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.view.RatioImageView;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for refresh, load-more, child clicks and long clicks on the
 * reply list. Those callbacks and every network observer, which observes on the main thread, all
 * run on the main thread, so the shared fields below are read and written without locking.
 */
public class CommentDetailActivity extends LoginBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Loading overlay. tvLoad shows the retry message after a failed load, and a tap on it
     * (onViewClicked) restarts the step that failed. rlLoadBg is hidden once showComments runs.
     */
    @BindView(R.id.tv_load)
    TextView tvLoad;
    @BindView(R.id.loading_icon)
    RatioImageView loadingIcon;
    @BindView(R.id.loading_progress)
    ProgressBar loadingProgress;
    @BindView(R.id.rl_load_bg)
    RelativeLayout rlLoadBg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Receives the deleted-comment layout when the server reports success but returns no data.
     */
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    /**
     * Enabled only after the main comment loads. A pull calls onRefresh, which restarts paging
     * from the first page.
     */
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Header like count and icon (see fabulousIcon), found in buildHeader. The like handlers
     * update them in place because the adapter never rebinds the header.
     */
    private TextView fabulousCountView;
    private UserOperationService operationService;
    /**
     * Holds every request subscription started by this screen.
     */
    private CompositeDisposable disposables;
    private CommentService commentService;
    /**
     * Source item shown in the header's item block, taken from the sourceData extra or from a
     * loadSource fetch. buildHeader checks these fields in the order service, article, dynamic,
     * charitable and uses the first non-null one.
     */
    private ServiceListEntity serviceSource;
    private ArticleListEntity articleSource;
    private DynamicListEntity dynamicSource;
    private CharitableProjectListEntity charitableSource;
    private ArticleService articleService;
    private HelpServiceService helpServiceService;
    private MomentService momentService;
    private CharitableProjectService charitableService;
    /**
     * Read from the intent extras, with 0 when absent. targetId and targetType are then replaced
     * by the values in the loaded comment. They decide which source loader runs, where openTarget
     * navigates and where replies are posted.
     */
    private long targetId;
    private int targetType;
    private long commentId;

    /**
     * mainComment is the server wrapper with the like state and count, comment is its inner record
     * and author is its member. author stays null until loadComment succeeds, and onViewClicked
     * uses that to decide which step to retry.
     */
    private CommentListEntity mainComment;
    private CommentEntity comment;
    /**
     * Reply paging state. Its data list is the same list the adapter renders, so adding to it or
     * removing from it and then notifying the adapter updates the screen.
     */
    private BasePagerBean<CommentListEntity> commentPager;
    private CommentAdapter commentAdapter;
    private MemberEntity author;
    /**
     * Set to true by header clicks and to false by reply-row clicks. The like and delete results
     * read it to choose between the header comment and the row at selectedPosition.
     */
    private boolean fromHeader;
    /**
     * Set when the header comment's like state changes; onBackPressed then returns the new state
     * to the caller.
     */
    private boolean fabulousChanged;
    /**
     * Busy flags: fabulousBusy drops repeat like taps and deleteBusy drops repeat delete taps
     * while a request is pending. Each is cleared when its request answers or fails, unless the
     * activity is already finishing.
     */
    private boolean fabulousBusy;
    private boolean deleteBusy;
    private ImageView fabulousIcon;

    /**
     * Fetches the comment by id. On success with data it records the target, the author and a
     * fresh empty pager, enables pull-to-refresh, then either fetches the source item or goes
     * straight to showComments. Success without data shows a deleted notice. An error code or a
     * transport failure switches the overlay to the retry message.
     */
    private void loadComment(long commentId) {
        disposables.add(commentService.getInfoById(ImHelper.getToken(), commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<CommentListEntity>>() {
                    @Override
                    public void onNext(BaseBean<CommentListEntity> bean) {
                        handleResult(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The isFinishing checks skip UI work for answers that arrive after the
                        // activity has started closing.
                        if (!isFinishing()) {
                            loadingProgress.setVisibility(View.GONE);
                            tvLoad.setText("网络不给力,点击屏幕重新加载");
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleResult(@NonNull BaseBean<CommentListEntity> bean) {
                        if (isFinishing() || bean == null) {
                            return;
                        }
                        if (bean.isSuccess()) {
                            if (bean.getData() != null) {
                                mainComment = bean.getData();
                                if (mainComment != null) {
                                    comment = mainComment.getComment();
                                    if (comment != null) {
                                        targetId = comment.getTargetId();
                                        targetType = comment.getTargetType();
                                    }
                                    author = mainComment.getMember();

                                    refreshLayout.setEnabled(true);
                                    refreshLayout.setOnRefreshListener(CommentDetailActivity.this);

                                    // Starts at page 0, the same value onRefresh resets to before
                                    // each reload.
                                    commentPager = new BasePagerBean<>();
                                    commentPager.setCurrentPage(0L);
                                    commentPager.setData(new ArrayList<CommentListEntity>());

                                    /**
                                     * 加载资源
                                     */
                                    if (dynamicSource == null && serviceSource == null && articleSource == null) {
                                        // Only a dynamic, service or article source from the
                                        // intent skips this fetch; otherwise loadSource fetches by
                                        // targetType.
                                        loadSource();
                                    } else {
                                        showComments();
                                    }
                                }
                            } else {
                                // Success with no data is treated as a comment that no longer
                                // exists: the loading overlay is dismissed and a full-size deleted
                                // notice is laid over the content.
                                dismissLoading();
                                View deleteView = View.inflate(CommentDetailActivity.this, R.layout.layout_detail_delete, null);
                                deleteView.setVisibility(View.VISIBLE);
                                deleteView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                rlContent.addView(deleteView);
                            }
                        } else {
                            // A non-success code keeps the overlay up with the retry message. A
                            // tap on it reloads the comment, because author is still null.
                            ToastUtils.showBeanError(bean, false);
                            loadingProgress.setVisibility(View.GONE);
                            tvLoad.setText("网络不给力,点击屏幕重新加载");
                        }
                    }
                }));
    }

    /**
     * Shows a report, like and copy popup just above the last touch point recorded by
     * touchListener. The like entry's label follows the entity's current state. The like toggle
     * goes through cancelFabulous or addFabulous, which apply their result according to
     * fromHeader, so callers set fromHeader before calling this.
     */
    private void showReportPopup(View view, final CommentListEntity entity) {
        if (entity == null) {
            return;
        }

        final View popupView = View.inflate(this, R.layout.popup_comment_report, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A MeasureSpec value of 0 is UNSPECIFIED, so the content is measured at its natural size
        // before being shown; the size is needed to position the popup.
        popupView.measure(0, 0);

        int width = popupView.getMeasuredWidth();
        int height = popupView.getMeasuredHeight();

        View reportView = popupView.findViewById(R.id.tv_report);
        TextView fabulousView = (TextView) popupView.findViewById(R.id.tv_fabulous);
        View copyView = popupView.findViewById(R.id.tv_copy);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_report:
                        if (entity.getComment() != null) {
                            // Opens the complaint screen for this comment, passing the comment
                            // target type and the comment's id.
                            ComplaintTypesActivity.start(CommentDetailActivity.this, TargetTypeEnum.COMMENT.getType(), entity.getComment().getId());
                        }
                        break;
                    case R.id.tv_fabulous:
                        // A user who is not logged in is sent to the login screen instead of
                        // liking.
                        if (ImHelper.needLogin()) {
                            gotoLogin();
                            return;
                        }

                        if (entity.getComment() != null) {
                            if (entity.isFabulous()) {
                                cancelFabulous(entity.getComment().getId());
                            } else {
                                addFabulous(entity.getComment().getId());
                            }
                        }
                        break;
                    case R.id.tv_copy:
                        // Any exception here, including a comment with no inner record, ends in
                        // the failure toast instead of a crash.
                        try {
                            ClipboardManager mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData mClipData = ClipData.newPlainText("text", entity.getComment().getContent());
                            mClipboard.setPrimaryClip(mClipData);

                            ToastUtils.showToast("已复制到粘贴板");
                        } catch (Exception e) {
                            ToastUtils.showToast("复制到粘贴板失败");
                        }
                        break;
                }
                popupWindow.dismiss();
            }
        };

        if (entity.isFabulous()) {
            fabulousView.setText(R.string.operation_cancel_fabulous);
        } else {
            fabulousView.setText(R.string.operation_fabulous);
        }

        reportView.setOnClickListener(listener);
        fabulousView.setOnClickListener(listener);
        copyView.setOnClickListener(listener);

        popupWindow.setFocusable(true);
        // A non-null background lets the focusable popup close on an outside touch or the back
        // key; older platform versions allow this only when a background is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });

        // Offsets are measured from the anchor's bottom-left corner. With the anchor's bottom at
        // 800 px and a touch at 700 px, touchY is 100; a 60 px popup gets a y offset of -160 and
        // spans 640 to 700, ending at the finger. touchX minus half the width centres the popup on
        // the raw touch X, counted from the anchor's left edge.
        popupWindow.showAsDropDown(view, (int) touchX - width / 2,
                -(int) touchY - height);
    }

    /**
     * Main-thread handler, used only to delay the keyboard request in showCommentEditor.
     */
    private Handler handler = new Handler();

    /**
     * Opens a reply box at the bottom over a dimmed window and raises the keyboard. replyMemberId
     * and parentId pass unchanged to submitComment. The header passes 0 and the main comment's id;
     * reply rows pass the replied-to member's id and again the main comment's id, so every reply
     * is filed under the main comment.
     */
    private void showCommentEditor(String hint, long replyMemberId, long parentId) {
        if (ImHelper.needLogin()) {
            gotoLogin();
        } else {
            final View editView = View.inflate(this, R.layout.popup_comment_edit, null);
            final PopupWindow popupWindow = new PopupWindow(editView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final EditText editText = (EditText) editView.findViewById(R.id.et_comment);
            Button send = (Button) editView.findViewById(R.id.btn_send);

            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.setHint(hint);
            // When the field loses focus the editor closes, so it does not stay open after focus
            // moves elsewhere.
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b) {
                        popupWindow.dismiss();
                    }
                }
            });

            /**
             * 发送逻辑处理
             */
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup closes before the send. submitComment rejects empty text with a
                    // toast.
                    popupWindow.dismiss();
                    submitComment(editText.getText().toString(), replyMemberId, parentId);
                }
            });

            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            // Each setSoftInputMode call replaces the previous mode, so the popup ends up with
            // adjust-resize, which keeps it above the keyboard.
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            // Dims the activity to half opacity while the editor is open. The dismiss listener
            // restores full opacity and hides the keyboard however the popup was closed.
            PopupHelper.setWindowAlpha(this, 0.5f);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    PopupHelper.setWindowAlpha(CommentDetailActivity.this, 1f);

                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(rvComment.getWindowToken(), 0);
                }
            });

            popupWindow.showAtLocation(toolbar, Gravity.BOTTOM, 0, 0);
            // The keyboard request waits 50 ms so that it runs after the popup has been shown and
            // the EditText holds focus. SHOW_FORCED opens the keyboard even though the user never
            // touched the field.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                }
            }, 50);
        }
    }

    /**
     * White toolbar with a dark title and back icon. The back icon goes through onBackPressed, so
     * the like-change result is still delivered.
     */
    private void initToolbar() {
        setToolBar(R.id.toolbar, R.string.operation_comment, 0);
        toolbar = getToolBar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Likes a comment. After a successful answer, the header wrapper or the row at
     * selectedPosition is marked liked and its count is raised by one locally, without reloading.
     * fabulousBusy drops taps while a like request is in flight.
     */
    private void addFabulous(long commentId) {
        if (ImHelper.needLogin()) {
            gotoLogin();
        } else {
            if (fabulousBusy) {
                return;
            } else {
                fabulousBusy = true;
            }
            disposables.add(operationService.add(ImHelper.getToken(), commentId, OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.COMMENT.getType())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                        @Override
                        public void onNext(BaseBean<Void> bean) {
                            handleResult(bean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!isFinishing()) {
                                fabulousBusy = false;
                                ToastUtils.showThrowable(e);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        public void handleResult(@NonNull BaseBean<Void> bean) {
                            if (!isFinishing()) {
                                fabulousBusy = false;

                                if (bean != null) {
                                    if (bean.isSuccess()) {
                                        // fromHeader and selectedPosition are read when the answer
                                        // arrives, not when the request is sent, so they must
                                        // still describe the tapped comment at that time.
                                        if (fromHeader) {
                                            fabulousChanged = true;
                                            mainComment.setFabulous(true);
                                            // The count is derived locally: 4 becomes 5, and the
                                            // header text shows "5".
                                            mainComment.setFabulousCount(mainComment.getFabulousCount() + 1);

                                            if (mainComment.isFabulous()) {
                                                fabulousIcon.setImageResource(R.drawable.moment_fabulous);
                                            } else {
                                                fabulousIcon.setImageResource(R.drawable.moment_unfabulous);
                                            }
                                            fabulousCountView.setText("" + mainComment.getFabulousCount());
                                        } else {
                                            // Changes the item inside the shared list, then
                                            // redraws the adapter so the row shows the new icon
                                            // and count.
                                            CommentListEntity entity = commentPager.getData().get(selectedPosition);
                                            entity.setFabulous(true);
                                            entity.setFabulousCount(entity.getFabulousCount() + 1);
                                            commentAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        ToastUtils.showBeanError(bean, false);
                                    }
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * Filled on each ACTION_DOWN. touchX is the finger's raw screen X; touchY is the distance from
     * the finger down to the touched view's bottom edge. selectedView is that view, and
     * selectedPosition is the row index set by the item callbacks.
     */
    private float touchX;
    private float touchY;
    private View selectedView;
    private int selectedPosition;

    /**
     * Attached to the header and to every row's rl_parent. It only records the touch and returns
     * false, so the same gesture still reaches the click and long-click handlers.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                selectedView = view;

                /**
                 * 获取坐标
                 */
                int[] locations = new int[2];
                view.getLocationOnScreen(locations);

                touchX = motionEvent.getRawX();
                // Example: a row with its top at 600 px and a height of 200 px has its bottom at
                // 800 px; a touch at raw Y 700 gives a touchY of 100.
                touchY = locations[1] + view.getHeight() -
                        motionEvent.getRawY();
            }
            return false;
        }
    };

    /**
     * Shows a single delete action above the touch point, placed as in showReportPopup. Callers
     * set fromHeader first, and deleteComment uses it to either close the screen or drop the row
     * at selectedPosition.
     */
    private void showDeletePopup(View view, final CommentListEntity entity) {
        if (entity == null) {
            return;
        }

        final View popupView = View.inflate(this, R.layout.popup_delete, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupView.measure(0, 0);

        int width = popupView.getMeasuredWidth();
        int height = popupView.getMeasuredHeight();

        popupView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes right after the delete request is sent; the result arrives
                // later in deleteComment.
                deleteComment(entity.getComment().getId());
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAsDropDown(view, (int) touchX - width / 2,
                -(int) touchY - height);
    }

    /**
     * Posts a reply to the target recorded from the main comment; the two trailing empty strings
     * go to the service as they are. A success code triggers onRefresh, which reloads the first
     * page so the new reply appears. Any other code shows the server's error.
     */
    private void submitComment(String content, long replyMemberId, long parentId) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("评论内容不能为空");
        } else {
            disposables.add(commentService.submitComment(ImHelper.getToken(), targetType, targetId,
                    replyMemberId, parentId, content, "", "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {
                        @Override
                        public void onError(Throwable e) {
                            if (!isFinishing()) {
                                ToastUtils.showThrowable(e);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        public void handleResult(BaseBean<Integer> bean) {
                            if (isFinishing()) {
                                return;
                            }
                            if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                onRefresh();
                            } else {
                                ToastUtils.showBeanError(bean, false);
                            }
                        }

                        @Override
                        public void onNext(BaseBean<Integer> bean) {
                            handleResult(bean);
                        }
                    }));
        }
    }

    /**
     * Builds the reply list once the header data is ready. The adapter renders commentPager's
     * list, buildHeader's view sits above it, and an empty-state view shows when there are no
     * replies. It ends by starting the first page load and showing the refresh spinner.
     */
    private void showComments() {
        rlLoadBg.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvComment.setLayoutManager(layoutManager);

        // The adapter receives touchListener so that each row records touch coordinates for
        // placing the popups.
        commentAdapter = new CommentAdapter(R.layout.holder_article_comment, commentPager.getData(), touchListener);
        commentAdapter.setOnLoadMoreListener(this, rvComment);
        commentAdapter.setOnItemChildClickListener(this);
        commentAdapter.setOnItemLongClickListener(this);
        // buildHeader dereferences author, comment and mainComment, so showComments may run only
        // after loadComment has stored them.
        commentAdapter.addHeaderView(buildHeader());
        View empty = View.inflate(this, R.layout.cm_empty, null);
        ((ImageView) empty.findViewById(R.id.empty_iv)).setImageResource(R.drawable.empty_comment);
        ((TextView) empty.findViewById(R.id.empty_msg_tv)).setText("快来抢占沙发");

        // With this flag the library shows the header together with the empty view, instead of
        // hiding the header when the list is empty.
        commentAdapter.setHeaderAndEmpty(true);
        commentAdapter.setEmptyView(empty);

        rvComment.setAdapter(commentAdapter);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_color));

        // onRefresh needs commentPager, which loadComment creates on every path that leads here.
        onRefresh();
        refreshLayout.setRefreshing(true);
    }

    /**
     * Mirror of addFabulous. On success the header wrapper or the row at selectedPosition is
     * marked not liked, and its count drops by one locally.
     */
    private void cancelFabulous(long commentId) {
        if (ImHelper.needLogin()) {
            gotoLogin();
        } else {
            disposables.add(operationService.cancel(ImHelper.getToken(), commentId, OperationTypeEnum.FABULOUS.getType(), TargetTypeEnum.COMMENT.getType())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                        @Override
                        public void onNext(@NonNull BaseBean<Void> bean) {
                            handleResult(bean);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if (!isFinishing()) {
                                ToastUtils.showThrowable(e);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        public void handleResult(@NonNull BaseBean<Void> bean) {
                            if (isFinishing() || bean == null) {
                                return;
                            }

                            if (bean.isSuccess()) {
                                if (fromHeader) {
                                    fabulousChanged = true;
                                    mainComment.setFabulous(false);
                                    // Example: a count of 5 becomes 4, and the header text shows
                                    // "4".
                                    mainComment.setFabulousCount(mainComment.getFabulousCount() - 1);

                                    if (mainComment.isFabulous()) {
                                        fabulousIcon.setImageResource(R.drawable.moment_unfabulous);
                                    } else {
                                        fabulousIcon.setImageResource(R.drawable.moment_unfabulous);
                                    }
                                    fabulousCountView.setText("" + mainComment.getFabulousCount());
                                } else {
                                    CommentListEntity entity = commentPager.getData().get(selectedPosition);
                                    entity.setFabulous(false);
                                    entity.setFabulousCount(entity.getFabulousCount() - 1);
                                    commentAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils.showBeanError(bean, false);
                            }
                        }
                    }));
        }
    }

    /**
     * Inflates the header: a block describing the commented item, filled from whichever source
     * field is set, and the main comment with its author, time, text, reply button and like
     * control. A tap on the header opens the report popup at the touch point. A long press offers
     * delete only on the user's own comment. A tap on the item block opens that item through
     * openTarget.
     */
    private View buildHeader() {
        final View headerView = View.inflate(this, R.layout.layout_comment_detail, null);
        // Records the touch coordinates and selectedView that the click and long-click handlers
        // below use to place their popups.
        headerView.setOnTouchListener(touchListener);

        /**
         * 点击
         */
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromHeader = true;
                // selectedView stays null until a touch has been recorded; in that case no popup
                // appears.
                if (mainComment != null && selectedView != null) {
                    showReportPopup(selectedView, mainComment);
                }
            }
        });

        /**
         * 长按
         */
        headerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (author != null && ImHelper.isSelf(author.getId())) {
                    fromHeader = true;
                    showDeletePopup(selectedView, mainComment);
                    return true;
                }
                // Returning false leaves the long press unhandled for comments written by other
                // users.
                return false;
            }
        });

        View contentLayout = headerView.findViewById(R.id.ll_content);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTarget();
            }
        });
        TextView content = (TextView) headerView.findViewById(R.id.tv_content);
        ImageView authorAvatar = (ImageView) headerView.findViewById(R.id.riv_author_head);
        TextView authorNickName = (TextView) headerView.findViewById(R.id.tv_author_nick_name);
        TextView authorTime = (TextView) headerView.findViewById(R.id.tv_publish_time);
        if (serviceSource != null) {
            // 标题显示
            if (serviceSource.getHelpService() != null) {
                content.setText(serviceSource.getHelpService().getContent());
            }

            // 作者
            if (serviceSource.getMember() != null) {
                ImageUtils.loadCircleImage(this, serviceSource.getMember().getHeadPortrait(), authorAvatar, serviceSource.getMember().getSex());
                authorNickName.setText(serviceSource.getMember().getNickName());
                authorTime.setText(serviceSource.getSendDate());
                authorAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Service and moment authors open a chat session keyed by phone number;
                        // article and charitable authors open a profile page instead.
                        SessionHelper.startSession(CommentDetailActivity.this, "" + serviceSource.getMember().getPhone());
                    }
                });
            }
        } else if (articleSource != null) {
            // 标题显示
            if (articleSource.getArticle() != null) {
                content.setText(articleSource.getArticle().getTitle());
            }

            // 作者
            if (articleSource.getMember() != null) {
                // A member id of 1 or below hides the avatar; the name and time are still shown.
                if (articleSource.getMember().getId() > 1) {
                    ImageUtils.loadCircleImage(this, articleSource.getMember().getHeadPortrait(), authorAvatar, articleSource.getMember().getSex());
                } else {
                    authorAvatar.setVisibility(View.GONE);
                }
                authorNickName.setText(articleSource.getMember().getNickName());
                authorTime.setText(articleSource.getSendDate());

                authorAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PersonalDetailActivity.startFromCCB(CommentDetailActivity.this, articleSource.getMember());
                    }
                });
            }
        } else if (dynamicSource != null) {
            // 标题显示
            if (dynamicSource.getMoment() != null) {
                content.setText(dynamicSource.getMoment().getContent());
            }

            // 作者
            if (dynamicSource.getMember() != null) {
                ImageUtils.loadCircleImage(this, dynamicSource.getMember().getHeadPortrait(), authorAvatar, dynamicSource.getMember().getSex());
                authorNickName.setText(dynamicSource.getMember().getNickName());
                authorTime.setText(dynamicSource.getSendDate());
                authorAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SessionHelper.startSession(CommentDetailActivity.this, "" + dynamicSource.getMember().getPhone());
                    }
                });
            }
        } else if (charitableSource != null) {
            // 标题显示
            if (charitableSource.getCharitableProjectInfo() != null) {
                content.setText(charitableSource.getCharitableProjectInfo().getTitle());
            }

            // 作者
            if (charitableSource.getMember() != null) {
                ImageUtils.loadCircleImage(this, charitableSource.getMember().getHeadPortrait(), authorAvatar, charitableSource.getMember().getSex());
                authorNickName.setText(charitableSource.getMember().getNickName());
                // A charitable item shows a relative time built from the project's creation date;
                // the other sources show their ready-made send date.
                authorTime.setText(FormatUtils.getTimeAgo(charitableSource.getCharitableProjectInfo().getCreationDate()));
                authorAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PersonalDetailActivity.startFromCCB(CommentDetailActivity.this, charitableSource.getMember());
                    }
                });
            }
        } else {
            // With no source set, as for seller targets or a source load that returned nothing,
            // the item block is hidden and the header shows only the comment.
            contentLayout.setVisibility(View.GONE);
        }

        ImageView headAvatar = (ImageView) headerView.findViewById(R.id.riv_head);
        TextView nickName = (TextView) headerView.findViewById(R.id.tv_nick_name);
        TextView sendTime = (TextView) headerView.findViewById(R.id.tv_send_time);

        TextView commentContent = (TextView) headerView.findViewById(R.id.tv_comment_content);

        TextView tvCommentSon = (TextView) headerView.findViewById(R.id.tv_comment_son);
        View llFabulous = headerView.findViewById(R.id.ll_comment_fabulous);
        fabulousIcon = (ImageView) headerView.findViewById(R.id.iv_comment_fabulous);
        fabulousCountView = (TextView) headerView.findViewById(R.id.tv_fabulous_count);

        /**
         * 填充数据
         */
        ImageUtils.loadCircleImage(this, author.getHeadPortrait(), headAvatar, author.getSex());
        nickName.setText(author.getNickName());
        // Formats the creation date as month-day hour:minute, the same pattern the reply rows use.
        sendTime.setText(TimeUtils.formatTime("MM-dd HH:mm", comment.getCreationDate()));
        commentContent.setText(comment.getContent());
        tvCommentSon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (author != null) {
                    /**
                     * 显示输入框
                     */
                    showCommentEditor("回复" + author.getNickName(), 0, comment.getId());
                }
            }
        });
        // Header like taps set fromHeader so that the result updates the header views rather than
        // a reply row.
        llFabulous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromHeader = true;
                if (mainComment.isFabulous()) {
                    cancelFabulous(comment.getId());
                } else {
                    addFabulous(comment.getId());
                }
            }
        });
        // Only the liked icon is set here; for a comment that is not liked, the layout's own image
        // stays.
        if (mainComment.isFabulous()) {
            fabulousIcon.setImageResource(R.drawable.moment_fabulous);
        }
        fabulousCountView.setText("" + mainComment.getFabulousCount());
        return headerView;
    }

    /**
     * Deletes a comment by id and drops repeat taps while the request is pending. If the main
     * comment was deleted (fromHeader) the screen closes, since nothing is left to show. Otherwise
     * the row at selectedPosition is removed from the shared list and the adapter is redrawn.
     */
    private void deleteComment(long id) {
        if (deleteBusy) {
            return;
        } else {
            deleteBusy = true;
        }
        disposables.add(commentService.deleteCommentById(ImHelper.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> bean) {
                        handleResult(bean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!isFinishing()) {
                            deleteBusy = false;
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleResult(@NonNull BaseBean<Void> bean) {
                        if (isFinishing()) {
                            return;
                        }

                        deleteBusy = false;
                        if (bean != null) {
                            if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                if (fromHeader) {
                                    finish();
                                } else {
                                    commentPager.getData().remove(selectedPosition);
                                    commentAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils.showBeanError(bean, false);
                            }
                        }
                    }
                }));
    }

    /**
     * Opens the detail screen for the commented item according to targetType. A seller target just
     * closes this screen, and an unrecognised type does nothing.
     */
    private void openTarget() {
        if (targetType == TargetTypeEnum.ARTICLE.getType()) {
            InformationDetailActivity.start(this, targetId);
        } else if (targetType == TargetTypeEnum.HELP_SERVICE.getType()) {
            ServiceDetailActivity.start(this, targetId);
        } else if (targetType == TargetTypeEnum.MOMENTS.getType()) {
            DynamicDetailActivity.start(this, targetId);
        } else if (targetType == TargetTypeEnum.SELLER.getType()) {
            finish();
        } else if (targetType == TargetTypeEnum.CHARITABLE.getType()) {
            CommonwealDetailActivity.start(this, targetId);
        }
    }

    /**
     * Picks the header item's fetch by targetType. Seller and unrecognised types need no fetch and
     * go straight to showComments.
     */
    private void loadSource() {
        if (targetType == TargetTypeEnum.ARTICLE.getType()) {
            loadArticle();
        } else if (targetType == TargetTypeEnum.HELP_SERVICE.getType()) {
            loadHelpService();
        } else if (targetType == TargetTypeEnum.MOMENTS.getType()) {
            loadMoment();
        } else if (targetType == TargetTypeEnum.SELLER.getType()) {
            showComments();
        } else if (targetType == TargetTypeEnum.CHARITABLE.getType()) {
            loadCharitable();
        } else {
            showComments();
        }
    }

    /**
     * Fetches the article and keeps its details as articleSource. showComments runs after any
     * answer, so an error code or empty data only produces a header without the item block. A
     * transport error stops here with the retry message, and a tap on it re-runs loadSource
     * because author is already set.
     */
    private void loadArticle() {
        disposables.add(articleService.getArticleInfo(ImHelper.getToken(), targetId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ArticleInfoEntity>>() {
                    @Override
                    public void onNext(BaseBean<ArticleInfoEntity> bean) {
                        handleResult(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isFinishing()) {
                            loadingProgress.setVisibility(View.GONE);
                            tvLoad.setText("网络不给力,点击屏幕重新加载");
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleResult(BaseBean<ArticleInfoEntity> bean) {
                        if (isFinishing()) {
                            return;
                        }
                        if (bean != null) {
                            if (bean.isSuccess()) {
                                if (bean.getData() != null) {
                                    ArticleInfoEntity infoEntity = bean.getData();
                                    if (infoEntity != null) {
                                        articleSource = infoEntity.getArticleDetails();
                                    }
                                }
                            } else {
                                ToastUtils.showBeanError(bean, false);
                            }
                        } else {
                            // A null response is reported as an unknown error before the list is
                            // shown.
                            ToastUtils.showThrowable(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                        }
                        showComments();
                    }
                }));
    }

    /**
     * Same flow as loadArticle for a help service; the whole response data becomes serviceSource.
     */
    private void loadHelpService() {
        disposables.add(helpServiceService.getHelpServiceInfo(ImHelper.getToken(), targetId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ServiceListEntity>>() {
                    @Override
                    public void onNext(BaseBean<ServiceListEntity> bean) {
                        handleResult(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isFinishing()) {
                            loadingProgress.setVisibility(View.GONE);
                            tvLoad.setText("网络不给力,点击屏幕重新加载");
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleResult(BaseBean<ServiceListEntity> bean) {
                        if (isFinishing()) {
                            return;
                        }
                        if (bean != null) {
                            if (bean.isSuccess()) {
                                if (bean.getData() != null) {
                                    serviceSource = bean.getData();
                                }
                            } else {
                                ToastUtils.showBeanError(bean, false);
                            }
                        } else {
                            ToastUtils.showThrowable(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                        }
                        showComments();
                    }
                }));
    }


    /**
     * Same flow as loadArticle for a moment; the moment details become dynamicSource.
     */
    private void loadMoment() {
        disposables.add(momentService.getMomentInfo(ImHelper.getToken(), targetId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<DynamicInfoEntity>>() {
                    @Override
                    public void onNext(BaseBean<DynamicInfoEntity> bean) {
                        handleResult(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isFinishing()) {
                            loadingProgress.setVisibility(View.GONE);
                            tvLoad.setText("网络不给力,点击屏幕重新加载");
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleResult(BaseBean<DynamicInfoEntity> bean) {
                        if (isFinishing()) {
                            return;
                        }
                        if (bean != null) {
                            if (bean.isSuccess()) {
                                if (bean.getData() != null) {
                                    DynamicInfoEntity dynamicInfoEntity = bean.getData();
                                    if (dynamicInfoEntity != null) {
                                        dynamicSource = dynamicInfoEntity.getMomentsDetails();
                                    }
                                }
                            } else {
                                ToastUtils.showBeanError(bean, false);
                            }
                        } else {
                            ToastUtils.showThrowable(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                        }
                        showComments();
                    }
                }));
    }

    /**
     * Same flow as loadArticle for a charitable project, except that success with no data is also
     * reported as an unknown error before the list is shown.
     */
    private void loadCharitable() {
        disposables.add(charitableService.getProjectInfo(ImHelper.getToken(), targetId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<CharitableDetailEntity>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<CharitableDetailEntity> bean) {
                        handleResult(bean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!isFinishing()) {
                            loadingProgress.setVisibility(View.GONE);
                            tvLoad.setText("网络不给力,点击屏幕重新加载");
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleResult(@NonNull BaseBean<CharitableDetailEntity> bean) {
                        if (isFinishing()) {
                            return;
                        }
                        if (bean != null) {
                            if (bean.isSuccess()) {
                                if (bean.getData() != null) {
                                    charitableSource = bean.getData().getCharitableProjectInfo();
                                } else {
                                    ToastUtils.showThrowable(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                                }
                            } else {
                                ToastUtils.showBeanError(bean, false);
                            }
                        } else {
                            ToastUtils.showThrowable(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                        }
                        showComments();
                    }
                }));
    }

    /**
     * Requests the next page of replies under the main comment for this target. A response at
     * current page 1 is a first page, so the list is cleared and the spinner stopped before
     * appending; later pages append. If this request fails, the current page is stepped back by
     * one so the next attempt asks for the same page again.
     */
    private void loadComments() {
        disposables.add(commentService.getListByTargetId(
                ImHelper.getToken(), targetType, targetId, comment.getId(), false, 3, commentPager.getNextPage(), commentPager.getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<CommentListEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<CommentListEntity>> bean) {
                        handleResult(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isFinishing()) {
                            refreshLayout.setRefreshing(false);
                            commentAdapter.loadMoreFail();
                            commentPager.setCurrentPage(commentPager.getCurrentPage() - 1);
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleResult(BaseBean<BasePagerBean<CommentListEntity>> bean) {
                        if (isFinishing()) {
                            return;
                        }
                        if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                            if (commentPager.getCurrentPage() == 1L) {
                                commentPager.getData().clear();
                                refreshLayout.setRefreshing(false);
                            }
                            // bean.getData() is used without a null check, so a success code must
                            // come with a pager body.
                            commentPager.getData().addAll(bean.getData().getData());
                            commentPager.setTotal(bean.getData().getTotal());
                            // With the total just stored, hasNextPage decides whether load-more is
                            // re-armed or the end-of-list footer is shown.
                            if (commentPager.hasNextPage()) {
                                commentAdapter.loadMoreComplete();
                            } else {
                                commentAdapter.loadMoreEnd();
                            }
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.setRefreshing(false);
                            commentAdapter.loadMoreFail();
                            // Same rollback as in onError: the page counter steps back so a retry
                            // or load-more asks for this page again.
                            commentPager.setCurrentPage(commentPager.getCurrentPage() - 1);
                            ToastUtils.showBeanError(bean, false);
                        }
                    }
                }));
    }

    /**
     * Opens the login screen on top of this one.
     */
    private void gotoLogin() {
        startActivity(new Intent(this, CCBLoginActivity.class));
    }

    /**
     * Starts this screen with only a comment id. The target and source then come from the loaded
     * comment, and no result is returned.
     */
    public static void start(Context context, long commentId) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("commentId", commentId);
        context.startActivity(intent);
    }

    /**
     * Starts this screen with target data and an optional source item, so the header can be filled
     * without a fetch. If the main comment's like state changed, the caller gets isFabulous with
     * RESULT_OK. sourceData is used only if it is one of the four list entity types.
     */
    public static void startForResult(Activity activity, int requestCode, long targetId, int targetType, long commentId, Serializable sourceData) {
        Intent intent = new Intent(activity, CommentDetailActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("targetType", targetType);
        intent.putExtra("commentId", commentId);
        intent.putExtra("sourceData", sourceData);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Overridden with an empty body, so this hook does nothing on this screen.
     */
    @Override
    protected void finishIfLoggedOut() {

    }

    /**
     * Sets a result only when the header's like state changed; otherwise the caller gets the
     * platform's default cancelled result.
     */
    @Override
    public void onBackPressed() {
        if (fabulousChanged) {
            Intent intent = new Intent();
            intent.putExtra("isFabulous", mainComment.isFabulous());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Binds the views, creates the disposable container before any request, takes the services
     * from the application component, reads the extras and starts loadComment.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);

        disposables = new CompositeDisposable();
        initToolbar();

        commentService = CCBApplication.getInstance().getAppComponent().commentService();
        operationService = CCBApplication.getInstance().getAppComponent().userOperationService();
        articleService = CCBApplication.getInstance().getAppComponent().articleService();
        helpServiceService = CCBApplication.getInstance().getAppComponent().helpService();
        momentService = CCBApplication.getInstance().getAppComponent().momentService();
        charitableService = CCBApplication.getInstance().getAppComponent().charitableProjectService();

        /**
         * Intent数据
         */
        Intent intent = getIntent();
        if (intent != null) {
            targetId = intent.getLongExtra("targetId", 0);
            targetType = intent.getIntExtra("targetType", 0);
            commentId = intent.getLongExtra("commentId", 0);

            // The source is stored in the first field whose type matches; any other type is
            // ignored.
            Serializable source = intent.getSerializableExtra("sourceData");
            if (source != null) {
                if (source instanceof ServiceListEntity) {
                    this.serviceSource = (ServiceListEntity) source;
                } else if (source instanceof ArticleListEntity) {
                    this.articleSource = (ArticleListEntity) source;
                } else if (source instanceof DynamicListEntity) {
                    this.dynamicSource = (DynamicListEntity) source;
                } else if (source instanceof CharitableProjectListEntity) {
                    charitableSource = (CharitableProjectListEntity) source;
                }
            }

            /**
             * 获取评论
             */
            loadComment(commentId);
        } else {
            // Without an intent nothing is loaded and pull-to-refresh stays off.
            refreshLayout.setEnabled(false);
        }
    }

    /**
     * Handles taps on a reply row's reply button, body, like control and avatar. The bounds check
     * skips positions outside the reply list. The position is kept in selectedPosition for the
     * like result, and body and like taps clear fromHeader so that results apply to this row.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        if (commentPager != null && commentPager.getData() != null && i < commentPager.getData().size()) {
            final CommentListEntity entity = commentPager.getData().get(i);
            selectedPosition = i;
            switch (view.getId()) {
                case R.id.tv_comment_son:
                    // Replies to a reply name that reply's member and still file under the main
                    // comment's id.
                    if (entity != null && entity.getMember() != null && comment != null) {
                        /**
                         * 显示输入框
                         */
                        showCommentEditor("回复" + entity.getMember().getNickName(), entity.getMember().getId(), comment.getId());
                    }
                    break;
                case R.id.rl_parent:
                    fromHeader = false;
                    // The row view itself anchors the report popup, and touchListener recorded
                    // touchY against that same rl_parent view.
                    showReportPopup(view, entity);
                    break;
                case R.id.ll_comment_fabulous:
                    fromHeader = false;
                    if (entity != null && entity.getComment() != null) {
                        if (entity.isFabulous()) {
                            cancelFabulous(entity.getComment().getId());
                        } else {
                            addFabulous(entity.getComment().getId());
                        }
                    }
                    break;
                case R.id.riv_head:
                    PersonalDetailActivity.startFromCCB(CommentDetailActivity.this, entity.getMember());
                    break;
            }
        }
    }

    /**
     * Offers delete only on the user's own replies. It anchors the popup on selectedView, the row
     * view last touched, so that touchY, which was measured against that view, places the popup
     * correctly.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
        selectedPosition = i;
        fromHeader = false;
        if (ImHelper.isSelf(commentPager.getData().get(selectedPosition).getMember().getId())) {
            showDeletePopup(selectedView, commentPager.getData().get(selectedPosition));
            return true;
        }
        return false;
    }

    /**
     * Closes this screen when the messaging session is kicked out.
     */
    @Override
    public void onKickOut(StatusCode code) {
        finish();
    }

    /**
     * Each load-more asks loadComments for the page after the current one.
     */
    @Override
    public void onLoadMoreRequested() {
        loadComments();
    }

    /**
     * Resets to page 0 so the next request is treated as a first page that replaces the list.
     */
    @Override
    public void onRefresh() {
        commentPager.setCurrentPage(0L);
        loadComments();
    }

    /**
     * Retry tap. If the comment never loaded (author is still null) the comment is fetched again;
     * otherwise only the source fetch is repeated.
     */
    @OnClick(R.id.tv_load)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_load:
                tvLoad.setText(R.string.msg_loading);
                if (author == null) {
                    loadComment(commentId);
                } else {
                    loadSource();
                }
                break;
        }
    }

    /**
     * Binds one reply per row and registers the child views whose taps reach onItemChildClick.
     */
    private class CommentAdapter extends BaseQuickAdapter<CommentListEntity, BaseViewHolder> {
        private View.OnTouchListener touchListener;

        public CommentAdapter(@LayoutRes int layoutResId, @Nullable List<CommentListEntity> data, View.OnTouchListener touchListener) {
            super(layoutResId, data);
            this.touchListener = touchListener;
        }

        private CharSequence buildReplyText(String member, String content) {
            if (TextUtils.isEmpty(content)) {
                content = "";
            }

            if (!TextUtils.isEmpty(member)) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("回复@");
                builder.append(member);
                builder.append(":");
                builder.append(content);
                builder.setSpan(new ForegroundColorSpan(CommentDetailActivity.this.getResources().getColor(R.color.main_color)), 2,
                        3 + member.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                return builder;
            }
            return content;
        }

        /**
         * Reads the item's member and inner comment without checks, so both must be non-null. The
         * touch listener is set on every bind, so recycled rows also record touches.
         */
        protected void bindComment(BaseViewHolder helper, CommentListEntity item) {
            helper.getView(R.id.rl_parent).setOnTouchListener(touchListener);

            ImageView headAvatar = (ImageView) helper.getView(R.id.riv_head);
            ImageUtils.loadCircleImage(CommentDetailActivity.this,
                    item.getMember().getHeadPortrait(), headAvatar, item.getMember().getSex());
            helper.setText(R.id.tv_nick_name, item.getMember().getNickName())
                    .setText(R.id.tv_comment_content, buildReplyText(item.getParentNickName(), item.getComment().getContent()))
                    .addOnClickListener(R.id.tv_comment_son)
                    .addOnClickListener(R.id.riv_head)
                    .addOnClickListener(R.id.rl_parent)
                    .addOnClickListener(R.id.ll_comment_fabulous)
                    .setText(R.id.tv_fabulous_count, "" + item.getFabulousCount())
                    .setText(R.id.tv_send_time, TimeUtils.formatTime("MM-dd HH:mm", item.getComment().getCreationDate()));

            // The reply-count label is always hidden on this screen.
            helper.setGone(R.id.tv_son_comment_count, false);
            if (item.isFabulous()) {
                helper.setImageResource(R.id.iv_comment_fabulous, R.drawable.moment_fabulous);
            } else {
                helper.setImageResource(R.id.iv_comment_fabulous, R.drawable.moment_unfabulous);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentListEntity item) {
            bindComment(helper, item);
        }
    }
}
