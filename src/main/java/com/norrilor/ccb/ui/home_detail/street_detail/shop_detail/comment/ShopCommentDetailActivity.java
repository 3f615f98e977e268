/*
 * Shows one parent comment on a seller as a list header and pages its replies below it, with
 * replies posted through a bottom input popup and deletes through a long-press popup. onCreate
 * reads the comment id from the intent. loadCommentDetail then fetches the parent, fills targetId,
 * memberId, comment and member, builds a fresh commentPage, and only then calls initCommentList
 * and loadComments, which both read that state. A successful post in submitComment resets the page
 * to 0 and reloads. touchListener records the touched view and point, a long press sets
 * selectedPosition (-1 for the header), and deleteComment then hands the result to
 * deleteCommentResult. That method either drops the row or finishes the activity with a result.
 * The deleting flag blocks a second delete until deleteCommentResult runs.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CommentEntity;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 评论列表
 */

public class ShopCommentDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Result extra set to true when the header (parent) comment is deleted, so a caller started
     * through startForResult learns the parent is gone before this screen finishes.
     */
    public static final String RESULT_EXTRA_REMOVE = "isRemoveParentComment";
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.loading_progress)
    ProgressBar loadingProgress;
    @BindView(R.id.tv_load)
    TextView tvLoad;
    @BindView(R.id.rl_load_bg)
    RelativeLayout rlLoadBg;
    private ReplyAdapter commentAdapter;
    private CompositeDisposable disposables;
    private Toolbar toolbar;
    private CommentService commentService;

    /**
     * Paging state plus the row list that the adapter shares; it is null until loadCommentDetail
     * succeeds, and it is rebuilt on each successful detail load.
     */
    private BasePagerBean<CommentListEntity> commentPage;
    /**
     * Target id taken from the parent comment; it is used as the target for listing and posting
     * replies, and it is also checked with isCurrentMember to grant reply and long-press rights.
     */
    private long targetId;
    /**
     * Id of the parent comment's author; it is 0 when the detail has no member.
     */
    private long memberId;
    /**
     * Row index in commentPage data picked for deletion, or -1 when the header comment was picked;
     * deleteCommentResult branches on it.
     */
    private int selectedPosition;
    /**
     * Last view that got ACTION_DOWN through touchListener; it is the anchor for the delete popup.
     */
    private View touchedView;
    private float touchX;
    /**
     * Distance in pixels from the touch point up from the bottom edge of the touched view, not a
     * screen coordinate.
     */
    private float touchY;
    /**
     * Parent comment id from the "mCommentId" extra, or 0 when the extra is absent.
     */
    private long commentId;
    private CommentEntity comment;
    private MemberEntity member;
    private CommentListEntity commentDetail;
    /**
     * True while a delete request is in flight, so taps on the popup's delete item start at most
     * one request; deleteCommentResult clears it.
     */
    private boolean deleting;

    private void initToolbar() {
        // White toolbar with a dark title and dark back icon, passing null as the navigation
        // listener.
        setToolBar(R.id.toolbar, R.string.operation_comment, 0);
        toolbar = getToolBar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
    }

    /**
     * 加载评论详情
     *
     * @param id
     */
    private void loadCommentDetail(long id) {
        // The request runs on the io scheduler and is delivered on the main thread; it is added to
        // disposables together with every other request on this screen.
        disposables.add(commentService.getInfoById(ImHelper.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<CommentListEntity>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<CommentListEntity> bean) {
                        // Callbacks can arrive after finish(), so views are not touched then; a
                        // null bean is ignored and leaves the loading overlay as it is.
                        if (isFinishing() || bean == null) return;
                        if (bean.isSuccess()) {
                            commentDetail = bean.getData();
                            // With success but null data nothing changes, so the loading overlay
                            // stays on screen.
                            if (commentDetail != null) {
                                comment = commentDetail.getComment();
                                if (commentDetail.getMember() != null) {
                                    memberId = commentDetail.getMember().getId();
                                }
                                if (comment != null) {
                                    targetId = comment.getTargetId();
                                }
                                // The reply bar is shown only when the current user matches the
                                // target id or the parent's author; the row long-click listener
                                // uses the same rule.
                                if (ImHelper.isCurrentMember(targetId) || ImHelper.isCurrentMember(memberId)) {
                                    llComment.setVisibility(View.VISIBLE);
                                }
                                member = commentDetail.getMember();
                                // A new page object starting at page 0 with an empty list, so a
                                // retry through tv_load does not keep rows from an earlier load.
                                commentPage = new BasePagerBean<>();
                                commentPage.setCurrentPage(0);
                                commentPage.setData(new ArrayList<CommentListEntity>());
                                rlLoadBg.setVisibility(View.GONE);
                                // Order matters: the adapter is built from commentPage, targetId
                                // and member, and loadComments reads comment and commentPage, so
                                // both calls follow the field updates above.
                                initCommentList();
                                loadComments();
                            }
                        } else {
                            // The load overlay stays and turns into a retry prompt; tapping
                            // tv_load calls loadCommentDetail again.
                            loadingProgress.setVisibility(View.GONE);
                            tvLoad.setText("网络不给力,点击屏幕重新加载");
                            ToastUtils.showBeanError(bean, false);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isFinishing()) return;
                        loadingProgress.setVisibility(View.GONE);
                        tvLoad.setText("网络不给力,点击屏幕重新加载");
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }


    /**
     * 显示删除评论弹框
     */
    private void showDeletePopup(View parent, final long commentId) {
        // Small popup whose delete item sends the delete for the given id; it is anchored near the
        // finger using touchX and touchY.
        View popupView = View.inflate(this, R.layout.popup_delete, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring with unspecified specs gives the popup's wrapped size before it is shown,
        // which the offset in showAsDropDown needs.
        popupView.measure(0, 0);
        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();
        popupView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!deleting) {
                    deleting = true;
                    deleteComment(commentId);
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.setFocusable(true);
        // A non-null background lets PopupWindow close on outside touches and on back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
        // The y offset pulls the popup up from the anchor's bottom so that its bottom edge sits at
        // the touch point. For example, a row bottom at screen y 800 and a touch at y 700 give
        // touchY 100 and yoff -100 - popupHeight. The x offset centres the popup on the raw touch
        // x.
        popupWindow.showAsDropDown(parent, (int) touchX - popupWidth / 2, (int) -touchY - popupHeight);
    }


    /**
     * 显示评论输入框
     *
     * @param parent view
     */
    private void showCommentInput(View parent, String name, final long replyMemberId, final long parentId) {
        // Logged-out users go to the login screen and no popup is shown.
        if (ImHelper.needLogin()) {
            gotoLogin();
            return;
        }
        View popupView = View.inflate(this, R.layout.popup_comment_edit, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText commentEdit = popupView.findViewById(R.id.et_comment);
        Button btnSend = popupView.findViewById(R.id.btn_send);
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.requestFocus();
        // ll_comment passes an empty name, so that path keeps the layout's default hint.
        if (!TextUtils.isEmpty(name)) {
            commentEdit.setHint(String.format(getString(R.string.comment_user_hint), name));
        }
        // Losing focus closes the popup, for example when the keyboard hides and focus leaves the
        // field.
        commentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) popupWindow.dismiss();
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the text is checked, so empty input shows a toast and
                // the typed text is lost.
                popupWindow.dismiss();
                if (TextUtils.isEmpty(commentEdit.getText().toString()))
                    ToastUtils.showToast("评论内容不能为空");
                else {
                    submitComment(commentEdit.getText().toString(), replyMemberId, parentId);
                }

            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//窗口随软键盘调整大小
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The activity window is dimmed to half alpha while the popup is open; the dismiss
        // listener restores full alpha on every way of closing.
        PopupHelper.setWindowAlpha(this, 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupHelper.setWindowAlpha(ShopCommentDetailActivity.this, 1.0f);
            }
        });
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Showing the keyboard is delayed 50 ms so the popup's EditText is attached and focused
        // first.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(commentEdit, 2);
            }
        }, 50);
    }

    /**
     * 提交评论
     *
     * @param content  评论内容
     * @param parentId 被评论的那一条评论的id
     */
    private void submitComment(String content, final long replyMemberId, final long parentId) {
        // Second empty check for callers other than the send button.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("评论内容不能为空");
        } else {
            // The reply is posted on the seller target type with targetId. replyMemberId and
            // parentId choose what it answers, and the two trailing strings are sent empty.
            disposables.add(commentService.submitComment(ImHelper.getToken(),
                    TargetTypeEnum.SELLER.getType(),
                    targetId,
                    replyMemberId,
                    parentId,
                    content, "", "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {
                        @Override
                        public void onNext(BaseBean<Integer> bean) {
                            if (isFinishing() || bean == null) return;
                            if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                // After a post with code -200, the list is reloaded from the
                                // first page so the new reply shows.
                                commentPage.setCurrentPage(0);
                                // Only this success path reloads; a failed post leaves the list as
                                // it is.
                                loadComments();
                            } else {
                                ToastUtils.showBeanError(bean, false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (isFinishing()) return;
                            ToastUtils.showThrowable(e);

                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        }
    }

    /**
     * Records the view and point on ACTION_DOWN for later popup placement. It returns false so the
     * click and long-click handlers still fire. It is set on the header here and passed into
     * ReplyAdapter for rows.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchedView = v;
                int location[] = new int[2];
                v.getLocationOnScreen(location);
                touchX = event.getRawX();
                // Example: a view on screen from y 500 with height 300 (bottom 800), touched at
                // raw y 650, gives 500 + 300 - 650 = 150.
                touchY = location[1] + v.getHeight() - event.getRawY();
            }
            return false;
        }
    };

    /**
     * 这是评论列表
     */
    private void initCommentList() {
        LinearLayoutManager lm = new LinearLayoutManager(this);
        rvComment.setLayoutManager(lm);
        // The adapter is given commentPage's own list, so adding to or removing from that list and
        // then calling notifyDataSetChanged updates the rows.
        commentAdapter = new ReplyAdapter(R.layout.holder_shop_comment_son, commentPage.getData(), targetId, touchListener);
        if (member != null) {
            commentAdapter.setSellerName(member.getNickName());
        }
        commentAdapter.setOnLoadMoreListener(this, rvComment);
        commentAdapter.setOnItemChildClickListener(this);
        // Long-press on replies is wired only for the target or the parent's author;
        // onItemLongClick then also requires that the reply belongs to the current user.
        if (ImHelper.isCurrentMember(targetId) || ImHelper.isCurrentMember(memberId))
            commentAdapter.setOnItemLongClickListener(this);
        // The header shows the parent comment and is built from comment and member, which must
        // already be set.
        commentAdapter.addHeaderView(createHeaderView());
        View emptyView = View.inflate(this, R.layout.cm_empty, null);
        ImageView emptyImageView = emptyView.findViewById(R.id.empty_iv);
        emptyImageView.setImageResource(R.drawable.empty_comment);
        TextView emptyMsgTv = emptyView.findViewById(R.id.empty_msg_tv);
        emptyMsgTv.setText("快来抢占沙发");
        // Keeps the header visible above the empty view when there are no replies.
        commentAdapter.setHeaderAndEmpty(true);
        commentAdapter.setEmptyView(emptyView);
        rvComment.setAdapter(commentAdapter);
    }

    /**
     * 删除评论
     */
    private void deleteComment(long id) {
        // A non-success code and a transport error both go through deleteCommentResult(false,
        // ...), so deleting is cleared in every case that reaches a callback.
        disposables.add(commentService.deleteCommentById(ImHelper.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> bean) {
                        if (isFinishing() || bean == null) return;
                        if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                            deleteCommentResult(true, bean);
                        } else {
                            deleteCommentResult(false, bean);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isFinishing()) return;
                        // A null bean skips the bean toast in deleteCommentResult; the throwable
                        // toast is shown instead.
                        deleteCommentResult(false, null);
                        ToastUtils.showThrowable(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 处理评论
     */
    private void loadComments() {
        // Asks for replies to the parent comment (comment.getId()) on the seller target with a
        // fixed false and 0, at the next page and page size of commentPage; comment must be
        // non-null here.
        disposables.add(commentService.getListByTargetId(ImHelper.getToken(),
                TargetTypeEnum.SELLER.getType(), targetId,
                comment.getId(), false, 0,
                commentPage.getNextPage(), commentPage.getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<CommentListEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<CommentListEntity>> bean) {
                        if (isFinishing()) return;
                        if (bean.getCode() == CCBCode.CCB_SUCCESS) {


                            // Old rows are cleared only when currentPage reads 1 once the response
                            // arrives; otherwise the new page is appended.
                            if (commentPage.getCurrentPage() == 1)
                                commentPage.getData().clear();
                            commentPage.getData().addAll(bean.getData().getData());
                            commentPage.setTotal(bean.getData().getTotal());
                            //处理分页
                            if (commentPage.hasNextPage())
                                commentAdapter.loadMoreComplete();
                            else
                                commentAdapter.loadMoreEnd();
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            // On failure, currentPage is stepped back by one alongside
                            // loadMoreFail; the error path below does the same.
                            commentAdapter.loadMoreFail();
                            commentPage.setCurrentPage(commentPage.getCurrentPage() - 1);
                            ToastUtils.showBeanError(bean, false);
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isFinishing()) return;
                        commentAdapter.loadMoreFail();
                        commentPage.setCurrentPage(commentPage.getCurrentPage() - 1);
                        ToastUtils.showThrowable(e);

                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 这是评论列表头
     */
    private View createHeaderView() {
        // Builds the parent comment row; comment and member are dereferenced without checks, so
        // loadCommentDetail must have set both.
        View headerView = getLayoutInflater().inflate(R.layout.holder_goods_comment, null);
        headerView.setOnTouchListener(touchListener);
        // Only the parent's author can delete it here. selectedPosition -1 makes a successful
        // delete finish this screen with RESULT_EXTRA_REMOVE.
        headerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (ImHelper.isCurrentMember(comment.getMemberId())) {
                    selectedPosition = -1;
                    showDeletePopup(touchedView, comment.getId());
                    return true;
                }
                return false;
            }
        });

        // creationDate is read as epoch milliseconds and shown as a date only.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        TextView tvContent = headerView.findViewById(R.id.tv_comment_content);
        TextView tvNickName = headerView.findViewById(R.id.tv_nick_name);
        TextView tvDateTime = headerView.findViewById(R.id.tv_date_time);
        ImageView rivHead = headerView.findViewById(R.id.riv_head);

        tvContent.setText(comment.getContent());
        tvNickName.setText(member.getNickName());
        tvDateTime.setText(sdf.format(new Date(comment.getCreationDate())));
        rivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开个人信息界面
            PersonalDetailActivity.startFromCCB(ShopCommentDetailActivity.this,member);

            }
        });
        ImageUtils.loadCircleImage(this, member.getHeadPortrait(), rivHead, member.getSex());
        LinearLayout llImages = headerView.findViewById(R.id.ll_comment_img);
        if (!TextUtils.isEmpty(comment.getImages())) {
            // Image URLs are joined by "|"; the escape is needed because split takes a regex,
            // where a bare | is alternation.
            String[] images = comment.getImages().split("\\|");
            ImageUtils.showImageGrid(this, llImages, images);
        }
        return headerView;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The view binding and the toolbar come first, and disposables and commentService are
        // created before loadCommentDetail, which uses both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_comment_detail);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        initToolbar();
        disposables = new CompositeDisposable();
        commentService = CCBApplication.getInstance().getAppComponent().commentService();
        Intent intent = getIntent();
        if (intent != null) {
            commentId = intent.getLongExtra("mCommentId", 0);
        }

        loadCommentDetail(commentId);
    }

    /**
     * 前往登录
     */
    private void gotoLogin() {
        // Opens login with a plain startActivity, so this screen gets no callback when login
        // completes.
        startActivity(new Intent(this, CCBLoginActivity.class));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a long press before the first load and against positions outside the row
        // list.
        if (commentPage == null || commentPage.getData() == null || position >= commentPage.getData().size())
            return false;
        if (ImHelper.isCurrentMember(commentPage.getData().get(position).getMember().getId())) {
            //是当前用户，长按删除评论
            CommentListEntity commentListEntity = commentPage.getData().get(position);
            if (commentListEntity != null && commentListEntity.getComment() != null) {
                selectedPosition = position;
                showDeletePopup(touchedView, commentListEntity.getComment().getId());
            }
            // Returns true, consuming the long press, even when the entry or its comment is null
            // and no popup appears.
            return true;
        }
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // When fewer rows than one page are loaded, paging restarts from 0 so the fetch replaces
        // the list. Example: page size 10 with 4 rows resets to page 0, while 10 rows keep the
        // current page.
        if (commentPage.getData() != null && commentPage.getData().size() < commentPage.getPageSize())
            commentPage.setCurrentPage(0);
        loadComments();
    }

    /**
     * Wired through the generated view binding with debounced click listeners.
     */
    @OnClick({R.id.ll_comment, R.id.tv_load})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_comment:
                // An replyMemberId of 0 and a parentId of commentId make the post a reply to the parent
                // comment shown in the header.
                showCommentInput(llComment, "", 0, commentId);
                break;
            case R.id.tv_load:
                // Shows the loading text on the retry prompt and refetches the parent and then its
                // replies.
                tvLoad.setText(R.string.msg_loading);
                loadCommentDetail(commentId);
                break;
        }
    }

    /**
     * Opens this screen for one parent comment, passing the id under the "mCommentId" key that
     * onCreate reads.
     */
    public static void start(Context context, long commentId) {
        Intent intent = new Intent(context, ShopCommentDetailActivity.class);
        intent.putExtra("mCommentId", commentId);
        context.startActivity(intent);
    }

    /**
     * Same as start, but the caller gets RESULT_OK with RESULT_EXTRA_REMOVE if the parent comment
     * is deleted here.
     */
    public static void startForResult(Activity activity, long commentId, int requestCode) {
        Intent intent = new Intent(activity, ShopCommentDetailActivity.class);
        intent.putExtra("mCommentId", commentId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 删除评论是否操作完成的结果
     *
     * @param success
     * @param bean
     */
    public void deleteCommentResult(boolean success, BaseBean bean) {
        // Cleared first, so a new delete can start whatever the outcome.
        deleting = false;
        if (success) {
            // A row index removes that reply from the shared list in place; -1 means the header
            // was deleted, so the screen closes and reports the removal to the caller.
            if (selectedPosition >= 0) {
                commentPage.getData().remove(selectedPosition);
                commentAdapter.notifyDataSetChanged();
            } else {
                Intent data = new Intent();
                data.putExtra(RESULT_EXTRA_REMOVE, true);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        } else if (bean != null) {
            ToastUtils.showBeanError(bean, false);
        }
    }
}
