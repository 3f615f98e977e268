/*
 * Shows the comments of one goods item in a vertical list, with an empty-state message while the
 * list has no rows. onCreate reads the goods id from the intent and creates a page holder whose
 * data list becomes the adapter's backing list, so the list must exist before setupRecyclerView
 * builds the adapter. The inner adapter binds each comment's text, author nickname, creation date,
 * avatar and a grid of image thumbnails. Tapping an avatar reaches onItemChildClick, which opens
 * that member's profile, and tapping a thumbnail opens a picture browser at that image's index.
 */
package com.norrilor.ccb.ui.home_detail.goods_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CommentEntity;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.view.SquareImageView;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The adapter calls back into this activity for both child-view clicks and load-more requests,
 * because both listeners are registered in setupRecyclerView.
 */
public class GoodsCommentListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;

    private long goodsId;
    private CommentService commentService;
    private CompositeDisposable disposables;
    /**
     * Holds the current page number, starting at 0, and the same list object the adapter displays,
     * so positions from the adapter index straight into getData().
     */
    private BasePagerBean<CommentListEntity> commentPage;
    private GoodsCommentListActivity.CommentAdapter commentAdapter;

    /**
     * The id travels under the key "goodsId", the same key onCreate reads it back with.
     */
    public static void start(Context from, long goodsId) {
        Intent intent = new Intent(from, GoodsCommentListActivity.class);
        intent.putExtra("goodsId", goodsId);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_comment);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        disposables = new CompositeDisposable();
        // A missing extra yields 0.
        goodsId = getIntent().getLongExtra("goodsId", 0);
        commentPage = new BasePagerBean<>();
        commentPage.setCurrentPage(0L);
        commentPage.setData(new ArrayList<>());
        commentService = CCBApplication.getInstance().getAppComponent().commentService();
        setupToolbar();
        setupRecyclerView();
    }

    private void setupToolbar() {
        setToolBar(R.id.toolbar, R.string.goods_comment_title, 0);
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

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvComment.setLayoutManager(linearLayoutManager);
        // The adapter is built on commentPage.getData() itself, so rows added to that list show up
        // once the adapter is notified.
        commentAdapter = new GoodsCommentListActivity.CommentAdapter(R.layout.holder_goods_comment, commentPage.getData());
        commentAdapter.setOnItemChildClickListener(this);
        // Passing rvComment lets the adapter watch scrolling and call onLoadMoreRequested when the
        // end of the list is reached.
        commentAdapter.setOnLoadMoreListener(this, rvComment);
        // Inflated without a parent and filled in code, this view is what the adapter shows while
        // its data list is empty.
        View view = View.inflate(this, R.layout.cm_empty, null);
        ((TextView) view.findViewById(R.id.empty_msg_tv)).setText("暂无评论~");
        commentAdapter.setEmptyView(view);
        rvComment.setAdapter(commentAdapter);
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The only child view registered for clicks is the avatar (riv_head in bindComment), so
        // every child click opens the profile of the member at that position.
        PersonalDetailActivity.startFromCCB(this, commentPage.getData().get(position).getMember());
    }

    /**
     * Declared with a raw BaseQuickAdapter type, which is why convert receives Object and casts
     * it.
     */
    private class CommentAdapter extends BaseQuickAdapter {

        /**
         * Edge length given to loadImages for each grid cell; while it is 0, bindComment measures
         * the image row after layout instead.
         */
        private int imageSize;

        public CommentAdapter(int layoutResId, List<CommentListEntity> data) {
            super(layoutResId, data);
        }

        // Lays out the "|"-separated image URLs in rows of three.
        private void loadImages(String images, LinearLayout linearLayout, int size) {
            // The layout is cleared first so that rebinding a recycled row does not stack
            // images onto old ones, or keep them under a comment without images.
            linearLayout.removeAllViews();
            // If images is null or empty, nothing is added.
            if (!TextUtils.isEmpty(images)) {

                // The separator is escaped because split takes a regular expression, in which a
                // bare "|" means alternation.
                String[] imgs = images.split("\\|");
                // Rows are the ceiling of count / 3: seven URLs give 7 % 3 = 1 and 7 / 3 = 2, so
                // three rows are made and the last one holds a single image.
                int calcCount = imgs.length % 3;
                int imgRowCount = imgs.length / 3;
                if (calcCount != 0) {
                    imgRowCount++;
                }
                // A running index across all rows, so each thumbnail knows its position in the
                // whole image array.
                int currentItem = 0;
                for (int i = 0; i < imgRowCount; i++) {

                    LinearLayout itemImageLayout = new LinearLayout(GoodsCommentListActivity.this);
                    linearLayout.addView(itemImageLayout);

                    int currNum = 3;
                    if (i == imgRowCount - 1 && calcCount != 0) {
                        currNum = calcCount;
                    }

                    for (int num = 0; num < currNum; num++) {

                        if (currentItem >= imgs.length) {
                            break;
                        }

                        SquareImageView squareImageView = new SquareImageView(GoodsCommentListActivity.this);

                        // Each cell is size - 20 square with 10 px margins on every side, so it
                        // takes exactly size; with a 900 px layout, size is 300 and each image is
                        // 280 px.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size - 20, size - 20);
                        params.setMargins(10, 10, 10, 10);
                        squareImageView.setLayoutParams(params);
                        squareImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                        // Copied into a local that never changes, because currentItem keeps
                        // advancing after the listener is created.
                        int currentKey = currentItem;
                        Glide.with(GoodsCommentListActivity.this)
                                .load(imgs[currentItem])
                                .into(squareImageView);
                        final String[] finalImgs = imgs;
                        squareImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The whole array is passed along with the tapped index, so the
                                // browser opens on that image and can move to the others.
                                PictureBrowserActivity.start(GoodsCommentListActivity.this, finalImgs, currentKey);
                            }
                        });
                        itemImageLayout.addView(squareImageView);

                        currentItem++;
                    }
                }
            }
        }

        protected void bindComment(BaseViewHolder helper, CommentListEntity item) {

            CommentEntity commentEntity = item.getComment();
            // Creation date is taken as epoch milliseconds and shown as year-month-day in the
            // device's default time zone.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
            helper.setText(R.id.tv_comment_content, commentEntity.getContent())
                    .setText(R.id.tv_nick_name, item.getMember().getNickName())
                    .addOnClickListener(R.id.riv_head)
                    .setText(R.id.tv_date_time, sdf.format(new Date(commentEntity.getCreationDate())));

            ImageView headPortrait = helper.getView(R.id.riv_head);
            ImageUtils.loadImageWithPlaceholder(GoodsCommentListActivity.this, item.getMember().getHeadPortrait(), headPortrait, item.getMember().getSex(), 15);

            // Width is only known after layout, so the listener waits for the first layout pass
            // and then uses a third of the row's width as the cell size.
            if (imageSize == 0) {
                // Width is only known after layout, so image size is computed there.
                LinearLayout linearLayout = helper.getView(R.id.ll_comment_img);
                linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so that later layout passes, including the one caused by
                        // adding the images, do not rebuild the grid again.
                        linearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        loadImages(commentEntity.getImages(), linearLayout, linearLayout.getWidth() / 3);
                    }
                });
            } else {
                LinearLayout linearLayout = helper.getView(R.id.ll_comment_img);
                loadImages(commentEntity.getImages(), linearLayout, imageSize);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // Each item is cast to CommentListEntity, so the adapter's list must hold only that
            // type.
            bindComment(helper, (CommentListEntity) item);
        }
    }

}
