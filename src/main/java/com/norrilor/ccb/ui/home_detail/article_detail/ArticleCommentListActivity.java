/*
 * Lists the comments of one article page by page, with their replies grouped under each comment,
 * and lets a logged-in user post a comment or a reply. commentPager is the shared state: its data
 * list is the same list the adapter shows, and its current page drives every request. Each load
 * asks for the next page, success appends to or replaces the list, and failure steps the page
 * back. A successful post resets the page to 0 so the list reloads from the top. Leaving the
 * screen returns a result, and onDestroy drops any requests still pending.
 */
package com.norrilor.ccb.ui.home_detail.article_detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.HasSubCommentEntity;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.ui.home_detail.comment_detail.CommentListAdapter;
import com.norrilor.ccb.ui.home_detail.comment_detail.SubCommentClickListener;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章的评论列表。返回时带回 wasShieldUser 与 isFavorites，ArticleDetailActivity 据此同步自己的状态。
 */
public class ArticleCommentListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, SubCommentClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.tv_body)
    TextView tvBody;
    @BindView(R.id.ll_operation)
    LinearLayout llOperation;
    @BindView(R.id.tv_send_comment)
    TextView tvSendComment;
    @BindView(R.id.iv_comment_edit)
    ImageView ivCommentEdit;
    @BindView(R.id.iv_article_body)
    ImageView ivArticleBody;

    /**
     * Defaults to 0 when the intent has no id; it is sent with both the comment list and submit
     * requests.
     */
    private long articleId;
    /**
     * Passed unchanged to both service calls.
     */
    private int targetType;
    /**
     * May be null; it is read only when building the back result.
     */
    private ArticleListEntity articleEntity;
    private CommentService commentService;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Its data list is handed to the adapter in onCreate, so changes to the list show up after a
     * notify call without passing a new list.
     */
    private BasePagerBean<CommentListEntity> commentPager;
    private CommentListAdapter commentAdapter;

    public static void start(Activity activity, int requestCode, long articleId, int targetType, ArticleListEntity entity) {
        Intent intent = new Intent(activity, ArticleCommentListActivity.class);
        intent.putExtra("articleId", articleId);
        intent.putExtra("targetType", targetType);
        intent.putExtra("entity", entity);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_comment_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, R.string.operation_comment, 0);
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        articleId = getIntent().getLongExtra("articleId", 0);
        targetType = getIntent().getIntExtra("targetType", 0);
        articleEntity = (ArticleListEntity) getIntent().getSerializableExtra("entity");
        commentService = CCBApplication.getInstance().getAppComponent().commentService();

        commentPager = new BasePagerBean<>();
        // getNextPage advances the page before returning it, so the first request asks for page 1.
        commentPager.setCurrentPage(0);
        commentPager.setData(new ArrayList<CommentListEntity>());
        commentAdapter = new CommentListAdapter(commentPager.getData(), this);
        commentAdapter.setOnItemChildClickListener(this);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        // Tying the listener to rvComment lets the adapter call onLoadMoreRequested when the list
        // is scrolled near its end.
        commentAdapter.setOnLoadMoreListener(this, rvComment);
        rvComment.setAdapter(commentAdapter);
        loadComments();
    }

    @OnClick({R.id.tv_body, R.id.iv_article_body, R.id.tv_send_comment, R.id.iv_comment_edit})
    public void onViewClicked(View view) {
        // Tapping the article text or image goes back to the article itself; the send and edit
        // views open a top-level comment, which has both ids 0.
        if (view.getId() == R.id.tv_body || view.getId() == R.id.iv_article_body) {
            onBackPressed();
        } else {
            showCommentInput("写评论...", 0L, 0L);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_comment_son) {
            // The position indexes commentPager's list, which is the adapter's list.
            CommentListEntity entity = commentPager.getData().get(position);
            // A reply to a top-level comment sends parentId 0 and that comment's id as
            // targetCommentId.
            showCommentInput("回复" + entity.getMember().getNickName(), 0L, entity.getComment().getId());
        }
    }

    @Override
    public void onSubCommentClick(CommentListEntity entity) {
        // A reply to a reply sends the replied-to member's id as parentId and keeps the top-level
        // comment it hangs under as targetCommentId, so the new reply joins the same group.
        showCommentInput("回复" + entity.getMember().getNickName(), entity.getMember().getId(),
                entity.getComment().getTargetCommentId());
    }

    @Override
    public void onLoadMoreRequested() {
        loadComments();
    }

    /**
     * Each call asks for the page after the current one. For example, with page 2 loaded the call
     * requests page 3; if that load fails, onLoadFailed moves the page back to 2 so the next
     * attempt asks for 3 again.
     */
    private void loadComments() {
        disposables.add(commentService.getIncludeSubListByTargetId(ImHelper.getToken(), targetType, articleId, 0L, true, 3,
                commentPager.getNextPage(), commentPager.getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<HasSubCommentEntity>>() {
                    @Override
                    public void onNext(BaseBean<HasSubCommentEntity> bean) {
                        // A response that arrives while the screen is closing is ignored.
                        if (isFinishing()) {
                            return;
                        }
                        // Rendering needs a successful response with its comment page present;
                        // anything else counts as a failed load.
                        if (bean != null && bean.isSuccess() && bean.getData() != null && bean.getData().getCommentInfo() != null) {
                            showComments(bean.getData());
                        } else {
                            ToastUtils.showBeanError(bean, false);
                            onLoadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isFinishing()) {
                            ToastUtils.showThrowable(e);
                            onLoadFailed();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void onLoadFailed() {
        // The failed page is asked for again by the next load.
        commentPager.setCurrentPage(commentPager.getCurrentPage() - 1);
        // Marks the adapter's load-more footer as failed.
        commentAdapter.loadMoreFail();
    }

    private void showComments(HasSubCommentEntity entity) {
        // Page 1 is current only for a fresh load, such as the first one or the reload after
        // posting a comment. In that case the old comments and replies are dropped before the new
        // page is added; later pages are appended instead.
        if (commentPager.getCurrentPage() == 1) {
            commentPager.getData().clear();
            commentAdapter.clearSubComments();
        }
        if (entity.getCommentInfo().getData() != null) {
            commentPager.getData().addAll(entity.getCommentInfo().getData());
        }
        // The total from the response lets hasNextPage below decide whether any pages are left.
        commentPager.setTotal(entity.getCommentInfo().getTotal());
        // Replies are grouped under the id of the comment they answer.
        ArrayMap<Long, List<CommentListEntity>> subComments = new ArrayMap<>();
        if (entity.getSubCommentInfo() != null) {
            // Null entries, or entries without a comment, are skipped. For example, replies whose
            // targetCommentId values are 7, 7 and 9 become {7: [first, second], 9: [third]}.
            for (CommentListEntity sub : entity.getSubCommentInfo()) {
                if (sub != null && sub.getComment() != null) {
                    long targetCommentId = sub.getComment().getTargetCommentId();
                    if (!subComments.containsKey(targetCommentId)) {
                        subComments.put(targetCommentId, new ArrayList<CommentListEntity>());
                    }
                    subComments.get(targetCommentId).add(sub);
                }
            }
        }
        commentAdapter.setSubComments(subComments);
        if (commentPager.hasNextPage()) {
            commentAdapter.loadMoreComplete();
        } else {
            // Ends load-more, so onLoadMoreRequested is not triggered again for this list.
            commentAdapter.loadMoreEnd();
        }
        // A full refresh is needed because the list was changed in place.
        commentAdapter.notifyDataSetChanged();
    }

    private void showCommentInput(String hint, final long parentId, final long targetCommentId) {
        // A visitor who is not logged in is sent to the login screen, and no input popup opens.
        if (ImHelper.isNotLoggedIn()) {
            startActivity(new Intent(this, CCBLoginActivity.class));
            return;
        }
        View contentView = View.inflate(this, R.layout.popup_comment_edit, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText editText = (EditText) contentView.findViewById(R.id.et_comment);
        Button button = (Button) contentView.findViewById(R.id.btn_send);
        editText.setHint(hint);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Only a completely empty text is rejected; text made only of spaces is still
                // submitted.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtils.showToast("评论内容不能为空");
                    return;
                }
                submitComment(editText.getText().toString(), parentId, targetCommentId);
            }
        });
        // The popup has to be focusable for its EditText to take keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(llOperation, Gravity.BOTTOM, 0, 0);
    }

    private void submitComment(String content, long parentId, long targetCommentId) {
        // targetCommentId is 0 for a top-level comment, or else the id of the comment the reply
        // belongs under.
        disposables.add(commentService.submitComment(ImHelper.getToken(), targetType, articleId, parentId, targetCommentId,
                content, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {
                    @Override
                    public void onNext(BaseBean<Integer> bean) {
                        if (isFinishing()) {
                            return;
                        }
                        if (bean != null && bean.isSuccess()) {
                            ToastUtils.showToast("评论成功");
                            // Reloads from the first page so the new comment shows in its place.
                            commentPager.setCurrentPage(0);
                            loadComments();
                        } else {
                            // On failure the list is left as it was and nothing is reloaded.
                            ToastUtils.showBeanError(bean, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isFinishing()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // Nothing on this screen shields the author or changes the favourite, so the states the
        // article came with are handed back.
        Intent data = new Intent();
        data.putExtra("wasShieldUser", false);
        // Reports false when the entity or its operation status is missing.
        data.putExtra("isFavorites", articleEntity != null && articleEntity.getOperationStatue() != null
                && articleEntity.getOperationStatue().isIsFavorites());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes every pending request, so none of their callbacks run after the
        // activity is destroyed.
        disposables.clear();
    }
}
