/*
 * Shows one article's detail screen and drives every action on it. The screen has a header with
 * author, content, video, ad and recommendations, and a paged comment list in a RecyclerView below
 * it. onCreateView binds views and reads the arguments. A passed-in entity is shown at once as a
 * read-only preview, where most clicks do nothing and no comments load. Otherwise
 * presenter.start() leads to showArticle, which builds the header and adapter and requests the
 * first comment page and the recommendations. User actions call the presenter, whose result
 * callbacks mutate detailEntity or commentPager's list in place and then refresh the matching
 * widgets; position fields remember which comment a pending request targets.
 */
package com.norrilor.ccb.ui.home_detail.article_detail.detail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.base.LoadingView;
import com.norrilor.ccb.data.bean.AdEntity;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.HasSubCommentEntity;
import com.norrilor.ccb.data.bean.OperationStatueEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.data.enum_type.ViewSizeEnum;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.common.video.VideoActivity;
import com.norrilor.ccb.ui.complaints.ComplaintTypesActivity;
import com.norrilor.ccb.ui.home_detail.AdvertisementDetailActivity;
import com.norrilor.ccb.ui.home_detail.comment_detail.CommentDetailActivity;
import com.norrilor.ccb.ui.home_detail.comment_detail.CommentListAdapter;
import com.norrilor.ccb.ui.home_detail.comment_detail.SubCommentClickListener;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.view.rich_text.RichText;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.xyzlf.share.library.bean.ShareEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance serves as header click handler, adapter item, child, long-click and load-more
 * listener, sub-comment and rich-text image listener, and the contract view. The presenter must be
 * injected through setPresenter before onCreateView, because initArguments may call
 * presenter.start() right away.
 */
public class InformationDetailFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter
        .OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, InformationDetailContract.InformationDetailView, SubCommentClickListener,
        RichText.OnRichTextImageClickListener {

    /**
     * Bound by ButterKnife in onCreateView and released through unbinder in onDestroyView. The
     * comment and share controls among them are wired to onClick in onCreateView, and llOperation
     * is hidden when the article is deleted.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_comment)
    RatioImageView ivComment;
    @BindView(R.id.iv_comment_show)
    RatioImageView ivCommentShow;
    @BindView(R.id.iv_share)
    RatioImageView ivShare;
    @BindView(R.id.tv_send_comment)
    TextView tvSendComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.rl_parent)
    FrameLayout rlParent;
    @BindView(R.id.ll_operation)
    LinearLayout llOperation;
    /**
     * These header widgets are looked up anew each time buildHeaderView runs. They stay null when
     * showArticle stops at the deleted layout before any header is built.
     */
    private RelativeLayout rlAdvertisement;
    private RatioImageView ivAdvertisement;
    private ImageView ivHead, ivHead2, ivVideoImg, ivVideoStart, ivFabulous, ivAddFollow;
    private TextView tvFabulousCount, tvFollow;
    private LinearLayout llRecommend, llDeregulation, llFabulous, llUnLike;
    private View llFollow2, moreView;
    /**
     * Feedback and in-flight request flags. isShielded is set only by a successful onShieldUserResult.
     */
    private boolean isShielded, isViewCounted, feedbackSent, isDeletingComment, isFabulousPending;
    /**
     * Read from the "id" argument and used as the key of every article request, share URL and
     * complaint.
     */
    private long articleId;
    /**
     * The article on display, either from the presenter or the passed-in entity; like, favourite,
     * follow and comment results change its counts and operation status in place.
     */
    private ArticleListEntity detailEntity;
    /**
     * Set only from the "entity" argument; non-null switches the fragment into preview mode
     * through hasArticleEntity.
     */
    private ArticleListEntity articleEntity;
    private CommentListAdapter commentAdapter;
    /**
     * Created fresh in showArticle; its data list is the list handed to CommentListAdapter, so
     * changes to it followed by notifyDataSetChanged redraw the comments.
     */
    private BasePagerBean<CommentListEntity> commentPager;
    /**
     * The host activity when it implements LoadingView; dismissLoading clears it after the first
     * call, so later error or loading calls no longer reach the host.
     */
    private LoadingView loadingCallback;
    private InformationDetailContract.InformationDetailPresenter presenter;

    /**
     * Built from detailEntity's ad in buildHeaderView and read by the ad click and the ad report
     * popup; it stays null when the article has no ad.
     */
    private AdvertisementBean advertisementBean;

    /**
     * Comment indexes recorded when a request starts and read when its result returns:
     * clickedCommentPosition by onItemClick for the comment detail result, deleteCommentPosition
     * by the delete popup, fabulousCommentPosition by the comment like.
     */
    private int clickedCommentPosition, deleteCommentPosition, fabulousCommentPosition;
    /**
     * Failed share-count reports since the last success; see onAddShareResult.
     */
    private int shareRetryCount;
    /**
     * From the "isHelpCenter" argument; it clears the toolbar title and drops the follow, shield
     * and complaint flags from the share panel.
     */
    private boolean isHelpCenter = false;

    /**
     * Set in buildHeaderView when another member's article is under deregulation and its content
     * is hidden.
     */
    private boolean isRemovedByDeregulation;
    /**
     * Set by the dislike tap; the view-count handler checks it when the delayed message arrives,
     * not when it is posted.
     */
    private boolean isViewCountBlocked;
    /**
     * Cleared when the user removes the ad through the more popup.
     */
    private boolean isAdvertisementVisible;

    Unbinder unbinder;

    /**
     * Guards comment like and unlike so only one such request runs; both comment like callbacks
     * clear it.
     */
    private boolean isCommentFabulousPending;

    /**
     * Message code for the delayed view-count report posted in onStart.
     */
    private final int viewCountWhat = 1002;

    /**
     * Created with the no-argument Handler, so it runs on the looper of the thread that constructs
     * the fragment.
     */
    private Handler viewCountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case viewCountWhat:
                    // Because the block flag is read at delivery time, a dislike tap within the 5
                    // s delay stops the report even though the message was already queued.
                    if (!isViewCountBlocked) {
                        presenter.addViewCount(articleId);
                    }
                    break;
            }
        }
    };

    /**
     * 最后一个触摸View，用于弹出评论删除菜单的定位
     */
    private View touchedView;
    /**
     * 用户触摸的X坐标，用于评论删除菜单X轴的定位
     */
    private float touchRawX;
    /**
     * 用户触摸的Y坐标，用于评论删除菜单Y轴的定位
     */
    private float touchOffsetY;
    /**
     * Given to the comment adapter so every comment item reports its touches here; the recorded
     * values later place the delete popup at the finger.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the down event is recorded, which is the one that starts a long press.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchedView = v;
                int viewLoc[] = new int[2];
                v.getLocationOnScreen(viewLoc);
                touchRawX = event.getRawX();
                // Distance from the touch point up from the view's bottom edge. For example, a
                // view whose top is at screen y 800 and which is 200 tall, touched at raw y 850,
                // gives 800 + 200 - 850 = 150.
                touchOffsetY = viewLoc[1] + v.getHeight() - event.getRawY();
            }
            // Returning false lets the item's normal click and long-click handling run after the
            // recording.
            return false;

        }
    };

    /**
     * Keys "id", "entity" and "isHelpCenter" are read back in initArguments. A non-null entity
     * makes the fragment show it at once and skip the presenter's start.
     */
    public static InformationDetailFragment newInstance(long articleId, ArticleListEntity entity, boolean isHelpCenter) {
        InformationDetailFragment fragment = new InformationDetailFragment();
        Bundle args = new Bundle();
        args.putLong("id", articleId);
        // A null entity is stored as null, so initArguments then takes the presenter path instead
        // of preview mode.
        args.putSerializable("entity", entity);
        args.putBoolean("isHelpCenter", isHelpCenter);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handles the results of the comment detail screen and the share panel, told apart by request
     * code.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case InformationDetailActivity.REQUEST_CODE_COMMENT_DETAIL:
                // The stored position is range-checked because the list may have been reloaded or
                // shortened while the detail screen was open.
                if (resultCode == Activity.RESULT_OK && data != null && clickedCommentPosition < commentPager.getData().size() && clickedCommentPosition >= 0) {
                    // The count changes only when the returned like state differs from the stored
                    // one. For example, a comment not liked with 4 likes that comes back liked
                    // becomes liked with 5; an unchanged state keeps the count.
                    if (data.getBooleanExtra("isFabulous", false) != commentPager.getData().get(clickedCommentPosition).isFabulous()) {
                        CommentListEntity commentEntity = commentPager.getData().get(clickedCommentPosition);
                        commentEntity.setFabulous(data.getBooleanExtra("isFabulous", false));
                        if (data.getBooleanExtra("isFabulous", false)) {
                            commentEntity.setFabulousCount(commentEntity.getFabulousCount() + 1);
                        } else {
                            commentEntity.setFabulousCount(commentEntity.getFabulousCount() - 1);
                        }
                    }
                    commentPager.getData().get(clickedCommentPosition).setFabulous(data.getBooleanExtra("isFabulous", false));
                    commentAdapter.notifyDataSetChanged();
                }
                break;
            // Share status 1 is the success case, which reports the share count and shows a toast.
            // extra_is_action tells whether the user picked an operation in the panel; its flag in
            // extra_action_result goes to handleOperation.
            case InformationDetailActivity.REQUEST_CODE_SHARE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    boolean isAction = data.getBooleanExtra("extra_is_action", false);
                    int shareStatus = data.getIntExtra("extra_share_status", -1);
                    if (shareStatus == 1) {
                        presenter.addShareCount(articleId);
                        ToastUtils.showToast("分享成功");
                    }
                    // Stops when no operation was picked or the host is being destroyed, since
                    // handleOperation may start activities or show dialogs.
                    if (!isAction || ((BaseActivity) getActivity()).isDestroyedCompatible()) {
                        return;
                    }
                    handleOperation(data.getIntExtra("extra_action_result", 0));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Groups sub-comments by the id of the comment they target, keeping input order within each
     * group and skipping null entries or entries without a comment. For example, A→7, B→9, C→7
     * gives {7: [A, C], 9: [B]}, and an empty list gives an empty map.
     */
    private ArrayMap<Long, List<CommentListEntity>> groupSubComments(List<CommentListEntity> subComments) {
        ArrayMap<Long, List<CommentListEntity>> map = new ArrayMap<>();
        for (int i = 0; i < subComments.size(); i++) {
            CommentListEntity entity = subComments.get(i);
            if (entity != null && entity.getComment() != null) {
                if (map.containsKey(entity.getComment().getTargetCommentId())) {
                    map.get(entity.getComment().getTargetCommentId()).add(entity);
                } else {
                    List<CommentListEntity> entityList = new ArrayList<>();
                    entityList.add(entity);
                    map.put(entity.getComment().getTargetCommentId(), entityList);
                }
            }
        }
        return map;
    }

    /**
     * Entry point once the article is known, from the presenter or from initArguments. A null
     * entity goes to the error path. A deleted article hides the bottom bar and covers the page
     * with the delete notice. Otherwise it builds the header, refreshes the options menu and
     * installs a new pager and adapter, so a repeated call discards the earlier comments.
     */
    @Override
    public void showArticle(ArticleListEntity entity) {
        detailEntity = entity;

        if (detailEntity == null) {
            onError(null);
            return;
        } else {
            dismissLoading();
        }

        if (detailEntity == null || detailEntity.getArticle() == null || detailEntity.getArticle().getIsDelete() == 1) {
            llOperation.setVisibility(View.GONE);

            showDeleteLayout();
            return;
        }

        View headerView = buildHeaderView();
        // onCreateOptionsMenu inflates the menu only once detailEntity is usable, so the menu is
        // rebuilt now that it is set.
        getActivity().invalidateOptionsMenu();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // The page counter restarts at 0 before the first comment request.
        commentPager = new BasePagerBean<>();
        commentPager.setCurrentPage(0);
        commentPager.setData(new ArrayList<CommentListEntity>());
        commentAdapter = new CommentListAdapter(commentPager.getData(), this);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemChildClickListener(this);
        commentAdapter.setOnItemLongClickListener(this);
        commentAdapter.setOnLoadMoreListener(this, recyclerView);
        // Keeps the header visible when the comment list is empty and the adapter shows its empty
        // view.
        commentAdapter.setHeaderAndEmpty(true);
        commentAdapter.setTouchListener(touchListener);
        // buildHeaderView returns null for another member's deregulated article, so the list then
        // has no header.
        if (headerView != null) {
            commentAdapter.addHeaderView(headerView);
        }
        recyclerView.setAdapter(commentAdapter);
        // Preview mode never requests comments or recommendations, so the list stays empty there.
        if (!hasArticleEntity()) {
            presenter.loadComments(articleId, commentPager.getNextPage(), commentPager.getPageSize());
            presenter.loadRecommendList(detailEntity.getArticle().getCategoryId());
        }
    }

    /**
     * Receives a page of comments with their sub-comments. On page 1 the list and the adapter's
     * sub-comments are cleared first, so a reload replaces them; later pages are appended. The
     * total taken from the response decides whether load-more stays open or ends.
     */
    @Override
    public void showSubComments(HasSubCommentEntity hasSubCommentEntity) {
        if (hasSubCommentEntity == null || hasSubCommentEntity.getCommentInfo() == null) {
            return;
        }
        if (commentPager.getCurrentPage() == 1) {
            commentPager.getData().clear();
            commentAdapter.clearSubComments();
        }
        commentPager.getData().addAll(hasSubCommentEntity.getCommentInfo().getData());
        commentPager.setTotal(hasSubCommentEntity.getCommentInfo().getTotal());
        commentAdapter.setSubComments(groupSubComments(hasSubCommentEntity.getSubCommentInfo()));
        // The counter comes from detailEntity, not from the pager total, so it only changes when
        // onCommentResult increments it.
        tvComment.setText(detailEntity.getOperationCount().getCommentCount() + "");
        // Ending load-more stops the adapter from calling onLoadMoreRequested again.
        if (commentPager.hasNextPage()) {
            commentAdapter.loadMoreComplete();
        } else {
            commentAdapter.loadMoreEnd();
        }
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Failure of a comment page request: load-more is marked failed and the current page goes back
     * by one, for example from 3 to 2. A retry then asks for the same page again.
     */
    @Override
    public void showError(ExceptionHandle.CCBException e) {
        commentAdapter.loadMoreFail();
        commentPager.setCurrentPage(commentPager.getCurrentPage() - 1);
        ToastUtils.showToast(e.getMessage());
    }

    /**
     * Rebuilds the recommendation block from scratch each time. An empty or missing list leaves
     * the block empty, because the old rows are removed first. Otherwise a title row is added,
     * then up to three article rows, each opening its own detail screen when tapped.
     */
    @Override
    public void showRecommendList(BasePagerBean<ArticleListEntity> pagerBean) {
        final List<ArticleListEntity> articleList = pagerBean.getData();

        llRecommend.removeAllViews();

        if (articleList == null || articleList.size() == 0) {
            return;
        }

        View titleView = View.inflate(getContext(), R.layout.holder_seller_product_categorty_title, null);
        ((TextView) titleView.findViewById(R.id.tv_category_title)).setText("同类推荐");
        llRecommend.addView(titleView);

        // At most three recommendations are shown, however many arrive.
        for (int i = 0; i < articleList.size() && i < 3; i++) {
            final ArticleListEntity article = articleList.get(i);
            View recommendVew = View.inflate(getContext(), R.layout.holder_article_list, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 10);
            recommendVew.setLayoutParams(layoutParams);
            recommendVew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InformationDetailActivity.start(getContext(), article.getArticle().getId());
                }
            });

            ((TextView) recommendVew.findViewById(R.id.tv_title)).setText(article.getArticle().getTitle());
            ((TextView) recommendVew.findViewById(R.id.tv_comment)).setText(article.getComment() + "评");
            ((TextView) recommendVew.findViewById(R.id.tv_send_time)).setText(article.getSendDate());

            // Without a video the row layout depends on the image count: none, one thumbnail
            // beside the text, or a grid. With a video it shows a cover with a play icon when
            // images exist.
            if (TextUtils.isEmpty(article.getArticle().getVideoUrl())) {

                recommendVew.findViewById(R.id.rl_video).setVisibility(View.GONE);
                recommendVew.findViewById(R.id.iv_video_start).setVisibility(View.GONE);
                recommendVew.findViewById(R.id.ll_grid).setVisibility(View.GONE);

                // With one image the text column gets layout weight 2 so it shares the row with
                // the thumbnail.
                if (article.getImgArr().length == 0) {
                    recommendVew.findViewById(R.id.iv_img).setVisibility(View.GONE);
                } else if (article.getImgArr().length == 1) {
                    recommendVew.findViewById(R.id.iv_img).setVisibility(View.VISIBLE);
                    recommendVew.findViewById(R.id.rl_video).setVisibility(View.GONE);
                    recommendVew.findViewById(R.id.iv_video_start).setVisibility(View.GONE);
                    recommendVew.findViewById(R.id.ll_grid).setVisibility(View.GONE);
                    LinearLayout llContent = (LinearLayout) recommendVew.findViewById(R.id.ll_content);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llContent.getLayoutParams();
                    lp.weight = 2;
                    llContent.setLayoutParams(lp);
                    ImageView imageView = (ImageView) recommendVew.findViewById(R.id.iv_img);
                    ImageLoader.loadSmallImage(getContext(), article.getImgArr()[0], imageView);
                } else if (article.getImgArr().length > 1) {
                    recommendVew.findViewById(R.id.iv_img).setVisibility(View.GONE);
                    recommendVew.findViewById(R.id.rl_video).setVisibility(View.GONE);
                    recommendVew.findViewById(R.id.iv_video_start).setVisibility(View.GONE);
                    recommendVew.findViewById(R.id.ll_grid).setVisibility(View.VISIBLE);

                    final String[] imgArr = article.getImgArr();
                    final RatioImageView iv1 = (RatioImageView) recommendVew.findViewById(R.id.siv_1);
                    final RatioImageView iv2 = (RatioImageView) recommendVew.findViewById(R.id.siv_2);
                    final RatioImageView iv3 = (RatioImageView) recommendVew.findViewById(R.id.siv_3);
                    // Exactly two images use two wider cells and hide the third. Three or more use
                    // three equal cells and show only the first three. Each cell opens the picture
                    // browser on the whole array at its own index.
                    if(imgArr.length == 2) {
                        iv1.setAspectRatio(ViewSizeEnum.ARTICLE_DOUBLE.getWidth(), ViewSizeEnum.ARTICLE_DOUBLE.getHeight());
                        iv2.setAspectRatio(ViewSizeEnum.ARTICLE_DOUBLE.getWidth(), ViewSizeEnum.ARTICLE_DOUBLE.getHeight());
                        iv3.setVisibility(View.GONE);
                    } else {
                        iv1.setAspectRatio(ViewSizeEnum.ARTICLE_THREE.getWidth(), ViewSizeEnum.ARTICLE_THREE.getHeight());
                        iv2.setAspectRatio(ViewSizeEnum.ARTICLE_THREE.getWidth(), ViewSizeEnum.ARTICLE_THREE.getHeight());
                        iv3.setAspectRatio(ViewSizeEnum.ARTICLE_THREE.getWidth(), ViewSizeEnum.ARTICLE_THREE.getHeight());
                        iv3.setVisibility(View.VISIBLE);
                        ImageLoader.loadSmallImage(getContext(), imgArr[2], iv3);
                        iv3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PictureBrowserActivity.start(getContext(), imgArr, 2);
                            }
                        });
                    }
                    ImageLoader.loadSmallImage(getContext(), imgArr[0], iv1);
                    iv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PictureBrowserActivity.start(getContext(), imgArr, 0);
                        }
                    });
                    iv2.setVisibility(View.VISIBLE);
                    ImageLoader.loadSmallImage(getContext(), imgArr[1], iv2);
                    iv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PictureBrowserActivity.start(getContext(), imgArr, 1);
                        }
                    });
                }
            } else {
                // A video row shows its cover only when the article's images string is non-empty;
                // the cover is the first image.
                if (TextUtils.isEmpty(article.getArticle().getImages())) {
                    recommendVew.findViewById(R.id.iv_img).setVisibility(View.GONE);
                    recommendVew.findViewById(R.id.rl_video).setVisibility(View.GONE);
                    recommendVew.findViewById(R.id.iv_video_start).setVisibility(View.GONE);
                    recommendVew.findViewById(R.id.ll_grid).setVisibility(View.GONE);
                } else {
                    recommendVew.findViewById(R.id.iv_img).setVisibility(View.GONE);
                    recommendVew.findViewById(R.id.rl_video).setVisibility(View.VISIBLE);
                    recommendVew.findViewById(R.id.iv_video_start).setVisibility(View.VISIBLE);
                    recommendVew.findViewById(R.id.ll_grid).setVisibility(View.GONE);

                    ImageLoader.loadSmallImage(getContext(), article.getImgArr()[0], (ImageView) recommendVew.findViewById(R.id.riv_video_img));
                }
            }

            llRecommend.addView(recommendVew);
        }
    }

    /**
     * Inflates the header, keeps the widget references in fields, sets this fragment as their
     * click listener, and fills them according to article status, video presence and the author's
     * member id. For another member's article with status -1 it adds a full-page notice, hides the
     * content, ad and recommendations, and returns null, so showArticle adds no header. The author
     * of such an article sees an inline notice and the rest of the header as usual.
     */
    private View buildHeaderView() {
        View headerView = View.inflate(getContext(), R.layout.layout_article_detail_head, null);

        ivVideoImg = (ImageView) headerView.findViewById(R.id.riv_video_img);
        ivAdvertisement = (RatioImageView) headerView.findViewById(R.id.riv_advertisement);
        ivHead = (ImageView) headerView.findViewById(R.id.riv_head);
        ivHead2 = (ImageView) headerView.findViewById(R.id.riv_head_2);
        llFollow2 = headerView.findViewById(R.id.ll_follow_2);
        ivVideoStart = (ImageView) headerView.findViewById(R.id.iv_video_start);
        llFabulous = (LinearLayout) headerView.findViewById(R.id.ll_fabulous);
        llUnLike = (LinearLayout) headerView.findViewById(R.id.ll_un_like);
        moreView = headerView.findViewById(R.id.iv_more);
        ivFabulous = (ImageView) headerView.findViewById(R.id.iv_fabulous);
        tvFabulousCount = (TextView) headerView.findViewById(R.id.tv_fabulous_count);
        llRecommend = (LinearLayout) headerView.findViewById(R.id.ll_recommend);
        llDeregulation = (LinearLayout) headerView.findViewById(R.id.ll_deregulation);
        rlAdvertisement = (RelativeLayout) headerView.findViewById(R.id.rl_advertisement);
        tvFollow = (TextView) headerView.findViewById(R.id.tv_follow_2);
        ivAddFollow = (ImageView) headerView.findViewById(R.id.iv_add_2);

        ivVideoImg.setOnClickListener(this);
        ivAdvertisement.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        ivHead2.setOnClickListener(this);
        llFollow2.setOnClickListener(this);
        ivVideoStart.setOnClickListener(this);
        llFabulous.setOnClickListener(this);
        llUnLike.setOnClickListener(this);
        moreView.setOnClickListener(this);

        View videoView = headerView.findViewById(R.id.rl_video);
        TextView tvPlayTimes = (TextView) headerView.findViewById(R.id.tv_play_times);
        TextView tvDisclaimer = (TextView) headerView.findViewById(R.id.tv_disclaimer);
        TextView tvNickName = (TextView) headerView.findViewById(R.id.tv_nick_name);
        TextView tvNickName2 = (TextView) headerView.findViewById(R.id.tv_nick_name_2);
        TextView tvSignature = (TextView) headerView.findViewById(R.id.tv_signature);
        View llFollowLayout2 = headerView.findViewById(R.id.ll_follow_layout_2);
        TextView tvSendTime = (TextView) headerView.findViewById(R.id.tv_send_time);
        TextView tvArticleTitle = (TextView) headerView.findViewById(R.id.tv_article_title);
        View llArticleContent = headerView.findViewById(R.id.ll_article_content);
        RichText tvArticleContent = (RichText) headerView.findViewById(R.id.tv_article_text);
        tvArticleContent.setOnRichTextImageClickListener(this);

        // Status -1 marks a deregulated article; the viewer's ownership decides which notice
        // appears.
        if (detailEntity.getArticle().getStatue() == -1) {
            if (!isSelfArticle()) {
                showDeregulationOther();
                isRemovedByDeregulation = true;
                llArticleContent.setVisibility(View.GONE);
                rlAdvertisement.setVisibility(View.GONE);
                llRecommend.setVisibility(View.GONE);

                return null;
            } else {
                showDeregulationAuthor();
            }
        }

        // Text article: the video area and play count are hidden and the author block is filled.
        if (TextUtils.isEmpty(detailEntity.getArticle().getVideoUrl())) {
            videoView.setVisibility(View.GONE);
            tvPlayTimes.setVisibility(View.GONE);

            // A member id above 1 gets avatar, nickname and signature from the member. Otherwise
            // the article's author field supplies the name and the top avatar is hidden.
            if (detailEntity.getMember().getId() > 1) {
                tvDisclaimer.setText(R.string.disclaimer_article_self);
                ivHead.setVisibility(View.VISIBLE);
                ivHead2.setVisibility(View.VISIBLE);
                ImageUtils.loadCircleImage(getContext(), detailEntity.getMember().getHeadPortrait(), ivHead,
                        detailEntity.getMember().getSex());
                ImageUtils.loadCircleImage(getContext(), detailEntity.getMember().getHeadPortrait(), ivHead2,
                        detailEntity.getMember().getSex());
                tvNickName.setText(detailEntity.getMember().getNickName() + "  " + TimeUtils.formatDateTimeSeconds(
                        detailEntity.getArticle().getCreationDate()));
                tvNickName2.setText(detailEntity.getMember().getNickName());
                tvSignature.setText(detailEntity.getMember().getSignature());
            } else {
                ivHead.setVisibility(View.GONE);
                tvNickName.setText(detailEntity.getArticle().getAuthor() + "  " + TimeUtils
                        .formatDateTimeSeconds(detailEntity.getArticle().getCreationDate()));
                tvNickName2.setText(detailEntity.getArticle().getAuthor());
            }

            // The follow row appears only for a member-authored article that the current user did
            // not write.
            if (detailEntity.getArticle().getMemberId() > 1 && !isSelfArticle()) {
                llFollow2.setVisibility(View.VISIBLE);
                llFollowLayout2.setVisibility(View.VISIBLE);
            } else {
                llFollow2.setVisibility(View.GONE);
                llFollowLayout2.setVisibility(View.GONE);
            }
        } else {
            // Video article: the top avatar and nickname are hidden, and send time and play count
            // take their place.
            videoView.setVisibility(View.VISIBLE);
            tvPlayTimes.setVisibility(View.VISIBLE);

            ivHead.setVisibility(View.GONE);
            tvNickName.setVisibility(View.GONE);
            tvSendTime.setText(TimeUtils.formatDateTimeSeconds(detailEntity.getArticle().getCreationDate()));
            tvPlayTimes.setText(String.format(getString(R.string.video_play_times), detailEntity.getOperationCount()
                    .getClickCount()));
            if (detailEntity.getArticle().getMemberId() > 1) {
                tvDisclaimer.setText(R.string.disclaimer_article_self);
                ImageUtils.loadCircleImage(getContext(), detailEntity.getMember().getHeadPortrait(), ivHead2,
                        detailEntity.getMember().getSex());
                tvNickName2.setText(detailEntity.getMember().getNickName());
                tvSignature.setText(detailEntity.getMember().getSignature());
            }
            // With no images the video area stays visible but no cover is loaded.
            if (detailEntity.getImgArr().length == 0) {
                videoView.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.loadSmallImage(getContext(), detailEntity.getImgArr()[0], ivVideoImg);
            }

            if (detailEntity.getArticle().getMemberId() > 1 && !isSelfArticle()) {
                llFollow2.setVisibility(View.VISIBLE);
                llFollowLayout2.setVisibility(View.VISIBLE);
            } else {
                llFollow2.setVisibility(View.GONE);
                llFollowLayout2.setVisibility(View.GONE);
            }
        }

        tvArticleTitle.setText(detailEntity.getArticle().getTitle());
        tvArticleContent.setRichText(detailEntity.getArticle().getContent());
        // Sets the bottom bar counter from the article's operation counts; showSubComments sets it
        // again from the same source.
        tvComment.setText(detailEntity.getOperationCount().getCommentCount() + "");

        // Without an operation status the toolbar follow button and the like icon are left as the
        // layout has them.
        if (detailEntity.getOperationStatue() != null) {
            // Help center pages clear the toolbar title and get no follow button.
            if (isHelpCenter) {
                ((BaseActivity) getActivity()).setToolbarTitle("");
            } else if (detailEntity.getArticle().getMemberId() > 1 && !ImHelper.isCurrentUser(detailEntity.getMember().getId())
                    && getActivity() instanceof BaseActivity) {
                // For another member's article the toolbar title becomes a follow button. Its
                // click goes through toggleFollow, so the toolbar and the header row share one
                // follow path.
                final BaseActivity baseActivity = (BaseActivity) getActivity();
                baseActivity.setToolbarTitleLayoutBackground(R.drawable.shape_border_black);
                baseActivity.setToolbarIcon(R.drawable.add_black);
                baseActivity.getToolbarTitleLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleFollow();
                    }
                });
                // The initial follow state: followed shows the unfollow label and hides both plus
                // icons. Not followed only sets the toolbar title and leaves the header row as
                // laid out.
                if (detailEntity.getOperationStatue().isIsFollow()) {
                    baseActivity.setToolbarTitle(R.string.operation_un_follow);
                    baseActivity.getToolbarIcon().setVisibility(View.GONE);
                    tvFollow.setText(R.string.operation_un_follow);
                    ivAddFollow.setVisibility(View.GONE);
                } else {
                    baseActivity.setToolbarTitle(R.string.follow);
                }
            }
            if (detailEntity.getOperationStatue().isIsFabulous()) {
                ivFabulous.setImageResource(R.drawable.article_fabulous);
            } else {
                ivFabulous.setImageResource(R.drawable.article_not_fabulous);
            }
        }

        if (detailEntity.getOperationCount() != null) {
            tvFabulousCount.setText(detailEntity.getOperationCount().getFabulousCount() + "");
        }

        // The ad entity is converted into advertisementBean for the click and report handlers. Its
        // image loads at the detail ad aspect ratio.
        if (detailEntity.getAdvertisement() != null) {
            AdEntity entity = detailEntity.getAdvertisement();
            advertisementBean = new AdvertisementBean();
            advertisementBean.initBean(entity);

            rlAdvertisement.setVisibility(View.VISIBLE);
            ivAdvertisement.setAspectRatio(ViewSizeEnum.AD_OF_DETAIL.getWidth(), ViewSizeEnum.AD_OF_DETAIL.getHeight());
            Glide.with(getContext()).load(advertisementBean.getImgUrl()).into(ivAdvertisement);
        } else {
            rlAdvertisement.setVisibility(View.GONE);
        }
        return headerView;
    }

    /**
     * Adds the delete notice on top of the page container; each call adds another copy.
     */
    private void showDeleteLayout() {
        View deleteLayout = View.inflate(getContext(), R.layout.layout_detail_delete, null);
        deleteLayout.setVisibility(View.VISIBLE);
        rlParent.addView(deleteLayout);
    }

    /**
     * Notice shown to the author inside the header's deregulation slot.
     */
    private void showDeregulationAuthor() {
        View deregulationLayout = View.inflate(getContext(), R.layout.layout_deregulation_author, null);
        deregulationLayout.setVisibility(View.VISIBLE);
        llDeregulation.addView(deregulationLayout);
    }

    /**
     * Notice shown to other viewers, added over the whole page instead of the header.
     */
    private void showDeregulationOther() {
        View deregulationLayout = View.inflate(getContext(), R.layout.layout_deregulation_other, null);
        deregulationLayout.setVisibility(View.VISIBLE);
        rlParent.addView(deregulationLayout);
    }

    private void toggleFollow() {
        // Simulates a click on the follow row, so it runs the follow/unfollow branch of onClick.
        if (detailEntity != null && detailEntity.getArticle() != null && detailEntity.getArticle().getMemberId() > 1) {
            llFollow2.callOnClick();
        }
    }

    /**
     * On success the article is marked deleted locally, so isDeleted reports true. The screen is
     * left whether or not the delete worked.
     */
    @Override
    public void onDeleteResult(boolean isSuccess, BaseBean<Void> entity) {
        if (isSuccess) {
            detailEntity.getArticle().setIsDelete(1);
        }
        getActivity().onBackPressed();
    }

    /**
     * Uses detailEntity's author when it is set and falls back to the passed-in entity; with
     * neither, the viewer does not count as the author.
     */
    private boolean isSelfArticle() {
        if (detailEntity != null) {
            return ImHelper.isCurrentUser(detailEntity.getMember().getId());
        } else if (articleEntity != null) {
            return ImHelper.isCurrentUser(articleEntity.getMember().getId());
        }
        return false;
    }

    /**
     * Only a host that implements LoadingView receives loading, dismiss and network-error calls.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoadingView) {
            loadingCallback = (LoadingView) context;
        }
    }

    /**
     * Shared click handler for header widgets and the bottom bar. Nothing happens before an
     * article is shown. In preview mode most branches break at once, and actions that need an
     * account send a logged-out user to login first.
     */
    @Override
    public void onClick(View v) {
        if (detailEntity == null) {
            return;
        }
        switch (v.getId()) {
            // Plays the video with the first pipe-separated image as cover and the title as
            // caption.
            case R.id.riv_video_img:
            case R.id.iv_video_start:
                VideoActivity.start(getContext(), detailEntity.getArticle().getVideoUrl(), TextFormatUtils.firstPipeItem
                        (detailEntity.getArticle().getImages()), detailEntity.getArticle().getTitle());
                break;
            case R.id.riv_head:
            case R.id.riv_head_2:
                PersonalDetailActivity.startFromCCB(getContext(), detailEntity.getMember());
                break;
            // Chooses follow or unfollow from the stored status; without a status the tap does
            // nothing. onFollowResult and onUnfollowResult update the labels.
            case R.id.ll_follow_2:
                if (hasArticleEntity()) {
                    break;
                }
                if (ImHelper.isNotLoggedIn()) {
                    gotoLogin();
                    return;
                }
                if (detailEntity.getOperationStatue() != null) {
                    if (detailEntity.getOperationStatue().isIsFollow()) {
                        presenter.unfollowAuthor(detailEntity.getMember().getId());
                    } else {
                        presenter.followAuthor(detailEntity.getMember().getId());
                    }
                }
                break;
            case R.id.ll_fabulous:
                if (hasArticleEntity()) {
                    break;
                }
                if (ImHelper.isNotLoggedIn()) {
                    gotoLogin();
                    return;
                }
                // Prevents a second like or unlike request before the first result arrives.
                // onLikeResult and onUnlikeResult clear it.
                if (isFabulousPending) {
                    return;
                }
                if (detailEntity == null) {
                    return;
                }
                isFabulousPending = true;
                // A missing operation status counts as not liked.
                if (detailEntity.getOperationStatue() != null && detailEntity.getOperationStatue().isIsFabulous()) {
                    presenter.unlikeArticle(articleId);
                } else {
                    presenter.likeArticle(articleId);
                }
                break;
            // The block flag is set before anything else, so a pending view-count report is
            // dropped even if this tap only shows a toast.
            case R.id.ll_un_like:
                if (hasArticleEntity()) {
                    break;
                }
                if (ImHelper.isNotLoggedIn()) {
                    gotoLogin();
                    return;
                }
                isViewCountBlocked = true;

                // Three states. On the first tap only feedbackSent is set locally, with no
                // request. dislike is sent only when isViewCounted was set by a successful
                // onAddViewCountResult and feedbackSent is still false. Once feedbackSent is true,
                // every tap just shows the already-reported toast.
                if (isViewCounted || feedbackSent) {
                    if (isViewCounted && !feedbackSent) {
                        presenter.dislikeArticle(articleId);
                    } else {
                        ToastUtils.showToast("您已经反馈过了");
                    }
                } else {
                    feedbackSent = true;
                    ToastUtils.showToast("感谢您的反馈");
                }

                break;
            // Opens the ad target by type: product, seller, another article (started for a
            // result), or a generic ad page that receives the bean as an extra.
            case R.id.riv_advertisement:
                if (hasArticleEntity()) {
                    break;
                }
                if (advertisementBean == null) {
                    return;
                }
                if (advertisementBean.getTargetType() == TargetTypeEnum.PRODUCT.getType()) {
                    GoodsDetailActivity.start(getContext(), advertisementBean.getTargetId(), true);
                } else if (advertisementBean.getTargetType() == TargetTypeEnum.SELLER.getType()) {
                    ShoppingDetailActivity.start(getContext(), advertisementBean.getTargetId());
                } else if (advertisementBean.getTargetType() == TargetTypeEnum.ARTICLE.getType()) {
                    InformationDetailActivity.startForResult(getActivity(), advertisementBean.getTargetId(), 1006);
                } else {
                    Intent intent = new Intent(getContext(), AdvertisementDetailActivity.class);
                    intent.putExtra("advertisement", advertisementBean);
                    startActivity(intent);
                }

                break;
            case R.id.iv_more:
                if (hasArticleEntity()) {
                    break;
                }
                showMorePopup(moreView);
                break;
            // A top-level comment targets no member and no comment, hence the two zeros.
            case R.id.tv_send_comment:
            case R.id.iv_comment:
                if (hasArticleEntity()) {
                    break;
                }
                if (ImHelper.isNotLoggedIn()) {
                    gotoLogin();
                    return;
                }
                showCommentInput(v, "我也有话要说", 0, 0);
                break;
            // Position 0 is the header added in showArticle, so position 1 scrolls to the first
            // comment.
            case R.id.iv_comment_show:
            case R.id.tv_comment:
                if (hasArticleEntity()) {
                    break;
                }
                if (commentPager.getData() != null && commentPager.getData().size() > 0) {
                    recyclerView.scrollToPosition(1);
                }
                break;
            case R.id.iv_share:
                if (hasArticleEntity()) {
                    break;
                }
                shareArticle();
                break;
        }
    }

    @Override
    public void onAddShareResult(boolean isSuccess) {
        // Counts the failed share reports since the last success. Only the first failure after a
        // success (or after creation) sends the share again. For example, success, failure,
        // failure retries once.
        if (isSuccess) {
            shareRetryCount = 0;
        } else {
            shareRetryCount++;
            if (shareRetryCount < 2) {
                presenter.addShareCount(articleId);
            }
        }
    }

    /**
     * Menu of ad actions anchored at the header's more icon. Report opens the complaint flow for
     * the ad. Remove only hides the ad on this screen and sends no request.
     */
    private void showMorePopup(View v) {
        View contentView = View.inflate(getContext(), R.layout.popup_advertisement_more, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View report = contentView.findViewById(R.id.tv_advertisement_report);
        View remove = contentView.findViewById(R.id.remove);

        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplaintTypesActivity.start(getContext(), TargetTypeEnum.ADVERTISEMENT.getType(), advertisementBean
                        .getId());
                popupWindow.dismiss();
            }
        });
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAdvertisementVisible = false;
                rlAdvertisement.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // Offsets are from the anchor's bottom-left corner. With a 40 px anchor and a 100 px
        // popup, before any on-screen adjustment, the popup runs from 40 px above the anchor's top
        // to 20 px below its bottom and ends at the anchor's left edge.
        popupWindow.showAsDropDown(v, -width, -height + v.getHeight() / 2);
    }

    /**
     * Delete menu for the user's own comment, opened from a long press. The position is recorded
     * in the popup's click handler, so the delete removes the comment that was long-pressed even
     * if another one is pressed later.
     */
    private void showDeletePopup(View v, final CommentListEntity commentEntity, final int commentPosition) {
        if (commentEntity == null) {
            return;
        }
        View contentView = View.inflate(getContext(), R.layout.popup_delete, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                // Only one comment delete can be in flight. The flag is cleared in onDeleteCommentResult
                // whatever the result.
                if (!isDeletingComment) {
                    deleteCommentPosition = commentPosition;
                    isDeletingComment = true;
                    presenter.deleteComment(commentEntity.getComment().getId());
                }
            }
        });

        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
        // The X offset is the raw touch X minus half the popup width. The Y offset lifts the popup
        // from the anchor's bottom to just above the touch point. With touchOffsetY 150 and a 60
        // px popup it is -210, so the popup's bottom meets the finger.
        popupWindow.showAsDropDown(v, ((int) touchRawX) - width / 2, (int) -touchOffsetY - height);
    }

    /**
     * Bottom input popup for a new comment or a reply. It dims the window to half while open and
     * restores it on dismiss. Targets are 0 and 0 for a top-level comment, 0 and the comment id
     * for a reply to a comment, and the member id and target comment id for a reply to a
     * sub-comment.
     */
    private void showCommentInput(View view, String hint, final long targetMemberId, final long targetCommentId) {
        if (ImHelper.isNotLoggedIn()) {
            gotoLogin();
            return;
        }
        View contentView = View.inflate(getContext(), R.layout.popup_comment_edit, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText editText = (EditText) contentView.findViewById(R.id.et_comment);
        Button button = (Button) contentView.findViewById(R.id.btn_send);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setHint(hint);
        // Losing focus, for example by tapping outside, closes the input without sending.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    popupWindow.dismiss();
                }
            }
        });
        // The popup closes before validation, so empty text loses the input box. Text of only
        // spaces passes the empty check and is sent as typed.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtils.showToast("评论内容不能为空");
                    return;
                }
                presenter.sendComment(articleId, editText.getText().toString(), targetMemberId, targetCommentId);
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        PopupHelper.setWindowAlpha(getActivity(), 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupHelper.setWindowAlpha(getActivity(), 1);
                // The keyboard is hidden through recyclerView's window token after a 20 ms delay
                // once the popup has closed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService
                                (Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                    }
                }, 20);
            }
        });
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The keyboard request is posted 50 ms later, after showAtLocation has put the popup on
        // screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        }, 50);
    }

    /**
     * Runs at most once per callback, because the reference is cleared after the first call.
     */
    @Override
    public void dismissLoading() {
        if (loadingCallback != null) {
            loadingCallback.dismissLoading();
            loadingCallback = null;
        }
    }

    /**
     * Shows the network error only while the host callback is still held, that is before the first
     * successful display.
     */
    @Override
    public void onError(ExceptionHandle.CCBException e) {
        if (loadingCallback != null) {
            loadingCallback.setNetError();
        }
    }

    /**
     * The menu appears only for a loaded, non-preview, undeleted article that is not under
     * deregulation; showArticle re-runs this through invalidateOptionsMenu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (!hasArticleEntity() && detailEntity != null && detailEntity.getArticle() != null && detailEntity
                .getArticle().getIsDelete() != 1 && detailEntity.getArticle().getStatue() != -1) {
            inflater.inflate(R.menu.only_more, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Every item opens the share panel; only_more is the only menu inflated here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        shareArticle();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Carries out the operation flag chosen in the share panel, the same flags shareArticle
     * offers. Complaint (32) and copy link (16384) need no login. Delete after confirmation (1),
     * favourite (8), cancel favourite (16), follow (128), unfollow (256) and shield (512) need
     * login. Any other value does nothing.
     */
    private void handleOperation(int operationType) {
        if (operationType == 32) {
            ComplaintTypesActivity.start(getContext(), TargetTypeEnum.ARTICLE.getType(), articleId);
        } else if (operationType == 16384) {
            try {
                // Any failure while writing the link to the clipboard ends in the failure toast
                // instead of an exception.
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", FormatUtils.getArticleUrl(articleId)));
                ToastUtils.showToast("已复制到粘贴板");
            } catch (Exception e) {
                ToastUtils.showToast("复制到粘贴板失败");
            }
        } else {
            if (ImHelper.isNotLoggedIn()) {
                gotoLogin();
                return;
            }
            switch (operationType) {
                case 1:
                    showConfirmDialog(getString(R.string.alert_del));
                    break;
                case 8:
                    presenter.collectArticle(articleId);
                    break;
                case 16:
                    presenter.cancelCollection(articleId);
                    break;
                case 128:
                    presenter.followAuthor(detailEntity.getMember().getId());
                    break;
                case 256:
                    presenter.unfollowAuthor(detailEntity.getMember().getId());
                    break;
                case 512:
                    presenter.shieldUser(detailEntity.getMember().getId());
                    break;
            }
        }
    }

    /**
     * Plain start with no result, so this screen does not refresh itself after a login.
     */
    private void gotoLogin() {
        Intent intent = new Intent(getContext(), CCBLoginActivity.class);
        startActivity(intent);
    }

    /**
     * Delete confirmation; only the positive button sends deleteArticle, whose result comes back
     * in onDeleteResult.
     */
    private void showConfirmDialog(String msg) {
        final CcbAlertDialog dialog = new CcbAlertDialog(getContext());
        dialog.setTitle(getString(R.string.alert_sure));
        dialog.setMessage(msg);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setPositiveButton(getString(R.string.btn_sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteArticle(articleId);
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
     * Builds the share payload and opens the share panel. The title falls back to a string
     * resource. The content is stripped of HTML tags and falls back to the title when nothing
     * remains. The image is the author's HD avatar, else the first article image, else a default.
     * The panel result comes back through the REQUEST_CODE_SHARE case of handleActivityResult.
     */
    private void shareArticle() {
        String title;
        if (!TextUtils.isEmpty(detailEntity.getArticle().getTitle())) {
            title = detailEntity.getArticle().getTitle();
        } else {
            title = getString(R.string.share_title);
        }
        String content;
        if (!TextUtils.isEmpty(detailEntity.getArticle().getContent())) {
            content = detailEntity.getArticle().getContent();
        } else {
            content = getString(R.string.share_title);
        }
        if (!TextUtils.isEmpty(content)) {
            // Removes everything between angle brackets. For example, "<p>Hi <b>all</b></p>"
            // becomes "Hi all", and content made only of tags such as "<img src=x>" becomes empty
            // and is replaced by the title.
            Pattern p = Pattern.compile("<[^>]*>");
            Matcher m = p.matcher(content);

            content = m.replaceAll("");
            if (TextUtils.isEmpty(content)) {
                content = title;
            }
        }
        String imgUrl = "http://ups.share.example/user/18403/image/20170714/20170714081240.png";
        if (!TextUtils.isEmpty(detailEntity.getMember().getHDHeadPortrait())) {
            imgUrl = detailEntity.getMember().getHDHeadPortrait();
        } else if (!TextUtils.isEmpty(detailEntity.getArticle().getImages())) {
            // Splits on a literal pipe. "a.png|b.png" gives "a.png", while "|" gives an empty
            // array and the default image is kept.
            String[] imgArr = detailEntity.getArticle().getImages().split("\\|");
            if (imgArr.length != 0) {
                imgUrl = imgArr[0];
            }
        }
        String targetUrl = FormatUtils.getArticleUrl(articleId);

        // Bit flags of the operations offered in the share panel
        int operationArray = 0;
        // The author of the article is only offered flag 1 (delete) plus the copy-link flag added
        // below. Follow flags are offered only when an operation status exists. Follow and
        // favourite flags each choose one of a pair (256/128, 16/8) from the current state, a
        // missing status counting as not favourited. For example, another member's article that
        // is not followed, not favourited and not in the help center gives 128|8|512|32|16384 =
        // 17064.
        if (isSelfArticle()) {
            operationArray = 1;
        } else {
            if (!isHelpCenter && detailEntity.getMember().getId() > 1 && detailEntity.getOperationStatue() != null) {
                if (detailEntity.getOperationStatue().isIsFollow()) {
                    operationArray = operationArray | 256;
                } else {
                    operationArray = operationArray | 128;
                }
            }

            if (detailEntity.getOperationStatue() != null && detailEntity.getOperationStatue().isIsFavorites()) {
                operationArray = operationArray | 16;
            } else {
                operationArray = operationArray | 8;
            }

            if (!isHelpCenter) {
                if (detailEntity.getArticle().getMemberId() > 1) {
                    operationArray = operationArray | 512;
                }
                operationArray = operationArray | 32;
            }
        }
        // Copy link is offered in every case, including to the author and in the help center.
        operationArray = operationArray | 16384;

        ShareEntity shareEntity = new ShareEntity(title, content, targetUrl, imgUrl, ColumnTypeEnum.INFORMATION
                .getTypeStr());
        shareEntity.setIcon("http://res.share.example/themes/default/img/logo.png");

        com.xyzlf.share.library.util.ShareUtil.showShareDialog(getActivity(), 187, shareEntity, InformationDetailActivity.REQUEST_CODE_SHARE, operationArray);
    }

    /**
     * Views are bound before initArguments, because a passed-in entity is displayed at once and
     * showArticle touches recyclerView and llOperation.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information_detail, container, false);
        unbinder = ButterKnife.bind(this, view);

        setHasOptionsMenu(true);

        initArguments();

        ivComment.setOnClickListener(this);
        tvSendComment.setOnClickListener(this);
        ivCommentShow.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        ivShare.setOnClickListener(this);

        return view;
    }

    private void initArguments() {
        Bundle args = getArguments();
        // A missing "id" reads as 0.
        articleId = args.getLong("id");
        articleEntity = (ArticleListEntity) args.getSerializable("entity");
        isHelpCenter = args.getBoolean("isHelpCenter");
        if (articleEntity != null) {
            showArticle(articleEntity);
            // A passed-in entity always starts with the read not yet reported.
            isViewCounted = false;
        } else {
            presenter.start();
        }
    }

    @Override
    public long getArticleId() {
        return articleId;
    }

    /**
     * On success the recorded comment is marked liked with one more like. The bound check guards
     * against the list having shrunk while the request ran.
     */
    @Override
    public void onLikeCommentResult(boolean isSuccess, BaseBean entity) {
        isCommentFabulousPending = false;
        if (isSuccess) {
            if (fabulousCommentPosition < commentPager.getData().size()) {
                CommentListEntity commentListEntity = commentPager.getData().get(fabulousCommentPosition);
                commentListEntity.setFabulous(true);
                commentListEntity.setFabulousCount(commentListEntity.getFabulousCount() + 1);
                commentAdapter.notifyDataSetChanged();
            }
        } else if (entity != null) {
            ToastUtils.showBeanError(entity, false);
        }
    }

    /**
     * Clears the pending flag whatever the outcome. On success the status becomes liked, and the
     * count goes up by one, for example 12 to 13, in both the entity and the label.
     */
    @Override
    public void onLikeResult(boolean isSuccess, BaseBean entity) {
        isFabulousPending = false;
        if (isSuccess) {
            ToastUtils.showToast("点赞成功");
            if (detailEntity.getOperationStatue() != null) {
                detailEntity.getOperationStatue().setIsFabulous(true);
            }

            detailEntity.getOperationCount().setFabulousCount(detailEntity.getOperationCount().getFabulousCount() + 1);

            ivFabulous.setImageResource(R.drawable.article_fabulous);

            tvFabulousCount.setText(detailEntity.getOperationCount().getFabulousCount() + "");
        } else if (entity != null) {
            ToastUtils.showBeanError(entity, false);
        }
    }

    /**
     * Mirror of onLikeResult: on success the status becomes not liked and the count goes down by
     * one, for example 13 to 12.
     */
    @Override
    public void onUnlikeResult(boolean isSuccess, BaseBean entity) {
        isFabulousPending = false;
        if (isSuccess) {
            ToastUtils.showToast("已取消点赞");
            detailEntity.getOperationStatue().setIsFabulous(false);

            detailEntity.getOperationCount().setFabulousCount(detailEntity.getOperationCount().getFabulousCount() - 1);

            ivFabulous.setImageResource(R.drawable.article_not_fabulous);

            tvFabulousCount.setText(detailEntity.getOperationCount().getFabulousCount() + "");
        } else if (entity != null) {
            ToastUtils.showBeanError(entity, false);
        }
    }

    /**
     * A successful report is what lets a later dislike tap send the dislike request.
     */
    @Override
    public void onAddViewCountResult(boolean isSuccess, BaseBean entity) {
        if (isSuccess) {
            isViewCounted = true;
        } else if (entity != null) {
            ToastUtils.showBeanError(entity, false);
        }
    }

    /**
     * The favourite flag read by shareArticle changes, so the next panel offers favourite (8)
     * again.
     */
    @Override
    public void onCancelCollectResult(boolean isSuccess, BaseBean entity) {
        if (isSuccess) {
            ToastUtils.showToast("取消收藏成功");
            detailEntity.getOperationStatue().setIsFavorites(false);
        } else if (entity != null) {
            ToastUtils.showBeanError(entity, false);
        }
    }

    /**
     * True in preview mode, when the article came through the arguments.
     */
    public boolean hasArticleEntity() {
        return articleEntity != null;
    }

    /**
     * Without any operation status this reports true.
     */
    @Override
    public boolean isCollected() {
        if (detailEntity != null && detailEntity.getOperationStatue() != null) {
            return detailEntity.getOperationStatue().isIsFavorites();
        }
        return true;
    }

    /**
     * After success isShielded reports true to the presenter.
     */
    @Override
    public void onShieldUserResult(boolean isSuccess, BaseBean entity) {
        if (isSuccess) {
            isShielded = true;
            ToastUtils.showToast("屏蔽成功");
        } else if (entity != null) {
            ToastUtils.showBeanError(entity, false);
        }
    }

    /**
     * Resets the page counter to 0 so the request asks for the same page as the first load in
     * showArticle.
     */
    public void reloadComments() {
        commentPager.setCurrentPage(0);
        presenter.loadComments(articleId, commentPager.getNextPage(), commentPager.getPageSize());
    }

    /**
     * On success the comment count rises by one before the reload, and showSubComments then shows
     * the new count.
     */
    @Override
    public void onCommentResult(boolean isSuccess, BaseBean entity) {
        if (isSuccess) {
            ToastUtils.showToast("评论成功");
            detailEntity.getOperationCount().setCommentCount(detailEntity.getOperationCount().getCommentCount() + 1);
            reloadComments();
        } else if (entity != null) {
            ToastUtils.showBeanError(entity, false);
        }
    }

    /**
     * Clears the in-flight flag first, so another delete may start. On success the comment at the
     * recorded index is removed; the comment counter is left as it is.
     */
    @Override
    public void onDeleteCommentResult(boolean isSuccess, BaseBean entity) {
        isDeletingComment = false;
        if (isSuccess) {
            commentPager.getData().remove(deleteCommentPosition);
            commentAdapter.notifyDataSetChanged();
        } else if (entity != null) {
            ToastUtils.showBeanError(entity, false);
        }
    }

    /**
     * Creates an empty status when none exists, so the favourite flag can be stored and the next
     * share panel offers cancel favourite (16).
     */
    @Override
    public void onCollectResult(boolean isSuccess, BaseBean entity) {
        if (isSuccess) {
            ToastUtils.showToast("收藏成功");
            if (detailEntity.getOperationStatue() == null) {
                detailEntity.setOperationStatue(new OperationStatueEntity());
            }
            detailEntity.getOperationStatue().setIsFavorites(true);
        } else if (entity != null) {
            ToastUtils.showBeanError(entity, false);
        }
    }

    @Override
    public void onUnlikeCommentResult(boolean isSuccess, BaseBean entity) {
        isCommentFabulousPending = false;
        if (isSuccess) {
            // Counterpart of onLikeCommentResult: marks the stored comment as not liked and subtracts
            // one.
            if (fabulousCommentPosition < commentPager.getData().size()) {
                CommentListEntity commentListEntity = commentPager.getData().get(fabulousCommentPosition);
                commentListEntity.setFabulous(false);
                commentListEntity.setFabulousCount(commentListEntity.getFabulousCount() - 1);
                commentAdapter.notifyDataSetChanged();
            }
        } else if (entity != null) {
            ToastUtils.showBeanError(entity, false);
        }
    }

    /**
     * Success marks the feedback as sent, so later taps only show the toast. The data-delete error
     * code is shown as already reported instead of the server message.
     */
    @Override
    public void onDislikeResult(boolean isSuccess, BaseBean entity) {
        if (isSuccess) {
            feedbackSent = true;
            ToastUtils.showToast("感谢您的反馈");
        } else if (entity != null) {
            if (entity.getCode() == CCBCode.CCB_DATA_DELETE_ERROR) {
                ToastUtils.showToast("您已经反馈过");
            } else {
                ToastUtils.showBeanError(entity, false);
            }
        }
    }

    /**
     * Reports the local delete flag; before any article is shown the answer is false.
     */
    @Override
    public boolean isDeleted() {
        if (detailEntity != null) {
            return detailEntity.getArticle().getIsDelete() == 1;
        }
        return false;
    }

    /**
     * Returns the toolbar and the header row to the follow state, showing both plus icons again.
     */
    @Override
    public void onUnfollowResult(boolean isSuccess, BaseBean entity) {
        if (isSuccess) {
            ToastUtils.showToast("取消关注成功");
            detailEntity.getOperationStatue().setIsFollow(false);
            if (getActivity() instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) getActivity();
                baseActivity.setToolbarTitle(R.string.follow);
                baseActivity.getToolbarIcon().setVisibility(View.VISIBLE);
            }
            tvFollow.setText(R.string.follow);
            ivAddFollow.setVisibility(View.VISIBLE);
        } else if (entity != null) {
            ToastUtils.showBeanError(entity, false);
        }
    }

    /**
     * Switches the toolbar and the header row to the unfollow label and hides both plus icons.
     */
    @Override
    public void onFollowResult(boolean isSuccess, BaseBean entity) {
        if (isSuccess) {
            ToastUtils.showToast("关注成功");
            detailEntity.getOperationStatue().setIsFollow(true);
            if (getActivity() instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) getActivity();
                baseActivity.setToolbarTitle(R.string.operation_un_follow);
                baseActivity.getToolbarIcon().setVisibility(View.GONE);
            }
            tvFollow.setText(R.string.operation_un_follow);
            ivAddFollow.setVisibility(View.GONE);
        } else if (entity != null) {
            ToastUtils.showBeanError(entity, false);
        }
    }

    /**
     * Tells the presenter whether the fragment is currently added to an activity.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public boolean isShielded() {
        return isShielded;
    }

    /**
     * Only the ButterKnife bindings are released; header references and the adapter stay in their
     * fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The code uses the position passed here as an index into commentPager's list.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.riv_head:
                PersonalDetailActivity.startFromCCB(getContext(), commentPager.getData().get(position).getMember());
                break;
            // Records the position before the request, so the result callbacks update the comment
            // that was tapped.
            case R.id.ll_comment_fabulous:
                if (ImHelper.isNotLoggedIn()) {
                    gotoLogin();
                    break;
                }
                // Only one comment like request at a time. onLikeCommentResult and
                // onUnlikeCommentResult clear the flag and use fabulousCommentPosition.
                if (!isCommentFabulousPending) {
                    isCommentFabulousPending = true;
                    fabulousCommentPosition = position;
                    if (commentPager.getData().get(position).isFabulous()) {
                        presenter.unlikeComment(commentPager.getData().get(position).getComment().getId());
                    } else {
                        presenter.likeComment(commentPager.getData().get(position).getComment().getId());
                    }
                }
                break;
            // A reply to a top-level comment targets that comment's id and no member.
            case R.id.tv_comment_son:
                if (ImHelper.isNotLoggedIn()) {
                    gotoLogin();
                    return;
                }
                CommentListEntity entity = commentPager.getData().get(position);
                showCommentInput(recyclerView, "回复" + entity.getMember().getNickName(), 0, entity
                        .getComment().getId());
                break;
        }
    }

    /**
     * Stores the index so handleActivityResult can apply the like state returned by the detail
     * screen. The full article entity is passed along.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        clickedCommentPosition = position;
        CommentDetailActivity.startForResult(getActivity(), InformationDetailActivity.REQUEST_CODE_COMMENT_DETAIL, articleId, TargetTypeEnum.ARTICLE.getType(),
                commentPager.getData().get(position).getComment().getId(), detailEntity);
    }

    /**
     * Only the current user's own comments get the delete popup, anchored at the view recorded by
     * the touch listener. Returning true consumes the press; other comments return false.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (commentPager != null && commentPager.getData() != null && position < commentPager
                .getData().size()) {
            if (ImHelper.isCurrentUser(commentPager.getData().get(position).getMember().getId())) {
                showDeletePopup(touchedView, commentPager.getData().get(position), position);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page after the current one; showError steps the counter back when this
        // fails.
        presenter.loadComments(articleId, commentPager.getNextPage(), commentPager.getPageSize());
    }

    /**
     * A reply to a sub-comment targets its author and the comment it points to, not the
     * sub-comment's own id.
     */
    @Override
    public void onSubCommentClick(CommentListEntity entity) {
        showCommentInput(recyclerView, "回复" + entity.getMember().getNickName(), entity.getMember().getId(), entity
                .getComment().getTargetCommentId());
    }

    /**
     * Copies the URLs into an ArrayList for the picture browser and opens it at the tapped image.
     */
    @Override
    public void onRichTextImageClick(List<String> imageUrls, int position) {
        ArrayList<String> imgArr = new ArrayList<>(imageUrls);
        PictureBrowserActivity.start(getContext(), imgArr, position);
    }

    /**
     * Must run before onCreateView, since initArguments and the view setup call the presenter.
     */
    @Override
    public void setPresenter(InformationDetailContract.InformationDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * After the first dismissLoading the callback is gone and this does nothing.
     */
    @Override
    public void showLoading() {
        if (loadingCallback != null) {
            loadingCallback.showLoading();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Schedules the read report 5 s after each start. Articles passed in through the
        // arguments, or already reported, are never reported again.
        if (!isViewCounted && !hasArticleEntity()) {
            viewCountHandler.sendEmptyMessageDelayed(viewCountWhat, 5000);
        }
    }
}
