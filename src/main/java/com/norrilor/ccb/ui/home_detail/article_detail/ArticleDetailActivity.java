/*
 * Shows one article in full: title, rich-text body, author, video, an advertisement and
 * same-category recommendations, plus like, follow, favorite, shield, report, delete, comment and
 * share actions. It opens in one of two modes: given a serialized ArticleListEntity it binds that
 * entity at once and turns off the network-only actions (comments, follow, share, more menu,
 * swipe), while given only an article id it fetches the details first and then loads
 * recommendations. Every server call is an RxJava request on the io scheduler with results on the
 * main thread, and all of them join one CompositeDisposable that onDestroy disposes. Result
 * handlers touch views only while the activity is not finishing, and they write back into the
 * shared articleEntity so the labels and later taps stay consistent. In id mode a delayed handler
 * message records a view five seconds after the first start, and the back key returns the shield
 * and favorite state to the caller.
 */
package com.norrilor.ccb.ui.home_detail.article_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.AdEntity;
import com.norrilor.ccb.data.bean.ArticleInfoEntity;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.OperationStatueEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.data.enum_type.ShowTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.data.enum_type.ViewSizeEnum;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.ArticleService;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.FeedbackService;
import com.norrilor.ccb.http.ccb.RecommendService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.ui.article.report.ArticleReportActivity;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.common.video.VideoActivity;
import com.norrilor.ccb.ui.complaints.ComplaintTypesActivity;
import com.norrilor.ccb.ui.home_detail.AdvertisementDetailActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.view.rich_text.RichText;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the rich-text image callback so that pictures tapped inside the article body open in
 * the picture browser at the tapped index.
 */
public class ArticleDetailActivity extends BaseActivity implements RichText.OnRichTextImageClickListener {
    /**
     * Intent key for the article id. onCreate reads the same key as the literal "articleId", so
     * both have to change together.
     */
    public static final String EXTRA_ARTICLE_ID = "articleId";

    /**
     * Bound by ButterKnife and then reassigned in initToolbar from getToolBar. It is also the
     * anchor for the more menu and the comment popup.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_article_title)
    TextView tvArticleTitle;
    @BindView(R.id.tv_article_text)
    RichText tvArticleText;
    /**
     * Hidden together with llOperation when the article is missing, deleted or taken down, so only
     * the matching state panel shows.
     */
    @BindView(R.id.sv_scroll)
    ScrollView svScroll;

    @BindView(R.id.riv_head)
    CircleImageView rivHead;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.riv_video_img)
    RatioImageView rivVideoImg;
    @BindView(R.id.iv_video_start)
    ImageView ivVideoStart;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.tv_play_times)
    TextView tvPlayTimes;
    /**
     * Hidden together with ivAdd once the user follows the author, and shown again after
     * unfollowing.
     */
    @BindView(R.id.iv_add_2)
    RatioImageView ivAdd2;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;

    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_fabulous_count)
    TextView tvFabulousCount;
    @BindView(R.id.iv_fabulous)
    ImageView ivFabulous;
    @BindView(R.id.ll_fabulous)
    LinearLayout llFabulous;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_send_comment)
    TextView tvSendComment;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ll_article_content)
    LinearLayout llArticleContent;
    /**
     * Container for the detail advertisement. It is shown only when the bound article carries an
     * advertisement, and the ad menu's remove option hides it.
     */
    @BindView(R.id.rl_advertisement)
    RelativeLayout rlAdvertisement;
    @BindView(R.id.ll_follow_layout_2)
    LinearLayout llFollowLayout2;
    @BindView(R.id.iv_comment_show)
    ImageView ivCommentShow;
    @BindView(R.id.ll_operation)
    LinearLayout llOperation;
    @BindView(R.id.ll_disclaimer)
    View llDisclaimer;
    @BindView(R.id.tv_disclaimer)
    TextView tvDisclaimer;
    /**
     * These three panels are alternatives to the scroll content: one for a deleted or missing
     * article, and two for a taken-down article, depending on whether the viewer is the author.
     */
    @BindView(R.id.ll_detail_delete)
    LinearLayout llDetailDelete;
    @BindView(R.id.ll_deregulation_author)
    LinearLayout llDeregulationAuthor;
    @BindView(R.id.ll_deregulation_other)
    LinearLayout llDeregulationOther;
    @BindView(R.id.riv_advertisement)
    RatioImageView rivAdvertisement;
    @BindView(R.id.tv_load)
    TextView tvLoad;
    @BindView(R.id.loading_progress)
    ProgressBar loadingProgress;
    /**
     * Loading overlay over the content. It is hidden after a successful bind, and after a failed
     * load it stays visible, so tapping it retries (see the rl_load_bg case).
     */
    @BindView(R.id.rl_load_bg)
    RelativeLayout rlLoadBg;
    @BindView(R.id.riv_head_2)
    CircleImageView rivHead2;
    @BindView(R.id.tv_nick_name_2)
    TextView tvNickName2;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_follow_2)
    TextView tvFollow2;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.ll_un_like)
    LinearLayout llUnLike;
    @BindView(R.id.ll_1)
    View ll1;
    @BindView(R.id.ll_2)
    View ll2;
    @BindView(R.id.v_1)
    View v1;

    @BindView(R.id.ll_follow_2)
    LinearLayout llFollow2;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;

    private RecommendService recommendService;
    private CompositeDisposable compositeDisposable;
    /**
     * Central shared state. It is set from the intent in entity mode or from the fetched
     * ArticleInfoEntity in id mode. Actions read the member, article, status and counts from it,
     * and success handlers write their changes back into it.
     */
    private ArticleListEntity articleEntity;
    /**
     * True when the activity was opened with a ready entity. Comments, follow, share, the comment
     * list, the more menu and the swipe gesture are all skipped in this mode.
     */
    private boolean fromEntity;
    /**
     * Read from the intent only in id mode and stays 0 in entity mode. The paths that send it
     * (comment, delete, view record, unlike, share count) cannot run in entity mode because of the
     * fromEntity and startedOnce gates.
     */
    private long articleId;
    private ArticleInfoEntity articleInfo;
    private ArticleService articleService;
    /**
     * Lets onStart schedule the view-record message at most once. It is preset to true in entity
     * mode, so no view is recorded there.
     */
    private boolean startedOnce;
    private UserOperationService userOperationService;
    private CommentService commentService;
    private FeedbackService feedbackService;
    private AdvertisementService advertisementService;
    /**
     * Target type and id handed to ComplaintTypesActivity. They are filled from the article or
     * from the advertisement, depending on which menu the report came from.
     */
    private int complaintTargetType;
    private long complaintTargetId;
    /**
     * Copy of the article's AdEntity. The ad click and the ad report read its target type and ids
     * from here.
     */
    private AdvertisementBean advertisement;
    /**
     * Set to false when the user removes the ad through its popup menu.
     */
    private boolean advertisementShown;
    /**
     * True while the detail request is in flight. Taps on the loading overlay are ignored then, so
     * they cannot start a second load.
     */
    private boolean loadingArticle;
    /**
     * Becomes true only after the server accepts the view record. The dislike button does nothing
     * until then.
     */
    private boolean viewRecorded;
    /**
     * Incremented on every failed view-record attempt, whether the request errors or the server
     * rejects it.
     */
    private int viewRetryCount = 0;
    /**
     * Once set, recordView returns at once, so a pending or retried view record is dropped after
     * the user dislikes the article.
     */
    private boolean viewCancelled;
    /**
     * Whether the author is shielded. It starts false, is flipped by a successful shield or
     * unshield, is overwritten by the comment list's result, and goes back to the caller on back
     * press.
     */
    private boolean shieldedUser;
    private List<ArticleListEntity> recommendList;

    /**
     * Sets up a white toolbar with the detail title and a dark back icon. The icon routes through
     * onBackPressed so the result intent is still set before finishing.
     */
    private void initToolbar() {
        setToolBar(R.id.toolbar, R.string.article_detail, 0);
        toolbar = getToolBar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitleTextColor(R.color.black_3);
    }

    /**
     * Must run right after setContentView. It binds views, builds the gesture detector that
     * dispatchTouchEvent feeds, fetches every service from the application component and creates
     * the disposable container that all requests join.
     */
    private void initData() {
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        gestureListener = new SwipeGestureListener();
        gestureDetector = new GestureDetector(this, gestureListener);
        AppComponent appComponent = CCBApplication.getInstance().getAppComponent();
        feedbackService = appComponent.feedbackService();
        commentService = appComponent.commentService();
        userOperationService = appComponent.userOperationService();
        advertisementService = appComponent.advertisementService();
        articleService = appComponent.articleService();
        recommendService = appComponent.recommendService();
        compositeDisposable = new CompositeDisposable();
        advertisementShown = true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        initData();
        // Entity mode is chosen when the caller used start(Context, ArticleListEntity). Otherwise
        // the id passed by start or startForResult is used, and it is 0 if none was given.
        articleEntity = (ArticleListEntity) getIntent().getSerializableExtra("entity");
        if (articleEntity != null) {
            fromEntity = true;
            startedOnce = true;
        } else {
            articleId = getIntent().getLongExtra("articleId", 0);
            fromEntity = false;
            startedOnce = false;
        }
        tvArticleText.setOnRichTextImageClickListener(this);
        initToolbar();
        // Runs after initData and initToolbar because both its immediate bind and its error paths
        // touch bound views.
        loadArticle();
    }

    /**
     * Posts a comment on the article identified by articleId. showCommentPopup passes commentId 0.
     * Empty or null text only shows a toast and sends nothing. On success only a toast appears,
     * and the comment count label is left as it was.
     */
    private void submitComment(String commentText, long commentId) {
        if (TextUtils.isEmpty(commentText)) {
            ToastUtils.showToast("评论内容不能为空");
        } else {
            String comment = commentText;
            compositeDisposable.add(commentService.submitComment(ImHelper.getToken(), TargetTypeEnum.ARTICLE.getType(),
                    articleId, 0L, commentId, comment, "", "")
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                            new DisposableObserver<BaseBean<Integer>>() {
                                @Override
                                public void onNext(BaseBean<Integer> baseBean) {
                                    handResult(baseBean);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (isActivityAlive()) {
                                        ToastUtils.showThrowable(e);
                                    }
                                }

                                @Override
                                public void onComplete() {
                                }

                                private void handResult(BaseBean<Integer> bean) {
                                    if (isActivityAlive()) {
                                        // Only a code of -200 counts as success in this handler.
                                        // Any other code is handed to showBeanError.
                                        if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                            ToastUtils.showToast("评论成功!");
                                        } else {
                                            ToastUtils.showBeanError(bean, false);
                                        }
                                    }
                                }
                            }

                    ));
        }
    }

    /**
     * Glide load with the shared loading placeholder and failure image. Every thumbnail in the
     * recommendation list goes through it.
     */
    private void loadImage(String url, ImageView iv) {
        Glide.with(this)
                .load(url)
                .error(R.drawable.load_img_failed)
                .placeholder(R.drawable.loading_img)
                .into(iv);
    }

    /**
     * Rebuilds the recommendation section from scratch: a title row, then one article row per
     * entry, each with a 10px bottom margin. The layout of a row depends on whether the entry has
     * a video and on how many images it has.
     */
    private void showRecommendList(List<ArticleListEntity> list) {
        llRecommend.removeAllViews();
        // A null or empty list leaves the section empty, and since removeAllViews already ran, no
        // title row is shown either.
        if (list != null && list.size() != 0) {
            // 添加标题栏
            View header = View.inflate(this, R.layout.holder_seller_product_categorty_title, null);
            TextView tvTitle = ((TextView) header.findViewById(R.id.tv_category_title));
            tvTitle.setText("同类推荐");
            llRecommend.addView(header);

            for (int i = 0; i < list.size(); i++) {
                ArticleListEntity entity = list.get(i);
                View view = View.inflate(this, R.layout.holder_article_list, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 0, 10);
                view.setLayoutParams(lp);
                // Opens the recommended article by id, so the new screen loads in id mode and
                // records its own view.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArticleDetailActivity.start(ArticleDetailActivity.this, entity.getArticle().getId());
                    }
                });
                ((TextView) view.findViewById(R.id.tv_title)).setText(entity.getArticle().getTitle());
                ((TextView) view.findViewById(R.id.tv_comment)).setText(entity.getComment() + "评");
                ((TextView) view.findViewById(R.id.tv_send_time)).setText(entity.getSendDate());
                // Video entries show the video thumbnail block, built from the first image, when
                // images exist. With no images they show no media at all.
                if (!TextUtils.isEmpty(entity.getArticle().getVideoUrl())) {
                    if (!TextUtils.isEmpty(entity.getArticle().getImages())) {
                        view.findViewById(R.id.iv_img).setVisibility(View.GONE);// 小图
                        view.findViewById(R.id.rl_video).setVisibility(View.VISIBLE);// 视频模式
                        view.findViewById(R.id.iv_video_start).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.ll_grid).setVisibility(View.GONE);
                        loadImage(entity.getImgArr()[0], ((ImageView) view.findViewById(R.id.riv_video_img)));
                    } else {
                        view.findViewById(R.id.iv_img).setVisibility(View.GONE);// 小图
                        view.findViewById(R.id.rl_video).setVisibility(View.GONE);// 视频模式
                        view.findViewById(R.id.iv_video_start).setVisibility(View.GONE);
                        view.findViewById(R.id.ll_grid).setVisibility(View.GONE);
                    }

                } else {
                    view.findViewById(R.id.rl_video).setVisibility(View.GONE);// 视频模式
                    view.findViewById(R.id.iv_video_start).setVisibility(View.GONE);
                    view.findViewById(R.id.ll_grid).setVisibility(View.GONE);
                    // Entries without a video choose a layout by image count: none shows text
                    // only, one shows a side thumbnail, and two or more show a grid.
                    if (entity.getImgArr().length == 0) {// 无图片
                        view.findViewById(R.id.iv_img).setVisibility(View.GONE);// 小图
                    } else if (entity.getImgArr().length == 1) {// 一张图片
                        view.findViewById(R.id.iv_img).setVisibility(View.VISIBLE);// 小图
                        view.findViewById(R.id.rl_video).setVisibility(View.GONE);// 视频模式
                        view.findViewById(R.id.iv_video_start).setVisibility(View.GONE);
                        view.findViewById(R.id.ll_grid).setVisibility(View.GONE);
                        LinearLayout content = (LinearLayout) view.findViewById(R.id.ll_content);
                        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) content.getLayoutParams();
                        // With a single image the text column gets weight 2 so it keeps more width
                        // beside the thumbnail. The grid case below uses weight 3.
                        lp1.weight = 2;
                        content.setLayoutParams(lp1);
                        ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
                        loadImage(entity.getImgArr()[0], imageView);
                    } else if (entity.getImgArr().length > 1) {//多图
                        view.findViewById(R.id.iv_img).setVisibility(View.GONE);// 小图
                        view.findViewById(R.id.rl_video).setVisibility(View.GONE);// 视频模式
                        view.findViewById(R.id.iv_video_start).setVisibility(View.GONE);
                        view.findViewById(R.id.ll_grid).setVisibility(View.VISIBLE);
                        LinearLayout content = (LinearLayout) view.findViewById(R.id.ll_content);
                        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) content.getLayoutParams();
                        lp1.weight = 3;
                        content.setLayoutParams(lp1);
                        final String[] imgArr = entity.getImgArr();
                        // Always true inside this length-above-one branch. Each grid cell opens
                        // the picture browser on the full array at its own index.
                        if (imgArr.length >= 1) {// 第一张图片
                            ImageView siv1 = (ImageView) view.findViewById(R.id.siv_1);
                            loadImage(imgArr[0], siv1);
                            siv1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PictureBrowserActivity.start(ArticleDetailActivity.this, imgArr, 0);
                                }
                            });

                        }

                        // Cells beyond the array are hidden. For example, with 2 images siv1 and
                        // siv2 load indices 0 and 1, and siv3 is set to GONE.
                        ImageView siv2 = ((ImageView) view.findViewById(R.id.siv_2));
                        if (imgArr.length >= 2) {
                            loadImage(imgArr[1], siv2);
                            siv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PictureBrowserActivity.start(ArticleDetailActivity.this, imgArr, 1);
                                }
                            });
                        } else {
                            siv2.setVisibility(View.GONE);
                        }
                        ImageView siv3 = ((ImageView) view.findViewById(R.id.siv_3));
                        if (imgArr.length >= 3) {
                            loadImage(imgArr[2], siv3);
                            siv3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PictureBrowserActivity.start(ArticleDetailActivity.this, imgArr, 2);
                                }
                            });
                        } else {
                            siv3.setVisibility(View.GONE);
                        }
                    }
                }
                llRecommend.addView(view);
            }
        }
    }

    /**
     * Builds the overflow popup from the current entity and does nothing until an operation status
     * exists. The author sees the statement, delete and divider items; anyone else sees favorite,
     * shield and report instead. The follow item is always hidden here.
     */
    private void showMoreMenu() {
        if (articleEntity == null || articleEntity.getOperationStatue() == null) {
            return;
        }
        View contentView = View.inflate(this, R.layout.popup_operation_more, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View llFollow = contentView.findViewById(R.id.ll_follow);
        ImageView ivFollow = (ImageView) contentView.findViewById(R.id.iv_follow);
        TextView tvFollow = (TextView) contentView.findViewById(R.id.tv_follow);
        View llCollect = contentView.findViewById(R.id.ll_collect);
        ImageView ivCollect = (ImageView) contentView.findViewById(R.id.iv_collect);
        TextView tvCollect = (TextView) contentView.findViewById(R.id.tv_collect);
        View llShield = contentView.findViewById(R.id.ll_shield);
        ImageView ivShield = (ImageView) contentView.findViewById(R.id.iv_shield);
        TextView tvShield = (TextView) contentView.findViewById(R.id.tv_shield);
        View llReport = contentView.findViewById(R.id.ll_report);
        ImageView ivReport = (ImageView) contentView.findViewById(R.id.iv_report);
        TextView tvReport = (TextView) contentView.findViewById(R.id.tv_report);
        View vLine = contentView.findViewById(R.id.v_1);
        View llStatement = contentView.findViewById(R.id.ll_statement);
        TextView tvStatement = (TextView) contentView.findViewById(R.id.tv_statement);
        View llDelete = contentView.findViewById(R.id.ll_delete);
        llFollow.setVisibility(View.GONE);
        // The favorite label is only switched to the un-collect text. Otherwise the layout's
        // default label stays.
        if (articleEntity.getOperationStatue().isIsFavorites()) {
            tvCollect.setText(R.string.operation_un_collect);
        }
        // A memberId of 1 or less hides the shield item. The same threshold elsewhere decides
        // whether the member profile or the plain author field is shown.
        if (articleEntity.getArticle().getMemberId() <= 1) {
            llShield.setVisibility(View.GONE);
        } else {// 可屏蔽
            if (shieldedUser) {
                tvShield.setText(R.string.operation_cancel_shield_member);
                ivShield.setImageResource(R.drawable.cancel_shield_user_icon);
            }
        }
        if (isSelfArticle()) {
            llFollow.setVisibility(View.GONE);
            llCollect.setVisibility(View.GONE);
            llShield.setVisibility(View.GONE);
            llReport.setVisibility(View.GONE);
        } else {
            llStatement.setVisibility(View.GONE);
            llDelete.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every item needs a login. A logged-out tap opens the login screen and leaves the
                // popup open.
                if (ImHelper.isNotLoggedIn()) {
                    gotoLogin();
                } else {
                    switch (v.getId()) {
                        case R.id.ll_collect:
                            if (articleEntity.getOperationStatue() == null) {
                                popupWindow.dismiss();
                                return;
                            }
                            if (articleEntity.getOperationStatue().isIsFavorites()) {
                                cancelFavorite();
                            } else {
                                addFavorite();
                            }
                            break;
                        case R.id.ll_report:
                            complaintTargetType = TargetTypeEnum.ARTICLE.getType();
                            if (articleEntity.getArticle() == null) {
                                popupWindow.dismiss();
                                return;
                            }
                            complaintTargetId = articleEntity.getArticle().getId();
                            ComplaintTypesActivity.start(ArticleDetailActivity.this, complaintTargetType, complaintTargetId);
                            break;
                        case R.id.ll_statement:
                            ArticleReportActivity.start(ArticleDetailActivity.this, articleEntity);
                            break;
                        case R.id.ll_shield:
                            if (shieldedUser) {
                                cancelShield();
                            } else {
                                shieldMember();
                            }
                            break;
                        case R.id.ll_delete:
                            deleteArticle();
                            break;
                    }
                    // Dismissal comes after the action starts. The two null-guard branches above
                    // dismiss on their own before returning.
                    popupWindow.dismiss();
                }
            }
        };
        llFollow.setOnClickListener(listener);
        llCollect.setOnClickListener(listener);
        llShield.setOnClickListener(listener);
        llReport.setOnClickListener(listener);
        llStatement.setOnClickListener(listener);
        llDelete.setOnClickListener(listener);
        // 获取contentView的宽高值
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the popup's natural width before it is shown, which the
        // right-aligned offset below needs.
        int width = contentView.getMeasuredWidth();
        popupWindow.setFocusable(true);
        //给popupWindow设置一个背景，按返回键让其消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        // Restores full window opacity after the 0.5 dim applied just before showing.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupHelper.setWindowAlpha(ArticleDetailActivity.this, 1f);
                popupWindow.dismiss();
            }
        });
        PopupHelper.setWindowAlpha(this, 0.5f);
        // Right-aligns the popup under the toolbar with a 10px inset and pulls it up by 20px. For
        // example, a 1080px toolbar and a 400px popup give an x offset of 670.
        popupWindow.showAsDropDown(toolbar, toolbar.getWidth() - width - 10, -20);
    }

    /**
     * Small popup for the advertisement with two items. Report opens the complaint flow for the
     * ad, and remove hides the ad block.
     */
    private void showAdvertisementMenu() {
        View contentView = View.inflate(this, R.layout.popup_advertisement_more, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View tvAdvertisementReport = contentView.findViewById(R.id.tv_advertisement_report);
        View popupWindowRemove = contentView.findViewById(R.id.remove);
        // 获取contentView的宽高值
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = contentView.getMeasuredWidth();
        // The offsets place the popup to the left of ivMore and lift it so its bottom sits near
        // the icon's middle. For example, width 300, height 200 and an icon 60px high give offsets
        // of -300 and -170.
        int height = contentView.getMeasuredHeight();
        tvAdvertisementReport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                complaintTargetType = TargetTypeEnum.ADVERTISEMENT.getType();
                complaintTargetId = advertisement.getId();
                ComplaintTypesActivity.start(ArticleDetailActivity.this, complaintTargetType, complaintTargetId);
            }
        });
        // Sets advertisementShown to false and hides the ad block.
        popupWindowRemove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                advertisementShown = false;
                rlAdvertisement.setVisibility(View.GONE);
            }
        });
        // Outside touches, together with the background drawable and focus set after this, let a
        // tap elsewhere or the back key close the popup.
        popupWindow.setOutsideTouchable(true);
        //给popupWindow设置一个背景，按返回键让其消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //使其聚焦
        popupWindow.setFocusable(true);
        //设置其显示位置
        popupWindow.showAsDropDown(ivMore, -width, -height + ivMore.getHeight() / 2);
    }

    /**
     * Follows the article's author. It is reached only in id mode with an operation status present
     * (see the ll_follow case), and logged-out users are sent to login first.
     */
    private void followMember() {
        if (ImHelper.isNotLoggedIn()) {
            gotoLogin();
        } else {
            compositeDisposable.add(userOperationService.followMember(ImHelper.getToken(),
                    articleEntity.getMember().getId())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                            new DisposableObserver<BaseBean>() {
                                @Override
                                public void onNext(BaseBean baseBean) {
                                    handleResult(baseBean);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (isActivityAlive()) {
                                        ToastUtils.showThrowable(e);
                                    }
                                }

                                @Override
                                public void onComplete() {
                                }

                                private void handleResult(BaseBean bean) {
                                    if (isActivityAlive()) {
                                        // On success the status flag, both follow labels and both
                                        // add icons change together, so the next tap on ll_follow
                                        // picks cancelFollow.
                                        if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                            ToastUtils.showToast("关注成功");
                                            articleEntity.getOperationStatue().setIsFollow(true);
                                            tvFollow.setText(R.string.operation_un_follow);
                                            tvFollow2.setText(R.string.operation_un_follow);
                                            ivAdd.setVisibility(View.GONE);
                                            ivAdd2.setVisibility(View.GONE);
                                        } else {
                                            ToastUtils.showBeanError(bean, false);
                                        }
                                    }
                                }
                            }

                    ));
        }
    }

    /**
     * Mirror of followMember. A successful unfollow restores the follow label and the add icons
     * and clears the status flag.
     */
    private void cancelFollow() {
        if (ImHelper.isNotLoggedIn()) {
            gotoLogin();
        } else {
            compositeDisposable.add(userOperationService.cancelFollow(ImHelper.getToken(),
                    articleEntity.getMember().getId())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                            new DisposableObserver<BaseBean>() {
                                @Override
                                public void onNext(BaseBean baseBean) {
                                    handleResult(baseBean);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (isActivityAlive()) {
                                        ToastUtils.showThrowable(e);
                                    }
                                }

                                @Override
                                public void onComplete() {
                                }

                                private void handleResult(BaseBean bean) {
                                    if (isActivityAlive()) {
                                        if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                            ToastUtils.showToast("取消关注成功");
                                            articleEntity.getOperationStatue().setIsFollow(false);
                                            tvFollow.setText(R.string.follow);
                                            tvFollow2.setText(R.string.follow);
                                            ivAdd.setVisibility(View.VISIBLE);
                                            ivAdd2.setVisibility(View.VISIBLE);
                                        } else {
                                            ToastUtils.showBeanError(bean, false);
                                        }
                                    }
                                }
                            }

                    ));
        }
    }

    /**
     * Adds the article to favorites, using the entity's article id.
     */
    private void addFavorite() {
        if (ImHelper.isNotLoggedIn()) {
            gotoLogin();
        } else {
            compositeDisposable.add(userOperationService.add(ImHelper.getToken(), articleEntity.getArticle().getId(),
                    OperationTypeEnum.FAVORITES.getType(), TargetTypeEnum.ARTICLE.getType())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                            new DisposableObserver<BaseBean>() {
                                @Override
                                public void onNext(BaseBean baseBean) {
                                    handResult(baseBean);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (isActivityAlive()) {
                                        ToastUtils.showThrowable(e);
                                    }
                                }

                                @Override
                                public void onComplete() {
                                }

                                private void handResult(BaseBean bean) {
                                    if (isActivityAlive()) {
                                        if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                            ToastUtils.showToast("收藏成功");
                                            // Creates an empty status object if none exists, so
                                            // the favorite flag can still be recorded and returned
                                            // by onBackPressed.
                                            if (articleEntity.getOperationStatue() == null) {
                                                articleEntity.setOperationStatue(new OperationStatueEntity());
                                            }
                                            articleEntity.getOperationStatue().setIsFavorites(true);
                                        } else {
                                            ToastUtils.showBeanError(bean, false);
                                        }
                                    }
                                }
                            }

                    ));
        }
    }

    /**
     * Removes the favorite. It is reached only from the more menu, which shows only when a status
     * exists, so the status dereference below has a value there.
     */
    private void cancelFavorite() {
        if (ImHelper.isNotLoggedIn()) {
            gotoLogin();
        } else {
            compositeDisposable.add(userOperationService.cancel(ImHelper.getToken(), articleEntity.getArticle().getId(),
                    OperationTypeEnum.FAVORITES.getType(), TargetTypeEnum.ARTICLE.getType())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                            new DisposableObserver<BaseBean>() {
                                @Override
                                public void onNext(BaseBean baseBean) {
                                    handResult(baseBean);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (isActivityAlive()) {
                                        ToastUtils.showThrowable(e);
                                    }
                                }

                                @Override
                                public void onComplete() {
                                }

                                private void handResult(BaseBean bean) {
                                    if (isActivityAlive()) {
                                        if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                            ToastUtils.showToast("取消收藏成功");
                                            articleEntity.getOperationStatue().setIsFavorites(false);
                                        } else {
                                            ToastUtils.showBeanError(bean, false);
                                        }
                                    }
                                }
                            }

                    ));
        }
    }

    /**
     * Shields the author for articles. It has no login check of its own because its only caller,
     * the more-menu listener, already sends logged-out users to login.
     */
    private void shieldMember() {
        compositeDisposable.add(userOperationService.shieldMemberForTarget(ImHelper.getToken(), articleEntity.getMember().getId(), TargetTypeEnum.ARTICLE.getType())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                        new DisposableObserver<BaseBean>() {
                            @Override
                            public void onNext(BaseBean baseBean) {
                                handResult(baseBean);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (isActivityAlive()) {
                                    ToastUtils.showThrowable(e);
                                }
                            }

                            @Override
                            public void onComplete() {
                            }

                            private void handResult(BaseBean bean) {
                                if (isActivityAlive() && bean != null) {
                                    // Only the local flag changes on success. The next opening of
                                    // the more menu shows the cancel-shield label and icon because
                                    // showMoreMenu reads shieldedUser.
                                    if (bean.isSuccess()) {
                                        ToastUtils.showToast("屏蔽成功");
                                        shieldedUser = true;
                                    } else {
                                        ToastUtils.showBeanError(bean, false);
                                    }
                                }
                            }
                        }

                ));
    }

    /**
     * Reverses shieldMember through the same menu path, and on success clears shieldedUser.
     */
    private void cancelShield() {
        compositeDisposable.add(userOperationService.cancelShield(ImHelper.getToken(), articleEntity.getMember().getId(),
                TargetTypeEnum.ARTICLE.getType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        handResult(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActivityAlive()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handResult(BaseBean bean) {
                        if (isActivityAlive() && bean != null) {
                            if (bean.isSuccess()) {
                                ToastUtils.showToast("取消屏蔽成功");
                                shieldedUser = false;
                            } else {
                                ToastUtils.showBeanError(bean, false);
                            }
                        }
                    }
                }));
    }

    /**
     * Deletes the article by articleId. It is reachable only from the author's more menu in id
     * mode.
     */
    private void deleteArticle() {
        compositeDisposable.add(articleService.delete(ImHelper.getToken(), articleId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                        new DisposableObserver<BaseBean<Void>>() {
                            @Override
                            public void onNext(BaseBean<Void> baseBean) {
                                handResult(baseBean);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (isActivityAlive()) {
                                    ToastUtils.showThrowable(e);
                                }
                            }

                            @Override
                            public void onComplete() {
                            }

                            private void handResult(BaseBean<Void> bean) {
                                if (isActivityAlive()) {
                                    if (bean.isSuccess()) {
                                        ToastUtils.showToast("删除成功");
                                        // The result carries the server code and isDelete=true.
                                        // finish is called directly, so onBackPressed's result is
                                        // not built in this case.
                                        Intent data = new Intent();
                                        data.putExtra("code", bean.getCode());
                                        data.putExtra("isDelete", true);
                                        setResult(RESULT_OK, data);
                                        finish();
                                    } else {
                                        ToastUtils.showBeanError(bean, false);
                                    }
                                }
                            }
                        }

                ));
    }

    /**
     * Uses the entity's article id, which is also present in entity mode.
     */
    private void addFabulous() {
        // Liking needs a login. The ll_fabulous case has already made sure the entity and its
        // status exist.
        if (ImHelper.isNotLoggedIn()) {
            gotoLogin();
        } else {
            compositeDisposable.add(userOperationService.add(ImHelper.getToken(), articleEntity.getArticle().getId(), OperationTypeEnum.FABULOUS.getType(),
                    TargetTypeEnum.ARTICLE.getType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                        @Override
                        public void onNext(@NonNull BaseBean<Void> baseBean) {
                            handResult(baseBean);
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

                        // The count is updated locally rather than reloaded. For example, a count
                        // of 12 becomes 13 and the icon turns to the liked drawable. A non-success
                        // reply changes nothing and shows no message.
                        private void handResult(BaseBean bean) {
                            if (!isFinishing() && bean != null) {
                                if (bean.isSuccess()) {
                                    articleEntity.getOperationStatue().setIsFabulous(true);
                                    articleEntity.getOperationCount().setFabulousCount(articleEntity.getOperationCount().getFabulousCount() + 1);
                                    ivFabulous.setImageResource(R.drawable.article_fabulous);
                                    tvFabulousCount.setText(articleEntity.getOperationCount().getFabulousCount() + "");
                                }
                            }
                        }
                    }));

        }
    }

    /**
     * Mirror of addFabulous for removing a like.
     */
    private void cancelFabulous() {
        if (ImHelper.isNotLoggedIn()) {
            gotoLogin();
        } else {
            compositeDisposable.add(userOperationService.cancel(ImHelper.getToken(), articleEntity.getArticle().getId(), OperationTypeEnum.FABULOUS.getType(),
                    TargetTypeEnum.ARTICLE.getType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                        @Override
                        public void onNext(@NonNull BaseBean<Void> baseBean) {
                            handResult(baseBean);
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

                        private void handResult(BaseBean bean) {
                            if (!isFinishing() && bean != null) {
                                if (bean.isSuccess()) {
                                    articleEntity.getOperationStatue().setIsFabulous(false);
                                    // Decrements the local count, so 13 shows as 12, and switches
                                    // back to the not-liked icon.
                                    articleEntity.getOperationCount().setFabulousCount(articleEntity.getOperationCount().getFabulousCount() - 1);
                                    ivFabulous.setImageResource(R.drawable.article_not_fabulous);
                                    tvFabulousCount.setText(articleEntity.getOperationCount().getFabulousCount() + "");
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * Entity mode binds straight away and drops the overlay. Id mode fetches ArticleInfoEntity and
     * binds only after a success code; every failure keeps the overlay with a failure text so a
     * tap can retry.
     */
    private void loadArticle() {
        if (fromEntity) {
            bindArticleData();
            rlLoadBg.setVisibility(View.GONE);
        } else {
            // Set before subscribing and cleared in both outcome handlers while the activity is
            // alive, so the overlay ignores taps during a request.
            loadingArticle = true;
            compositeDisposable.add(articleService.getArticleInfo(ImHelper.getToken(), articleId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<ArticleInfoEntity>>() {
                        @Override
                        public void onNext(BaseBean<ArticleInfoEntity> baseBean) {
                            handResult(baseBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (isActivityAlive()) {
                                loadingArticle = false;
                                tvLoad.setText(R.string.msg_load_fail);
                                loadingProgress.setVisibility(View.GONE);
                                ToastUtils.showThrowable(e);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        private void handResult(BaseBean<ArticleInfoEntity> bean) {
                            if (isActivityAlive()) {
                                loadingArticle = false;
                                if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                    articleInfo = bean.getData();
                                    // If the data is null, articleEntity keeps its earlier value.
                                    // On a first load that value is null, so bindArticleData shows
                                    // the deleted panel.
                                    if (articleInfo != null) {
                                        articleEntity = articleInfo.getArticleDetails();
                                    }
                                    bindArticleData();
                                    rlLoadBg.setVisibility(View.GONE);
                                } else {
                                    tvLoad.setText(R.string.msg_load_fail);
                                    loadingProgress.setVisibility(View.GONE);
                                    ToastUtils.showBeanError(bean, false);
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * Fills the screen from articleEntity, and the first matching case wins. Missing or deleted
     * articles show the delete panel. Taken-down articles (status -1) show the author or viewer
     * panel. Anything else gets the full layout, in video or text style.
     */
    private void bindArticleData() {
        if (articleEntity == null || articleEntity.getArticle() == null
                || articleEntity.getArticle().getIsDelete() == 1) {
            llOperation.setVisibility(View.GONE);
            svScroll.setVisibility(View.GONE);
            llDetailDelete.setVisibility(View.VISIBLE);
            return;
        }
        if (articleEntity.getArticle().getStatue() == -1) {// 被下架的文章
            llOperation.setVisibility(View.GONE);
            svScroll.setVisibility(View.GONE);
            // The author of a taken-down article sees a different panel from other viewers.
            if (ImHelper.isSelf(articleEntity.getMember().getId())) {
                llDeregulationAuthor.setVisibility(View.VISIBLE);
            } else {
                llDeregulationOther.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Recommendations are fetched only in id mode, and only after the article passed the
        // deleted and taken-down checks, because the request needs the article's category id.
        if (!fromEntity) {
            loadRecommendList();
        }
        // Text style: the header shows an avatar, a name with the creation time and a signature
        // when memberId is above 1. Otherwise it shows only the author field with the time.
        if (TextUtils.isEmpty(articleEntity.getArticle().getVideoUrl())) {
            rlVideo.setVisibility(View.GONE);
            tvPlayTimes.setVisibility(View.GONE);
            if (articleEntity.getArticle().getMemberId() > 1) {
                tvDisclaimer.setText(R.string.disclaimer_article_self);
                rivHead.setVisibility(View.VISIBLE);
                rivHead2.setVisibility(View.VISIBLE);
                ImageUtils.loadCircleImage(this, articleEntity.getMember().getHeadPortrait(), rivHead, articleEntity.getMember().getSex());
                ImageUtils.loadCircleImage(this, articleEntity.getMember().getHeadPortrait(), rivHead2, articleEntity.getMember().getSex());
                tvNickName.setText(articleEntity.getMember().getNickName() +
                        "  " + TimeUtils.formatDateTimeSeconds(articleEntity.getArticle().getCreationDate()));
                tvNickName2.setText(articleEntity.getMember().getNickName());
                tvSignature.setText(articleEntity.getMember().getSignature());
            } else {
                rivHead.setVisibility(View.GONE);
                tvNickName.setText(articleEntity.getArticle().getAuthor() +
                        "  " + TimeUtils.formatDateTimeSeconds(articleEntity.getArticle().getCreationDate()));
                tvNickName2.setText(articleEntity.getArticle().getAuthor());
            }
            // Follow controls appear only for member articles whose author is not the current
            // user.
            if (articleEntity.getArticle().getMemberId() > 1 && !isSelfArticle()) {
                llFollow.setVisibility(View.VISIBLE);
                llFollow2.setVisibility(View.VISIBLE);
                llFollowLayout2.setVisibility(View.VISIBLE);
            } else {
                llFollow.setVisibility(View.GONE);
                llFollow2.setVisibility(View.GONE);
                llFollowLayout2.setVisibility(View.GONE);
            }
        } else {
            // Video style: the first header's avatar, name and follow button are hidden, and the
            // play count and send time are shown instead. Only the second header gets the member's
            // details.
            rlVideo.setVisibility(View.VISIBLE);
            tvPlayTimes.setVisibility(View.VISIBLE);
            rivHead.setVisibility(View.GONE);
            llFollow.setVisibility(View.GONE);
            tvNickName.setVisibility(View.GONE);
            tvSendTime.setText(TimeUtils.formatDateTimeSeconds(articleEntity.getArticle().getCreationDate()));
            tvPlayTimes.setText(String.format(getString(R.string.video_play_times), articleEntity.getOperationCount().getClickCount()));
            if (articleEntity.getArticle().getMemberId() > 1) {
                tvDisclaimer.setText(R.string.disclaimer_article_self);
                ImageUtils.loadCircleImage(this, articleEntity.getMember().getHeadPortrait(), rivHead2,
                        articleEntity.getMember().getSex());
                tvNickName2.setText(articleEntity.getMember().getNickName());
                tvSignature.setText(articleEntity.getMember().getSignature());
            }
            // With no images the video block stays visible without a cover. Otherwise the first
            // image is requested as a thumbnail sized for video display, with a 0.3 preview.
            if (articleEntity.getImgArr().length == 0) {
                rlVideo.setVisibility(View.VISIBLE);
            } else {
                Glide.with(this).load(ImageLoader.getThumbUrl(articleEntity.getImgArr()[0], (int) ShowTypeEnum.VIDEO.getWidth(),
                        (int) ShowTypeEnum.VIDEO.getHeight())).thumbnail(0.3f).into(rivVideoImg);
            }
            if (articleEntity.getArticle().getMemberId() > 1 && !isSelfArticle()) {
                llFollow2.setVisibility(View.VISIBLE);
                llFollowLayout2.setVisibility(View.VISIBLE);
            } else {
                llFollow2.setVisibility(View.GONE);
                llFollowLayout2.setVisibility(View.GONE);
            }
        }
        // The body is given to RichText, which reports taps on embedded images back through
        // onRichTextImageClick.
        tvArticleTitle.setText(articleEntity.getArticle().getTitle());
        String text = articleEntity.getArticle().getContent();
        tvArticleText.setRichText(text);

        tvComment.setText(articleEntity.getOperationCount().getCommentCount() + "");
        // Only the followed case switches the labels. A not-followed status keeps the layout's
        // default follow label and visible add icons.
        if (articleEntity.getOperationStatue() != null) {
            if (articleEntity.getOperationStatue().isIsFollow()) {
                tvFollow.setText(R.string.operation_un_follow);
                tvFollow2.setText(R.string.operation_un_follow);
                ivAdd.setVisibility(View.GONE);
                ivAdd2.setVisibility(View.GONE);
            }
            if (articleEntity.getOperationStatue().isIsFabulous()) {
                ivFabulous.setImageResource(R.drawable.article_fabulous);
            } else {
                ivFabulous.setImageResource(R.drawable.article_not_fabulous);
            }
        }
        if (articleEntity.getOperationCount() != null) {
            tvFabulousCount.setText(articleEntity.getOperationCount().getFabulousCount() + "");
        }
        // The ad is copied into an AdvertisementBean for click routing and reporting, and its
        // image view gets the detail-ad aspect ratio before the image loads.
        if (articleEntity.getAdvertisement() != null) {
            AdEntity ad = articleEntity.getAdvertisement();
            advertisement = new AdvertisementBean();
            advertisement.initBean(ad);
            rlAdvertisement.setVisibility(View.VISIBLE);
            rivAdvertisement.setAspectRatio(ViewSizeEnum.AD_OF_DETAIL.getWidth(), ViewSizeEnum.AD_OF_DETAIL.getHeight());
            Glide.with(this)
                    .load(advertisement.getImgUrl())
                    .into(rivAdvertisement);
        } else {
            rlAdvertisement.setVisibility(View.GONE);
        }
    }

    /**
     * Expects articleEntity and its member to be non-null. Callers reach it only after a
     * successful bind or after the showMoreMenu guard.
     */
    private boolean isSelfArticle() {
        return ImHelper.isSelf(articleEntity.getMember().getId());
    }

    /**
     * Created as a field, so it is bound to the main thread's looper and recordView runs on the UI
     * thread. The only message it handles is the view-record one.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RECORD_VIEW:
                    recordView();
                    break;
            }
        }
    };
    private final int REQUEST_SHARE = 1001;
    /**
     * A final int with a constant initializer is a compile-time constant, which is why it can
     * serve as a case label in the handler above even though it is declared later.
     */
    private final int MSG_RECORD_VIEW = 1002;
    private final int REQUEST_COMMENT = 1003;
    private GestureDetector gestureDetector;
    private SwipeGestureListener gestureListener;

    /**
     * Reports a VIEW operation for articleId. Each failure, whether an error or a non-success
     * code, counts a retry and reposts itself 5000ms later, until the server accepts, the user
     * dislikes or onDestroy clears the queue.
     */
    private void recordView() {
        // Checked first so a dislike stops both the first attempt and any retries already queued.
        if (viewCancelled) {
            return;
        }
        compositeDisposable.add(userOperationService.add(ImHelper.getToken(), articleId, OperationTypeEnum.VIEW.getType(),
                TargetTypeEnum.ARTICLE.getType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> baseBean) {
                        handResult(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActivityAlive()) {
                            viewRetryCount++;
                            messageHandler.sendEmptyMessageDelayed(MSG_RECORD_VIEW, 5000);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handResult(BaseBean bean) {
                        if (isActivityAlive()) {
                            if (bean.isSuccess()) {
                                viewRecorded = true;
                            } else {
                                viewRetryCount++;
                                messageHandler.sendEmptyMessageDelayed(MSG_RECORD_VIEW, 5000);
                            }
                        }
                    }
                }));
    }

    /**
     * Sends a cancel for the VIEW operation as the dislike action. Only a success shows the thanks
     * toast, and a non-success reply is silent.
     */
    private void submitUnlikeFeedback() {
        compositeDisposable.add(userOperationService.cancel(ImHelper.getToken(), articleId, OperationTypeEnum.VIEW.getType(),
                TargetTypeEnum.ARTICLE.getType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> baseBean) {
                        handResult(baseBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isActivityAlive()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handResult(BaseBean bean) {
                        if (isActivityAlive() && bean != null) {
                            if (bean.isSuccess()) {
                                viewCancelled = true;
                                ToastUtils.showToast("感谢你的反馈");
                            }
                        }
                    }
                }));
    }

    /**
     * Requests page 1 of articles in the current article's category, with the current timestamp,
     * the user's location and an empty search key. On success the list is kept and rendered.
     */
    private void loadRecommendList() {
        String date = TimeUtils.currentTimestampString();
        double longitude = ImHelper.getLongitude();
        double latitude = ImHelper.getLatitude();
        int categoryId = articleEntity.getArticle().getCategoryId();
        String searchKey = "";
        int page = 1;
        compositeDisposable.add(recommendService.getArticleList(ImHelper.getToken(), date, longitude,
                latitude, categoryId, 0, searchKey, page)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ArticleListEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<ArticleListEntity>> baseBean) {
                        handResult(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActivityAlive()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handResult(BaseBean<BasePagerBean<ArticleListEntity>> bean) {
                        if (isActivityAlive()) {
                            if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                // Assumes a successful reply carries a pager object. Its inner
                                // list may be empty, in which case showRecommendList renders
                                // nothing.
                                recommendList = bean.getData().getData();
                                showRecommendList(recommendList);
                            } else {
                                ToastUtils.showBeanError(bean, false);
                            }
                        }
                    }
                }));
    }

    /**
     * Same test the like handlers write inline: views are touched only while the activity is not
     * finishing.
     */
    private boolean isActivityAlive() {
        return !isFinishing();
    }

    /**
     * Opens the screen in id mode, which fetches details, records a view and allows every action.
     */
    public static void start(Context ctx, long articleId) {
        Intent intent = new Intent(ctx, ArticleDetailActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        ctx.startActivity(intent);
    }

    /**
     * Opens the screen in entity mode with a serialized list item, which binds immediately with
     * the network-only actions turned off.
     */
    public static void start(Context ctx, ArticleListEntity entity) {
        Intent intent = new Intent(ctx, ArticleDetailActivity.class);
        intent.putExtra("entity", entity);
        ctx.startActivity(intent);
    }

    /**
     * Id mode with a result. This screen uses it for article-targeted ads with request code 1006.
     */
    public static void startForResult(Activity act, long articleId, int requestCode) {
        Intent intent = new Intent(act, ArticleDetailActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        act.startActivityForResult(intent, requestCode);

    }

    /**
     * Single ButterKnife click handler for the bound views, dispatched by id. Several cases are
     * skipped in entity mode or when the article data is not ready yet.
     */
    @OnClick({R.id.tv_send_comment, R.id.iv_comment, R.id.riv_video_img,
            R.id.iv_video_start, R.id.riv_head, R.id.riv_head_2,
            R.id.ll_follow, R.id.ll_follow_2, R.id.ll_fabulous,
            R.id.ll_un_like, R.id.riv_advertisement, R.id.iv_more,
            R.id.iv_comment_show, R.id.tv_comment, R.id.iv_share, R.id.rl_load_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_comment://发评价
            case R.id.iv_comment:
                // Commenting needs the fetched article, so it is offered only in id mode.
                if (!fromEntity) {
                    showCommentPopup();
                }
                break;
            case R.id.riv_video_img:
            case R.id.iv_video_start:
                // Passes the first pipe-separated image as the video cover along with the title.
                VideoActivity.start(this, articleEntity.getArticle().getVideoUrl(),
                        TextFormatUtils.firstPipeItem(articleEntity.getArticle().getImages()), articleEntity.getArticle().getTitle());
                break;
            case R.id.riv_head:
            case R.id.riv_head_2:
                PersonalDetailActivity.startFromCCB(ArticleDetailActivity.this, articleEntity.getMember());
                break;
            case R.id.ll_follow:
            case R.id.ll_follow_2:
                // Follow toggles only with a known status. Otherwise the tap is ignored, since the
                // current follow state is unknown.
                if (!fromEntity && articleEntity.getOperationStatue() != null) {
                    if (articleEntity.getOperationStatue().isIsFollow()) {
                        cancelFollow();
                    } else {
                        followMember();
                    }
                }
                break;
            case R.id.ll_fabulous:
                // Returns when the article is still loading, failed to load or has no status.
                if (articleEntity == null || articleEntity.getOperationStatue() == null) {
                    return;
                }
                if (articleEntity.getOperationStatue().isIsFabulous()) {
                    cancelFabulous();
                } else {
                    addFabulous();
                }
                break;
            case R.id.ll_un_like:
                // A view must have been recorded before it can be withdrawn. viewCancelled is set
                // before the request, so later recordView calls stop even if this request fails.
                if (viewRecorded) {
                    viewCancelled = true;
                    submitUnlikeFeedback();
                }
                break;
            case R.id.riv_advertisement:
                if (advertisement == null) {
                    return;
                }
                // Ads route by target type: products to goods detail, sellers to the shop page,
                // articles to a new detail screen for a result, and anything else to the generic
                // ad page with the whole bean.
                if (advertisement.getTargetType() == TargetTypeEnum.PRODUCT.getType()) {
                    GoodsDetailActivity.start(this, advertisement.getTargetId(), true);
                } else if (advertisement.getTargetType() == TargetTypeEnum.SELLER.getType()) {
                    ShoppingDetailActivity.start(this, advertisement.getTargetId());
                } else if (advertisement.getTargetType() == TargetTypeEnum.ARTICLE.getType()) {
                    startForResult(this, advertisement.getTargetId(), 1006);
                } else {
                    Intent intent = new Intent(this, AdvertisementDetailActivity.class);
                    intent.putExtra("advertisement", advertisement);
                    startActivity(intent);
                }
                break;
            case R.id.iv_more:
                showAdvertisementMenu();
                break;
            case R.id.iv_comment_show://显示所有评论
            case R.id.tv_comment:
                // Opens the comment list with REQUEST_COMMENT. onActivityResult then copies the
                // shield and favorite state from its result.
                if (!fromEntity) {
                    ArticleCommentListActivity.start(this, REQUEST_COMMENT, articleId, TargetTypeEnum.ARTICLE.getType(), articleEntity);
                }
                break;
            case R.id.iv_share:
                if (!fromEntity) {
                    // The title and content each fall back to the share_title string when empty,
                    // so the share card never has a blank title.
                    String title = TextUtils.isEmpty(articleEntity.getArticle().getTitle()) ?
                            getString(R.string.share_title) : articleEntity.getArticle().getTitle();
                    String content = TextUtils.isEmpty(articleEntity.getArticle().getContent()) ?
                            getString(R.string.share_title) : articleEntity.getArticle().getContent();
                    // Default share image, used when the author has no high-resolution avatar and
                    // the article has no images.
                    String imgUrl = "http://img.example/user/18403/image/20170714/20170714081240.png";
                    if (!TextUtils.isEmpty(articleEntity.getMember().getHDHeadPortrait())) {
                        imgUrl = articleEntity.getMember().getHDHeadPortrait();
                    } else if (!TextUtils.isEmpty(articleEntity.getArticle().getImages())) {
                        String imgs = articleEntity.getArticle().getImages();
                        // The images field is pipe-separated, and split needs the escaped regex
                        // because | alone means alternation. For example, "a.png|b.png" gives
                        // "a.png".
                        String[] imgArr = imgs.split("\\|");
                        if (imgArr.length != 0) {
                            imgUrl = imgArr[0];
                        }
                    }
                    String mUrl = FormatUtils.getArticleUrl(articleId);
                    ShareEntity shareEntity = new ShareEntity(title, content, mUrl, imgUrl);
                    // Uses REQUEST_SHARE so that a completed share comes back through
                    // onActivityResult and is counted.
                    ShareUtil.showShareDialog(this, shareEntity, REQUEST_SHARE);
                }
                break;
            case R.id.rl_load_bg:
                // A tap on the overlay restarts the load with the spinner and the loading text,
                // but only while no request is already in flight.
                if (!loadingArticle) {
                    loadingProgress.setVisibility(View.VISIBLE);
                    tvLoad.setText(R.string.msg_loading);
                    loadArticle();
                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is offered to the gesture detector before normal dispatch, so a fling is
        // seen even over the scroll view. The detector's return value is ignored, so children
        // still get the events.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRichTextImageClick(List<String> imageUrls, int position) {
        // The list is copied into an ArrayList before it is passed to the picture browser's start
        // method.
        PictureBrowserActivity.start(this, new ArrayList<String>(imageUrls), position);
    }

    /**
     * Only RESULT_OK with data is handled. A share result triggers the share counter, and a
     * comment-list result syncs shieldedUser and the favorite flag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SHARE:
                    if (data != null) {
                        addShareCount();
                    }
                    break;
                case REQUEST_COMMENT:
                    if (data != null) {
                        shieldedUser = data.getBooleanExtra("wasShieldUser", false);
                        // Creates a status object if it is missing, so the favorite flag from the
                        // comment list can be stored.
                        if (articleEntity.getOperationStatue() == null) {
                            articleEntity.setOperationStatue(new OperationStatueEntity());
                        }
                        articleEntity.getOperationStatue().setIsFavorites(data.getBooleanExtra("isFavorites", false));
                    }
                    break;
            }
        }
    }

    /**
     * Reports a SHARE operation. Network errors and server results are both ignored, and nothing
     * on screen changes.
     */
    private void addShareCount() {
        compositeDisposable.add(userOperationService.add(ImHelper.getToken(), articleId, OperationTypeEnum.SHARE.getType(),
                TargetTypeEnum.ARTICLE.getType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> baseBean) {
                        handResult(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handResult(BaseBean bean) {
                        if (isFinishing()) {
                            return;
                        }
                    }
                }));
    }

    /**
     * Always returns RESULT_OK with the shield flag and the favorite state. When the status is
     * unknown, isCollection defaults to true.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("wasShieldUser", shieldedUser);
        if (articleEntity == null || articleEntity.getOperationStatue() == null) {
            data.putExtra("isCollection", true);
        } else {
            data.putExtra("isCollection", articleEntity.getOperationStatue().isIsFavorites());
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Bottom popup with an input and a send button. Logged-out users go to login instead. Send
     * closes the popup and submits the text as a top-level comment, and losing focus also closes
     * it.
     */
    private void showCommentPopup() {
        if (ImHelper.isNotLoggedIn()) {
            gotoLogin();
            return;
        }
        View popupView = View.inflate(this, R.layout.popup_comment_edit, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText editText = (EditText) popupView.findViewById(R.id.et_comment);
        Button bSend = (Button) popupView.findViewById(R.id.btn_send);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // When the editor loses focus, for example after a touch outside, the popup closes.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    popupWindow.dismiss();
                }
            }
        });
        bSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                submitComment(editText.getText().toString(), 0);
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        // The second setSoftInputMode call is the one in effect, so the popup resizes with the
        // keyboard.
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the window to half opacity while the popup is open. The dismiss listener restores
        // it.
        PopupHelper.setWindowAlpha(this, 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupHelper.setWindowAlpha(ArticleDetailActivity.this, 1f);
            }
        });
        popupWindow.showAtLocation(toolbar, Gravity.BOTTOM, 0, 0);
        // 延时弹出软键盘
        Handler handler = new Handler();
        // The keyboard toggle is delayed 50ms so that it runs after the popup is attached and the
        // editor has focus.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }, 50L);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the single "more" action, which opens the overflow popup.
        getMenuInflater().inflate(R.menu.only_more, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        if (item.getItemId() == R.id.more_btn) {
            // In entity mode the more button does nothing and flag stays true, so the tap counts
            // as handled. In id mode the popup opens once the entity is loaded; before that the
            // tap is passed to the superclass.
            if (fromEntity) {
            } else {
                if (articleEntity != null) {
                    showMoreMenu();
                    return true;
                } else {
                    flag = super.onOptionsItemSelected(item);
                }
            }
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    /**
     * Shared fallback for actions that need a session. It opens the login screen on top of this
     * one.
     */
    private void gotoLogin() {
        Intent intent = new Intent(this, CCBLoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // In id mode the first start queues the view record 5 seconds later. Later starts, such as
        // returning from the comment list, do not queue it again.
        if (!startedOnce) {
            messageHandler.sendEmptyMessageDelayed(MSG_RECORD_VIEW, 5000);
            startedOnce = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears any queued view-record message and disposes every in-flight request, so no
        // callback runs against a destroyed activity.
        messageHandler.removeMessages(MSG_RECORD_VIEW);
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Gesture listener that reacts only to flings. A horizontal right-to-left fling in id mode
     * opens the comment list. Every callback returns false, so touches are never consumed here.
     */
    private class SwipeGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The detector can report a fling without its start event, so both events must be
            // present before the positions are compared.
            if (e1 == null || e2 == null) {
                return false;
            }
            if (fromEntity) {
                return false;
            }
            //当手指从右往左滑
            float absX = Math.abs(e1.getX() - e2.getX());
            float absY = Math.abs(e1.getY() - e2.getY());
            // Needs more than 100px of leftward travel, more horizontal than vertical movement and
            // a horizontal speed above 180. For example, x from 500 to 350 (150px) with 40px of
            // vertical drift at speed -900 opens comments with the slide animation.
            if (e1.getX() - e2.getX() > 100 && absX > absY && Math.abs(velocityX) > 180) {
                overridePendingTransition(R.anim.move_right_out, R.anim.move_left_in);
                ArticleCommentListActivity.start(ArticleDetailActivity.this, REQUEST_COMMENT, articleId,
                        TargetTypeEnum.ARTICLE.getType(), articleEntity);
            }
            //当手指从左往右划时
            else if (e2.getX() - e1.getX() > 100) {
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    }
}
