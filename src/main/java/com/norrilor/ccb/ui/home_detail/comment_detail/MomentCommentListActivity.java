/*
 * Shows the comment list for one moment, with a bottom bar to comment on, share and like the
 * moment itself. onCreate reads the moment handed over by start, fills the counters, builds the
 * adapter and loads the first page. After that, loadComments serves the first load, the reload
 * after a new comment, and each load-more request from the adapter. Item taps and bottom-bar taps
 * lead to like and unlike calls, the comment input popup, the share dialog or the detail screen,
 * and every response updates the shared paging bean, counters and views on the main thread. The
 * like handlers read selectedPosition and onActivityResult reads clickedPosition, so each must be
 * set before its call starts, and a changed comment like makes back navigation return RESULT_OK.
 */
package com.norrilor.ccb.ui.home_detail.comment_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.HasSubCommentEntity;
import com.norrilor.ccb.data.bean.OperationCountEntity;
import com.norrilor.ccb.data.bean.OperationStatueEntity;
import com.norrilor.ccb.data.enum_type.CollectionTypeEnum;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.xyzlf.share.library.util.ShareUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 动态的评论列表
 */
public class MomentCommentListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, SubCommentClickListener {
    /**
     * Moment like icon; onCreate, likeMoment and unlikeMoment switch it between the liked and
     * not-liked drawables.
     */
    @BindView(R.id.iv_fabulous)
    ImageView ivFabulous;
    /**
     * Bound by ButterKnife, then replaced in initToolbar by the base class toolbar;
     * showCommentInput also uses it as the anchor for showing the popup.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private CommentService commentService;
    private CompositeDisposable disposables;
    /**
     * Moment passed in through start; onCreate reads its id, counters and like state once, and its
     * member and moment data feed the share dialog and the detail screen.
     */
    private DynamicListEntity dynamicEntity;
    /**
     * Counters shown in the bottom bar; after each successful call the like, unlike and submit
     * handlers change them locally by one instead of fetching them again.
     */
    private OperationCountEntity operationCount;
    /**
     * Whether the current user likes the moment; the like button reads it to choose between
     * likeMoment and unlikeMoment.
     */
    private OperationStatueEntity operationStatue;
    private long momentId;
    /**
     * Read from the intent with default 0; sent with comment queries, comment submissions and
     * moment like calls together with momentId.
     */
    private int targetType;
    private String shareUrl;
    /**
     * Set when a comment like or unlike succeeds; onBackPressed turns it into RESULT_OK so the
     * opening screen can tell that something changed.
     */
    private boolean fabulousChanged;
    private UserOperationService operationService;

    /**
     * Likes one comment. The response handler patches the row at selectedPosition, so
     * onItemChildClick must store that index before calling this.
     */
    private void likeComment(final long commentId) {
        if (ImHelper.isNotLoggedIn()) {
            navigateToLogin();
            return;
        }

        // The operation is sent with the comment target type and the comment id, not targetType
        // and momentId, so it counts for the comment and not the moment.
        disposables.add(operationService.add(ImHelper.getToken(), commentId, OperationTypeEnum.FABULOUS
                .getType(), TargetTypeEnum.COMMENT.getType()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The isFinishing checks in these callbacks keep late responses from
                        // touching views or showing toasts after the screen is closing.
                        if (!isFinishing()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onNext(@NonNull BaseBean<Void> value) {
                        if (isFinishing() || value == null) {
                            return;
                        }

                        // On success the row is patched in place instead of reloading the page:
                        // flag set and count raised by one, for example 3 becomes 4.
                        if (value.isSuccess()) {
                            fabulousChanged = true;
                            CommentListEntity commentListEntity = commentPager.getData().get
                                    (selectedPosition);
                            commentListEntity.setFabulous(true);
                            commentListEntity.setFabulousCount(commentListEntity
                                    .getFabulousCount() + 1);
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showBeanError(value, false);
                        }
                    }
                }));
    }

    /**
     * Given commentPager's list in initCommentList; the handlers edit that list and then call
     * notifyDataSetChanged to refresh the rows.
     */
    private CommentListAdapter commentAdapter;
    /**
     * Holds the page counter, the total and the comment rows; loadComments, submitComment and the
     * like handlers all read or change it.
     */
    private BasePagerBean<CommentListEntity> commentPager;
    /**
     * Row whose like button was tapped last; the like and unlike responses read it back to know
     * which row to patch.
     */
    private int selectedPosition;
    /**
     * Row last opened in the detail screen; onActivityResult checks it against the list size
     * before syncing that row's like state.
     */
    private int clickedPosition;
    /**
     * These final fields start from constant values, so they are compile-time constants and can
     * serve as case labels in onActivityResult.
     */
    private final int shareRequestCode = 1001;
    private final int detailRequestCode = 1002;

    /**
     * 弹出评论输入框
     */
    private void showCommentInput(String hint, final long replyMemberId,
                                  final long parentId) {
        // replyMemberId and parentId pass unchanged to submitComment. (0, 0) posts a top-level
        // comment, (0, comment id) replies to a top-level comment, and (member id, target comment
        // id) answers a sub comment under the same parent. The login check comes first so guests
        // are sent to login and never see the popup.
        if (ImHelper.isNotLoggedIn()) {
            navigateToLogin();
            return;
        }

        View view = View.inflate(this, R.layout.popup_comment_edit, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText editText = (EditText) view.findViewById(R.id.et_comment);
        Button submitButton = (Button) view.findViewById(R.id.btn_send);
        // The field is made focusable and given focus before the popup opens, so the soft keyboard
        // requested below goes to it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setHint(hint);
        // Losing focus closes the popup, so the input does not stay on screen once the user moves
        // away from it.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    popupWindow.dismiss();
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the text is sent; the EditText still holds its text,
                // and submitComment rejects an empty string.
                popupWindow.dismiss();
                submitComment(editText.getText().toString(), replyMemberId, parentId);
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//解决底部菜单不上移问题
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity to half opacity while the popup is open; the dismiss listener is set
        // before the popup is shown, so each dismiss path restores full opacity.
        PopupHelper.setWindowAlpha(this, 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //还原
                PopupHelper.setWindowAlpha(MomentCommentListActivity.this, 1f);
            }
        });
        // Shown at the bottom of the window; the toolbar only supplies the window the popup
        // attaches to.
        popupWindow.showAtLocation(toolbar, Gravity.BOTTOM, 0, 0);
        // The keyboard request is posted 50 ms after showAtLocation, so it runs after the popup
        // has been placed on screen rather than in the same pass.
        keyboardHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager im = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                im.showSoftInput(editText, InputMethodManager.SHOW_FORCED);//强制显示键盘
            }
        }, 50);
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so this handler
     * exists even though it is declared after its first use. It is created on the main thread, so
     * the posted keyboard runnable runs there too.
     */
    private Handler keyboardHandler = new Handler();

    /**
     * The page counter starts at 0. loadComments asks for getNextPage and treats current page 1 as
     * a fresh list, and its failure branches step the counter back by one so that a retry asks for
     * the same page again.
     */
    private void initCommentList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvComment.setLayoutManager(layoutManager);
        commentPager = new BasePagerBean<>();
        commentPager.setCurrentPage(0);
        commentPager.setData(new ArrayList<CommentListEntity>());
        commentAdapter = new CommentListAdapter(commentPager.getData(), this);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemChildClickListener(this);
        // Wires load-more to rvComment; scrolling to the end calls onLoadMoreRequested, which
        // calls loadComments.
        commentAdapter.setOnLoadMoreListener(this, rvComment);
        // Empty view shown while the list has no rows, with its own image and prompt text.
        View view = View.inflate(this, R.layout.cm_empty, null);
        ImageView ivEmpty = (ImageView) view.findViewById(R.id.empty_iv);
        ivEmpty.setImageResource(R.drawable.empty_comment);
        TextView tvEmpty = (TextView) view.findViewById(R.id.empty_msg_tv);
        tvEmpty.setText("快来抢占沙发");

        commentAdapter.setEmptyView(view);
        rvComment.setAdapter(commentAdapter);
    }

    /**
     * Mirrors likeComment with the cancel call, and likewise depends on selectedPosition being set
     * by onItemChildClick before it runs.
     */
    private void unlikeComment(final long commentId) {
        if (ImHelper.isNotLoggedIn()) {
            navigateToLogin();
            return;
        }

        disposables.add(operationService.cancel(ImHelper.getToken(), commentId, OperationTypeEnum
                .FABULOUS.getType(), TargetTypeEnum.COMMENT.getType()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!isFinishing()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onNext(@NonNull BaseBean<Void> value) {
                        if (isFinishing() || value == null) {
                            return;
                        }

                        // On success the flag is cleared and the count lowered by one, for example
                        // 4 becomes 3.
                        if (value.isSuccess()) {
                            fabulousChanged = true;

                            CommentListEntity commentListEntity = commentPager.getData().get
                                    (selectedPosition);
                            commentListEntity.setFabulous(false);
                            commentListEntity.setFabulousCount(commentListEntity
                                    .getFabulousCount() - 1);
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showBeanError(value, false);
                        }
                    }
                }));
    }

    /**
     * Sends a new comment or a reply; an empty input only shows a toast and makes no request.
     */
    private void submitComment(String content, long replyMemberId, long parentId) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("评论内容不能为空");
            return;
        }

        commentService.submitComment(ImHelper.getToken(), targetType, momentId, replyMemberId, parentId,
                content, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<Integer>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                if (!isFinishing()) {
                    ToastUtils.showThrowable(e);
                }
            }

            @Override
            public void onNext(BaseBean<Integer> value) {
                if (isFinishing()) {
                    return;
                }
                // A null response or any code other than CCB_SUCCESS falls into the error toast
                // branch.
                if (value != null && value.getCode() == CCBCode.CCB_SUCCESS) {
                    ToastUtils.showToast("评论成功!");
                    // Setting the page back to 0 makes loadComments fetch page one again and clear
                    // the list, so the new comment appears in the server's order instead of being
                    // inserted locally.
                    commentPager.setCurrentPage(0);
                    loadComments();

                    // The header count is raised locally by one, for example 12 becomes 13,
                    // without asking the server.
                    int commentCount = operationCount.getCommentCount() + 1;
                    operationCount.setCommentCount(commentCount);
                    tvCommentCount.setText(String.format(getString(R.string.comment_count),
                            commentCount));
                } else {
                    ToastUtils.showBeanError(value, false);
                }
            }
        });
    }

    /**
     * Called from onViewClicked after its login check. The moment is liked with targetType, unlike
     * likeComment, which uses the comment type.
     */
    private void likeMoment() {
        operationService.add(ImHelper.getToken(), momentId, OperationTypeEnum.FABULOUS.getType(),
                targetType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isFinishing()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onNext(BaseBean value) {
                        // On success the like state, counter, icon and label colour all switch
                        // together, so the like button's next tap calls unlikeMoment.
                        if (value.getCode() == CCBCode.CCB_SUCCESS) {
                            operationStatue.setIsFabulous(true);
                            int fabulousCount = operationCount.getFabulousCount() + 1;
                            operationCount.setFabulousCount(fabulousCount);
                            tvFabulousCount.setText(String.format(getString(R.string.fabulous_count),
                                    fabulousCount));
                            ivFabulous.setImageResource(R.drawable.article_fabulous);
                            tvFabulous.setTextColor(getResources().getColor(R.color.yellow_fc8902));
                        } else {
                            ToastUtils.showBeanError(value, false);
                        }
                    }
                });
    }

    /**
     * Reports one share of the moment. Both results are ignored, and tvShareCount is not changed
     * here; onActivityResult calls this after the share dialog returns.
     */
    private void addShareCount(long momentId) {
        disposables.add(operationService.add(ImHelper.getToken(), momentId, OperationTypeEnum.SHARE
                .getType(), TargetTypeEnum.MOMENTS.getType()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseBean<Void> value) {
                    }
                }));
    }

    /**
     * Reverse of likeMoment. Called from onViewClicked after its login check when operationStatue
     * says the moment is liked.
     */
    private void unlikeMoment() {
        operationService.cancel(ImHelper.getToken(), momentId, OperationTypeEnum.FABULOUS.getType(),
                targetType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isFinishing()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onNext(BaseBean value) {
                        if (isFinishing()) {
                            return;
                        }
                        // On success the counter drops by one, for example 8 becomes 7, and the
                        // icon and colour return to the not-liked look.
                        if (value != null && value.getCode() == CCBCode.CCB_SUCCESS) {
                            operationStatue.setIsFabulous(false);
                            int fabulousCount = operationCount.getFabulousCount() - 1;
                            operationCount.setFabulousCount(fabulousCount);
                            tvFabulousCount.setText(String.format(getString(R.string.fabulous_count),
                                    fabulousCount));
                            ivFabulous.setImageResource(R.drawable.article_not_fabulous);
                            tvFabulous.setTextColor(getResources().getColor(R.color.black_3));
                        } else {
                            ToastUtils.showBeanError(value, false);
                        }
                    }
                });
    }

    /**
     * Asks for the page returned by getNextPage, with sub comments in the same response. The
     * handlers below keep the page counter, list, sub comment map and load-more footer in step.
     */
    private void loadComments() {
        disposables.add(commentService.getIncludeSubListByTargetId(ImHelper.getToken(), targetType,
                momentId, 0, true, 3, commentPager.getNextPage(), 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<HasSubCommentEntity>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the adapter shows its load-more failure state and the page
                        // counter steps back, so the next scroll to the end asks for the same
                        // page.
                        if (!isFinishing()) {
                            commentAdapter.loadMoreFail();
                            commentPager.setCurrentPage(commentPager.getCurrentPage() - 1);
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onNext(@NonNull BaseBean<HasSubCommentEntity> value) {
                        if (isFinishing()) {
                            return;
                        }

                        if (value.getCode() == CCBCode.CCB_SUCCESS) {
                            // Current page 1 means a fresh load, after the first open or a new
                            // comment, so old rows are cleared before appending; later pages only
                            // append.
                            if (commentPager.getCurrentPage() == 1) {
                                commentPager.getData().clear();
                            }

                            // 一级评论
                            if (value.getData() != null && value.getData().getCommentInfo() !=
                                    null) {
                                commentPager.getData().addAll(value.getData().getCommentInfo()
                                        .getData());
                                commentPager.setTotal(value.getData().getCommentInfo().getTotal());
                                // The header shows operationCount's comment count, not the total
                                // from this response.
                                tvCommentCount.setText(String.format(getString(R.string.comment_count),
                                        operationCount.getCommentCount()));
                            }

                            // 二级评论
                            if (value.getData() != null) {
                                // Sub comments are grouped by the comment they answer and handed
                                // to the adapter as a map, replacing the map from the previous
                                // load.
                                commentAdapter.setSubComments(groupSubCommentsByTarget(value.getData
                                        ().getSubCommentInfo()));
                            }

                            // 加载完成
                            if (commentPager.hasNextPage()) {
                                commentAdapter.loadMoreComplete();
                            } else {
                                commentAdapter.loadMoreEnd();
                            }

                            commentAdapter.notifyDataSetChanged();
                        } else {
                            // A non-success code is handled like a network error: failure footer,
                            // page stepped back, error toast.
                            commentAdapter.loadMoreFail();
                            commentPager.setCurrentPage(commentPager.getCurrentPage() - 1);
                            ToastUtils.showBeanError(value, false);
                        }
                    }
                }));
    }

    /**
     * Builds a map from target comment id to the sub comments that answer it, keeping list order
     * within each group. Example: A for 5, B for 7, C for 5 gives {5: [A, C], 7: [B]}. The list
     * itself must be non-null, since the loop calls size on it.
     */
    private ArrayMap<Long, List<CommentListEntity>> groupSubCommentsByTarget(List<CommentListEntity>
                                                                                     subCommentList) {
        ArrayMap<Long, List<CommentListEntity>> subComments = new ArrayMap<>();

        for (int i = 0; i < subCommentList.size(); i++) {
            CommentListEntity entity = subCommentList.get(i);

            // Null entries and entries without a comment body have no target id, so they are
            // skipped.
            if (entity == null || entity.getComment() == null) {
                continue;
            }

            if (subComments.containsKey(entity.getComment().getTargetCommentId())) {
                subComments.get(entity.getComment().getTargetCommentId()).add(entity);
            } else {
                List<CommentListEntity> temp = new ArrayList<>();
                temp.add(entity);
                subComments.put(entity.getComment().getTargetCommentId(), temp);
            }
        }

        return subComments;
    }


    /**
     * 启动登录页面
     */
    private void navigateToLogin() {
        startActivity(new Intent(this, CCBLoginActivity.class));
    }

    /**
     * The extra keys written here must match the ones onCreate reads; requestCode is the code the
     * caller later sees in its own onActivityResult.
     */
    public static void start(Activity activity, int requestCode, DynamicListEntity
            dynamicListEntity,
                             int targetType, String shareUrl) {
        Intent intent = new Intent(activity, MomentCommentListActivity.class);
        intent.putExtra("dynamicListEntity", dynamicListEntity);
        intent.putExtra("targetType", targetType);
        intent.putExtra("shareUrl", shareUrl);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled share or a plain back press from the
        // detail screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case shareRequestCode:
                    // 分享返回
                    if (data != null) {
                        addShareCount(momentId);
                    }
                    break;

                case detailRequestCode:
                    // 详情页面返回回来
                    if (data != null) {
                        // The detail screen can ask this screen to close too; onBackPressed
                        // finishes with the result code, and the row sync below still runs on the
                        // finishing activity.
                        boolean needFinish = data.getBooleanExtra("needFinish", false);
                        if (needFinish) {
                            onBackPressed();
                        }

                        // The bounds check keeps a stale clickedPosition from indexing outside the
                        // current list.
                        if (clickedPosition >= 0 && clickedPosition < commentPager.getData().size
                                ()) {
                            boolean isFabulous = data.getBooleanExtra("isFabulous", false);
                            CommentListEntity entity = commentPager.getData().get
                                    (clickedPosition);
                            // The count changes only when the state differs, so it moves by
                            // exactly one. Example: a row not liked with 3 likes, returned as
                            // liked, becomes liked with 4.
                            if (isFabulous != entity.isFabulous()) {
                                entity.setFabulous(isFabulous);
                                if (isFabulous) {
                                    entity.setFabulousCount(entity.getFabulousCount() + 1);
                                } else {
                                    entity.setFabulousCount(entity.getFabulousCount() - 1);
                                }

                                commentAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Without a comment like change, no result is set and the caller gets the default result
        // of a finished activity.
        if (fabulousChanged) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);

        // Views must be bound before initToolbar, initCommentList and the counters below touch them.
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);

        // A missing targetType defaults to 0, and a missing shareUrl stays null until the share
        // button rebuilds it.
        targetType = getIntent().getIntExtra("targetType", 0);
        shareUrl = getIntent().getStringExtra("shareUrl");
        dynamicEntity = (DynamicListEntity) getIntent().getSerializableExtra("dynamicListEntity");
        // Without a moment the method returns before the services, the CompositeDisposable, the
        // counters and the list are set up, so only the bound layout is shown.
        if (dynamicEntity == null) {
            return;
        }

        momentId = dynamicEntity.getMoment().getId();
        operationCount = dynamicEntity.getOperationCount();
        operationStatue = dynamicEntity.getOperationStatue();

        // Services come from the application component; disposables is created before any request
        // so that loadComments and the like calls can add to it.
        commentService = CCBApplication.getInstance().getAppComponent().commentService();
        operationService = CCBApplication.getInstance().getAppComponent().userOperationService();
        disposables = new CompositeDisposable();

        initToolbar();
        initCommentList();

        tvViewCount.setText(String.format(getString(R.string.view_count2), operationCount
                .getClickCount()));
        tvShareCount.setText(String.format(getString(R.string.share_count), operationCount
                .getShareCount()));
        tvFabulousCount.setText(String.format(getString(R.string.fabulous_count), operationCount
                .getFabulousCount()));

        // Only the liked state needs a change here; otherwise the icon and colour stay as the
        // layout sets them.
        if (operationStatue.isIsFabulous()) {
            ivFabulous.setImageResource(R.drawable.article_fabulous);
            tvFabulous.setTextColor(getResources().getColor(R.color.yellow_fc8902));
        }

        // First page request; the page counter was set to 0 in initCommentList.
        loadComments();

    }

    /**
     * 顶部设置
     */
    private void initToolbar() {
        // Sets the title and back icon through the base class, then takes the toolbar it created
        // for later use as the popup anchor.
        setToolBar(R.id.toolbar, R.string.operation_comment, 0);
        toolbar = getToolBar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
    }

    /**
     * 评论条目内的点击：头像、点赞、回复
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Avatar tap opens the profile of the member who wrote the comment at that position.
            case R.id.riv_head:
                PersonalDetailActivity.startFromCCB(MomentCommentListActivity.this, commentPager.getData().get(position).getMember());
                break;
            case R.id.ll_comment_fabulous:
                // The index is stored before the request starts, because the like and unlike
                // responses read it back to know which row to patch.
                selectedPosition = position;
                boolean isFabulous = commentPager.getData().get(position).isFabulous();
                if (isFabulous) {
                    unlikeComment(commentPager.getData().get(position).getComment().getId());
                } else {
                    likeComment(commentPager.getData().get(position).getComment().getId());
                }

                break;
            case R.id.tv_comment_son:
                // Guests go to login; otherwise the reply box opens with no reply member and the
                // tapped comment as parent.
                if (ImHelper.isNotLoggedIn()) {
                    navigateToLogin();
                    return;
                }
                CommentListEntity entity = commentPager.getData().get(position);
                showCommentInput("回复" + entity.getMember().getNickName(), 0, entity.getComment()
                        .getId());
                break;
            default:
                break;
        }
    }

    /**
     * 打开评论详情
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored so that onActivityResult can sync this row's like state when the detail screen
        // returns under detailRequestCode.
        clickedPosition = position;
        CommentDetailActivity.startForResult(MomentCommentListActivity.this, detailRequestCode,
                momentId, targetType, commentPager.getData().get(position).getComment()
                        .getId(), dynamicEntity);
    }

    /**
     * Adapter callback when the list is scrolled to its end; the next page comes from
     * commentPager's counter.
     */
    @Override
    public void onLoadMoreRequested() {
        loadComments();
    }

    /**
     * Adapter callback for a tapped sub comment: the reply names the sub comment's author and
     * keeps that sub comment's target comment as parent, so the reply stays in the same group.
     */
    @Override
    public void onSubCommentClick(CommentListEntity commentEntity) {

        showCommentInput("回复" + commentEntity.getMember().getNickName(),
                commentEntity.getMember().getId(),
                commentEntity.getComment().getTargetCommentId());
    }

    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_fabulous_count)
    TextView tvFabulousCount;
    /**
     * The three bottom-bar layouts are the click targets handled by onViewClicked.
     */
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_fabulous)
    LinearLayout llFabulous;
    @BindView(R.id.tv_fabulous)
    TextView tvFabulous;
    @BindView(R.id.tv_view_count)
    TextView tvViewCount;
    @BindView(R.id.tv_share_count)
    TextView tvShareCount;

    /**
     * Bottom bar: comment on the moment, share it, or toggle its like; commenting and liking send
     * guests to login, sharing does not.
     */
    @OnClick({R.id.ll_comment, R.id.ll_share, R.id.ll_fabulous})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_comment:
                if (ImHelper.isNotLoggedIn()) {
                    navigateToLogin();
                    return;
                }

                // Both ids are 0, so submitComment posts a top-level comment on the moment.
                showCommentInput("我也有话要说", 0, 0);
                break;
            case R.id.ll_share:
                // The share link is built from momentId and replaces the shareUrl read from the
                // intent.
                shareUrl = FormatUtils.getMomentsUrl(momentId);
                String shareTitle = "【" + dynamicEntity.getMember().getNickName() + "】的动态";
                String shareImageUrl = "http://static.example/share/default.png";
                // Image choice order: the author's HD portrait, else the first moment image, else
                // the default image set above.
                if (!TextUtils.isEmpty(dynamicEntity.getMember().getHDHeadPortrait())) {
                    shareImageUrl = dynamicEntity.getMember().getHDHeadPortrait();
                } else if (!TextUtils.isEmpty(dynamicEntity.getMoment().getImages())) {
                    // Images are split on '|'. For example "a.jpg|b.jpg" gives "a.jpg", while "|"
                    // gives an empty array, so the length check keeps the default.
                    String[] res = dynamicEntity.getMoment().getImages().split("\\|");
                    if (res.length != 0) {
                        shareImageUrl = res[0];
                    }
                }
                // When the share_title resource is non-empty, it is replaced by the moment's
                // content as the share description.
                String shareDesc = getString(R.string.share_title);
                if (!TextUtils.isEmpty(shareDesc)) {
                    shareDesc = dynamicEntity.getMoment().getContent();
                }
                com.xyzlf.share.library.bean.ShareEntity shareEntity = new com.xyzlf.share.library.bean.ShareEntity(shareTitle, shareDesc,
                        shareUrl, shareImageUrl, getString(CollectionTypeEnum.MOMENTS.getTypeNameId()));
                // The dialog returns under shareRequestCode, and onActivityResult then reports the
                // share through addShareCount.
                ShareUtil.showShareDialog(this, shareEntity, shareRequestCode);
                break;
            case R.id.ll_fabulous:

                if (ImHelper.isNotLoggedIn()) {
                    navigateToLogin();
                    return;
                }

                // The stored like state picks the call, and each call's success handler flips that
                // state for the next tap.
                if (operationStatue.isIsFabulous()) {
                    unlikeMoment();
                } else {
                    likeMoment();
                }
                break;

            default:
                break;
        }
    }
}
