/*
 * Shows a seller's comments in a paged list, loading pages in the background and appending them to
 * one list that is shared with the adapter. A touch listener records where each row was pressed,
 * so a long press on the user's own comment can place a delete popup at that spot. The delete
 * request removes the row when it succeeds. Tapping a row opens its detail screen for a result,
 * and a removal reported back from that screen drops the row too. Any removal sets a flag that is
 * returned to the caller when the user leaves with back.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CommentEntity;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.util.ImageUtils;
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
import java.util.List;

public class ShopCommentListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;

    private CommentService commentService;
    private CommentAdapter commentAdapter;
    private long sellerId;
    /**
     * Holds the page counter, the total and the loaded items. Its data list is the same list
     * handed to commentAdapter, so edits made here are what the rows show.
     */
    private BasePagerBean<CommentListEntity> commentPage;
    /**
     * Index captured when delete is chosen in the popup; deleteCommentResult later removes the row
     * at this index.
     */
    private int deletePosition;
    /**
     * True while a delete request is pending, which stops the popup from starting a second one.
     */
    private boolean deleting;
    /**
     * Set after any removal and sent back as the result extra in onBackPressed.
     */
    private boolean parentRemoved;
    private CompositeDisposable disposables;
    /**
     * Row last opened in the detail screen, used when that screen reports its comment removed.
     */
    private int clickPosition;
    private final int commentDetailRequestCode = 1001;
    /**
     * Row view and touch point recorded on ACTION_DOWN by touchListener, then read by
     * onItemLongClick and showDeletePopup.
     */
    private View touchedView;
    private float touchX;
    private float touchY;

    private void initToolbar() {
        setToolBar(R.id.toolbar, R.string.shop_comment_title, 0);
        toolbar = getToolBar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sends the delete request on the io scheduler and handles the reply on the main thread. A
     * success code, any other code and a thrown error all lead to deleteCommentResult. Replies
     * that arrive after the activity starts finishing are ignored.
     */
    private void deleteComment(long id) {
        disposables.add(commentService.deleteCommentById(ImHelper.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> baseBean) {
                        if (!isFinishing() && baseBean != null) {
                            if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                deleteCommentResult(true, baseBean);
                            } else {
                                deleteCommentResult(false, baseBean);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!isFinishing()) {
                            deleteCommentResult(false, null);
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Builds a wrap-content popup whose only action starts the delete. The layout is measured with
     * unspecified specs first, so its width and height are known for placing it before it is
     * shown.
     */
    private void showDeletePopup(View anchorView, CommentListEntity commentListEntity, int position) {
        if (commentListEntity == null) {
            return;
        }

        View layout = View.inflate(this, R.layout.popup_delete, null);
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.measure(0, 0);
        int density = layout.getMeasuredWidth();
        int height = layout.getMeasuredHeight();

        layout.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while a delete is pending. Otherwise the position is saved before the
                // request, so the success path knows which row to drop.
                if (!deleting) {
                    deletePosition = position;
                    deleting = true;
                    deleteComment(commentListEntity.getComment().getId());
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.setFocusable(true);
        // The background drawable is set alongside focusable so that a touch outside the popup
        // closes it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
        // x is the raw touch X minus half the popup width. y moves up by touchY and by the popup
        // height, so the popup's bottom meets the touch point. Example: with touchY 150 and a 60px
        // popup, the y offset is -210. The popup then rises from the row's bottom edge at 700 and
        // ends at screen Y 550.
        popupWindow.showAsDropDown(anchorView, (int) touchX - density / 2,(int) -touchY - height);
    }

    /**
     * Must run after commentPage exists, because the adapter is given its data list directly.
     * Registering the load-more listener with rvComment lets the adapter ask for the next page
     * when the end is reached. The empty view appears while that list has no rows.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvComment.setLayoutManager(layoutManager);

        commentAdapter = new CommentAdapter(R.layout.holder_goods_comment, commentPage.getData());
        commentAdapter.setOnItemChildClickListener(this);
        commentAdapter.setOnItemLongClickListener(this);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnLoadMoreListener(this, rvComment);
        View emptyView = View.inflate(this, R.layout.cm_empty, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.empty_msg_tv);
        textView.setText("暂无评论~");
        commentAdapter.setEmptyView(emptyView);
        rvComment.setAdapter(commentAdapter);
    }

    /**
     * Requests the next page of comments for sellerId, using the page size held in commentPage.
     * Called once from onCreate and again each time the adapter asks for more.
     */
    private void loadComments() {
        disposables.add(commentService.getListByTargetId(ImHelper.getToken(), TargetTypeEnum.SELLER.getType(),
                sellerId, 0L, false, 0, commentPage.getNextPage(), commentPage.getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<CommentListEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<CommentListEntity>> baseBean) {
                        if (!isFinishing()) {
                            // On an error code, the load-more footer shows failure and currentPage
                            // is lowered by one. A thrown error (onError) does the same and shows
                            // a toast.
                            if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                // Rows are appended to the shared list, and the total is stored
                                // before hasNextPage is checked. That check then picks between a
                                // footer that waits for more and a footer that shows the end.
                                commentPage.getData().addAll(baseBean.getData().getData());
                                commentPage.setTotal(baseBean.getData().getTotal());
                                if (commentPage.hasNextPage()) {
                                    commentAdapter.loadMoreComplete();
                                } else {
                                    commentAdapter.loadMoreEnd();
                                }
                                commentAdapter.notifyDataSetChanged();
                            } else {
                                commentAdapter.loadMoreFail();
                                commentPage.setCurrentPage(commentPage.getCurrentPage() - 1L);
                                ToastUtils.showBeanError(baseBean, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isFinishing()) {
                            commentAdapter.loadMoreFail();
                            commentPage.setCurrentPage(commentPage.getCurrentPage() - 1L);
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Starts this screen with the seller id as an extra. The caller receives the removal flag
     * through its own onActivityResult.
     */
    public static void startForResult(Activity jumpActivity, long sellerId, int requestCode) {
        Intent intent = new Intent(jumpActivity, ShopCommentListActivity.class);
        intent.putExtra("sellerId", sellerId);
        jumpActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Clears the pending flag first, so a later delete can start. On success it removes the saved
     * position from the shared list and refreshes the rows. A failed code with a bean shows that
     * bean's error; a thrown error has already been toasted by the observer.
     */
    public void deleteCommentResult(boolean success, BaseBean baseBean) {
        deleting = false;
        if (success) {
            parentRemoved = true;
            commentPage.getData().remove(deletePosition);
            commentAdapter.notifyDataSetChanged();
        } else {
            if (baseBean != null) {
                ToastUtils.showBeanError(baseBean, false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the detail screen is handled, and its extra says whether that
        // screen's comment was removed.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case commentDetailRequestCode:
                    /* 子评论回来 */
                    if (data != null) {
                        boolean isRemoveParentComment = data.getBooleanExtra("isRemoveParentComment", false);
                        if (isRemoveParentComment) {
                            parentRemoved = true;
                            if (commentPage.getData() != null && commentPage.getData().size() != 0) {
                                // Removal is skipped when clickPosition lies outside the current
                                // list.
                                if (clickPosition <= commentPage.getData().size() - 1) {
                                    commentPage.getData().remove(clickPosition);
                                    commentAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Back always returns RESULT_OK with the removal flag, instead of the default cancel.
     */
    @Override
    public void onBackPressed() {
        /* 通知调用页面是否有评论被删除 */
        Intent intent = new Intent();
        intent.putExtra("isRemoveParentComment", parentRemoved);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_comment);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);

        // disposables, sellerId and the empty page must exist before initRecyclerView and
        // loadComments use them. The page counter starts at 0, and a missing sellerId extra reads
        // as 0.
        disposables = new CompositeDisposable();
        sellerId = getIntent().getLongExtra("sellerId", 0L);
        commentPage = new BasePagerBean<>();
        commentPage.setCurrentPage(0L);
        commentPage.setData(new ArrayList<CommentListEntity>());
        commentService = CCBApplication.getInstance().getAppComponent().commentService();

        initToolbar();
        initRecyclerView();
        loadComments();
    }

    /**
     * The only child view CommentAdapter registers for clicks is the avatar, so this opens the
     * member profile of that row.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter ma, View view, int position) {
        PersonalDetailActivity.startFromCCB(this, commentPage.getData().get(position).getMember());
    }

    @Override
    public void onItemClick(BaseQuickAdapter ma, View view, int position) {
        // Recorded so that a removal reported back by the detail screen drops this row.
        clickPosition = position;
        ShopCommentDetailActivity.startForResult(this, commentPage.getData().get(position).getComment().getId(), commentDetailRequestCode);
    }

    /**
     * Only the current user's own comments get the delete popup. Returning true consumes the long
     * press; other rows return false. The popup anchors to touchedView, which the ACTION_DOWN
     * before this press recorded.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter ma, View view, int position) {
        if (commentPage != null && commentPage.getData() != null && position < commentPage.getData().size()) {
            /* 判断是不是用户自己的评论, 要展示删除或者删除评论 */
            if (ImHelper.isCurrentUser(commentPage.getData().get(position).getMember().getId())) {
                CommentListEntity commentListEntity = commentPage.getData().get(position);
                showDeletePopup(touchedView, commentListEntity, position);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        loadComments();
    }

    private class CommentAdapter extends BaseQuickAdapter {

        public CommentAdapter(@LayoutRes int layoutResId, @Nullable List<CommentListEntity> data) {
            super(layoutResId, data);
        }

        /**
         * Fills a comment row with content, nickname, avatar, creation date as yyyy-MM-dd and an
         * optional image grid. Only the avatar is registered for child clicks.
         */
        protected void bindItem(BaseViewHolder helper, CommentListEntity item) {
            CommentEntity commentEntity = item.getComment();
            // Each row gets touchListener, so a later long press knows where the row was touched.
            helper.getView(R.id.rl_parent).setOnTouchListener(touchListener);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // creationDate is read as epoch milliseconds through Date(long).
            helper.setText(R.id.tv_comment_content, commentEntity.getContent())
                    .setText(R.id.tv_nick_name, item.getMember().getNickName())
                    .addOnClickListener(R.id.riv_head)
                    .setText(R.id.tv_date_time, simpleDateFormat.format(new Date(commentEntity.getCreationDate())));

            ImageView imageView = helper.getView(R.id.riv_head);
            ImageUtils.loadImageWithPlaceholder(ShopCommentListActivity.this, item.getMember().getHeadPortrait(), imageView, item.getMember().getSex(), 15);

            // The image strip shows only when images is non-empty. The string is split on a
            // literal '|', escaped because split takes a regex, so "a.jpg|b.jpg" gives two images.
            if (!TextUtils.isEmpty(commentEntity.getImages())) {
                helper.setGone(R.id.ll_comment_img, true);
                LinearLayout images = helper.getView(R.id.ll_comment_img);
                ImageUtils.showImageGridWithMargins(mContext, images, commentEntity.getImages().split("\\|"));
            } else {
                helper.setGone(R.id.ll_comment_img, false);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (CommentListEntity) item);
        }
    }

    /**
     * Records the touched row and point on ACTION_DOWN and returns false. The event goes on, so
     * click and long-click handling still run.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchedView = v;
                int[] temp= {0,0};
                v.getLocationOnScreen(temp);
                touchX = event.getRawX();
                // touchY is how far the touch sits above the row's bottom edge: the row's screen
                // top plus its height, minus the raw Y. Example: top 500, height 200 and raw Y 550
                // give 150.
                touchY = temp[1] + v.getHeight() - event.getRawY();
            }
            return false;
        }
    };

}
