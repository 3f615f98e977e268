/*
 * Shows a paged, pull-to-refresh article feed with a looping ad banner as its list header, plus a
 * slide-in category menu behind a shade, and serves as the view side of ArticleCategoryContract.
 * Menu taps and location changes set selection fields (recommend, local, category id) and then
 * call onRefresh, which resets paging to page 1 and asks the presenter for articles and ads. The
 * presenter answers through showArticles, showAdvertisements, showCategoryTitles and onError.
 * Categories are requested only after an article page arrives while the first menu is still empty.
 * The latest first page is cached in preferences and shown on the next creation before the network
 * answers, and onStart decides whether to reload based on the located city, the age of the last
 * refresh and the signed-in user id.
 */
package com.norrilor.ccb.ui.home.home_article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrilor.ccb.R;
import com.norrilor.ccb.ui.ActivityResultCallback;
import com.norrilor.ccb.ui.NavCallback;
import com.norrilor.ccb.ui.home.CategoryChangeListener;
import com.norrilor.ccb.ui.home.CategoryRefreshListener;
import com.norrilor.ccb.ui.home.home_recommend.adapter.CategoryMenuAdapter;
import com.norrilor.ccb.ui.home.home_recommend.adapter.HomeListAdapter;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.ui.location.PoiSelectListener;
import com.norrilor.ccb.util.PreferenceStore;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.util.AnimationHelper;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.data.enum_type.CollectionTypeEnum;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.commonweal.detail.display.CommonwealDetailActivity;
import com.norrilor.ccb.ui.home_detail.AdvertisementDetailActivity;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.personal.myzone.collection.CollectionActivity;
import com.norrilor.ccb.ui.publish.publish_article.ArticlePublishActivity;
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;
import com.norrilor.ccb.view.loop_view.AdvertisementHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 资讯
 */
public class HomeArticleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ActivityResultCallback, NavCallback, CategoryRefreshListener,
        ArticleCategoryContract.ArticleCategoryView, PoiSelectListener {
    /**
     * Kept across onCreateView calls so the inflated tree and everything built on it are reused
     * rather than rebuilt.
     */
    private View rootView;
    private RecyclerView articleRecycler;//主列表
    private HomeListAdapter articleAdapter;
    /**
     * Holds the current page, the page size of 15, the total and the items shown in the list.
     */
    private BasePagerBean<MultiItemEntity> articlePager;
    private ScrollChildSwipeRefreshLayout swipeRefresh;
    private boolean refreshPending;//是否准备刷新
    /**
     * Set by onRefresh. It starts at 0, so the first onStart always sees more than five minutes
     * elapsed and reloads.
     */
    private long lastRefreshTime;//最后一次刷新时间
    /**
     * User id at view creation or at the last refresh, stored as the empty string when signed out,
     * and compared in isCurrentUserChanged.
     */
    private String currentUserId;//本次用户id
    /**
     * Visible exactly while the category menu is open; toggleShade and hideShade decide what to do
     * from its visibility.
     */
    private View shadeView;//遮罩层
    private View addSecondMenuButton;
    private RecyclerView firstMenuRecycler;
    private RecyclerView secondMenuRecycler;
    private RecyclerView thirdMenuRecycler;
    private View secondMenuLayout;
    private View thirdMenuLayout;
    private CategoryMenuAdapter firstMenuAdapter;
    private CategoryMenuAdapter secondMenuAdapter;//二级菜单adapter
    private CategoryMenuAdapter publishMenuAdapter;//发布按钮adapter
    private ArrayList<CategoryEntity> firstMenuList;
    /**
     * Fixed entries (recommend, newest, local city) come first, then the user's categories.
     * Entries are told apart by their displayed name in handleSecondMenuClick, not by id.
     */
    private ArrayList<CategoryEntity> secondMenuList;
    private List<CategoryEntity> publishMenuList;
    /**
     * Full server category list, handed unchanged to the category editor opened from the add
     * button.
     */
    private ArrayList<CategoryEntity> categoryList;
    private RatioImageView gradualLeftView, gradualRightView;//渐变色块
    /**
     * Screen width divided by the number of first-menu entries, for example 1080 px / 2 = 540 px
     * each.
     */
    private int firstMenuItemWidth;
    private int publishMenuItemWidth;
    private ArticleCategoryContract.ArticleCategoryPresenter articlePresenter;
    private TextView emptyMsgView;
    /**
     * Holds the located city without a trailing 市, or the generic local label. It is also the name
     * of the local entry in secondMenuList, which is how that entry is found again.
     */
    private String localCity;//当前选中的本地城市
    //轮播广告============================================================
    private ConvenientBanner banner;//广告滚动条
    private ArrayList<AdvertisementBean> bannerList;//广告列表
    //轮播广告============================================================
    private boolean favoritesSelected;//选中收藏
    private boolean recommendSelected;//选中推荐
    private boolean localSelected;//选中本地
    private boolean publishSelected;//选中小菜单发布
    /**
     * Milliseconds, so 5000 turns the banner page every five seconds.
     */
    private long bannerInterval = 5000;//轮播间隔
    /**
     * A value of 0, set by resetMenuSelection, means no specific category is chosen.
     */
    private int categoryId;//选中的二级分类id
    private int menuIndex;//菜单栏选项
    /**
     * Milliseconds used by every menu slide animation.
     */
    private int slideDuration=300;//菜单栏动画时间

    /**
     * 判断当前用户是否被更改
     */
    private boolean isCurrentUserChanged() {
        // Null is normalised to the empty string, which matches how onCreateView and onRefresh
        // store currentUserId, so staying signed out does not count as a change.
        String userId = ImHelper.getUserId();
        if (userId == null)
            userId = "";
        return !currentUserId.equals(userId);
    }

    /**
     * 去登录
     */
    private void startLogin() {
        startActivity(new Intent(getContext(), CCBLoginActivity.class));
    }

    /**
     * 处理广告跳转
     */
    private void handleAdvertisementClick(AdvertisementBean advertisementBean) {
        // Dispatches on target type. Goods and charity pages start directly; seller and article
        // pages start for a result with codes 1003 and 1006, and onResult handles only 1006 of
        // those.
        if (advertisementBean.getTargetType() == TargetTypeEnum.PRODUCT.getType()) {
            GoodsDetailActivity.start(getContext(), advertisementBean.getTargetId(), true);
        } else if (advertisementBean.getTargetType() == TargetTypeEnum.SELLER.getType()) {
            ShoppingDetailActivity.startForResult(HomeArticleFragment.this.getActivity(), advertisementBean.getTargetId(), 1003);
        } else if (advertisementBean.getTargetType() == TargetTypeEnum.ARTICLE.getType()) {
            InformationDetailActivity.startForResult(HomeArticleFragment.this.getActivity(), advertisementBean.getTargetId(), 1006);
        } else if (advertisementBean.getTargetType() == TargetTypeEnum.CHARITABLE.getType()) {
            CommonwealDetailActivity.start(getContext(), advertisementBean.getTargetId());
        } else {
            // Any other target type opens the ad detail page only when the ad carries a URL;
            // without one the tap does nothing.
            if (!TextUtils.isEmpty(advertisementBean.getUrl()))
                AdvertisementDetailActivity.start(HomeArticleFragment.this.getContext(), advertisementBean);
        }
    }

    /**
     * 处理一级菜单栏点击
     */
    private void handleFirstMenuClick(int position) {
        // Tapping the entry that is already selected does nothing.
        if (firstMenuAdapter.getSelectedPosition() == position)
            return;
        CategoryEntity categoryEntity = firstMenuList.get(position);
        String name = categoryEntity.getName();
        // The all entry closes the publish row, restores the category row and clears every
        // selection flag before the refresh below.
        if (name.equals(getString(R.string.home_menu_all))) {
            publishSelected = false;
            slideSecondMenuUp();
            slideThirdMenuDown();
            resetMenuSelection();
        } else if (name.equals(getString(R.string.home_menu_favorites))) {//去收藏
            // Favorites and publish both need a signed-in user. Without one the login screen opens
            // and no menu state changes.
            if (ImHelper.isNotLoggedIn()) {
                startLogin();
                return;
            }
            // Opens the article collection list and returns, leaving the feed and the open menu as
            // they are.
            CollectionActivity.start(getContext(), CollectionTypeEnum.ARTICLE.getTypeId());
            return;
        } else if (name.equals(getString(R.string.home_menu_publish))) {//底部小菜单发布
            if (ImHelper.isNotLoggedIn()) {
                startLogin();
                return;
            }
            // Publish swaps the category row for the publish row and keeps the shade open so an
            // option can be picked there.
            publishSelected = true;
            slideSecondMenuDown();
            slideThirdMenuUp();
        }
        // Clears any highlight in the publish row whenever a first-menu entry other than favorites
        // is handled.
        publishMenuAdapter.setSelectedPosition(-1);
        publishMenuAdapter.notifyDataSetChanged();
        // Every case except publish reloads the feed and closes the menu; publish leaves closing
        // to handlePublishMenuClick.
        if (!categoryEntity.getName().equals(getString(R.string.home_menu_publish))) {
            onRefresh();
            hideShade();
        }

    }

    /**
     * 二级菜单栏点击
     */
    private void handleSecondMenuClick(int position) {
        // Clearing first leaves at most one choice set afterwards. The newest entry leaves
        // everything cleared, and a category with id 7 sets categoryId to 7 with all flags false.
        resetMenuSelection();
        // The match is by name, so whichever entry currently reads as localCity counts as local,
        // even after onPoiSelected or onStart renamed it.
        if (secondMenuList.get(position).getName().equals(localCity)) {
            localSelected = true;
        } else if (secondMenuList.get(position).getName().equals(getString(R.string.home_menu_recommend))) {
            recommendSelected = true;
        } else if (secondMenuList.get(position).getName().equals(getString(R.string.home_menu_new))) {

        } else {
            categoryId = secondMenuList.get(position).getId();
        }
        secondMenuAdapter.setSelectedPosition(position);
        secondMenuAdapter.notifyDataSetChanged();
        // Reloads from page 1 with the new selection, then closes the menu.
        onRefresh();
        hideShade();
    }

    /**
     * 发布菜单栏点击
     */
    private void handlePublishMenuClick(int position) {
        // Passes kind 0 for image-text and 1 for video to the publisher, both with request code
        // 1004; a successful publish comes back through onResult, which refreshes. An unmatched
        // name only closes the menu.
        String name = publishMenuList.get(position).getName();
        if (name.equals(getString(R.string.home_menu_publish_img_text))) {
            //图文
            ArticlePublishActivity.startForResult(getActivity(), 0, 1004);

        } else if (name.equals(getString(R.string.home_menu_publish_video))) {
            //视频
            ArticlePublishActivity.startForResult(getActivity(), 1, 1004);
        }
        hideShade();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view tree, the presenter, the menus and the list are built once; later calls reuse
        // them, and recommend starts selected.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_article, container, false);
            articlePresenter = new HomeArticlePresenter(this);
            recommendSelected=true;
            initScreenSize();
            bindViews();
            initRefreshLayout();
            initMenus();
            initArticleList();
        } else {
            // A view can have only one parent, so the cached root is detached from its old
            // container before it is returned again.
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        // Recorded on every call so onStart compares against the user present when the view was
        // last handed out.
        currentUserId = ImHelper.getUserId();
        if (currentUserId == null)
            currentUserId = "";
        return rootView;
    }

    public static Fragment newInstance() {
        return new HomeArticleFragment();
    }

    /**
     * 获取手机屏幕大小
     */
    private void initScreenSize() {
        // Measures the display only when ImHelper has no width yet. The menu item widths and the
        // banner height are derived from that width.
        if (ImHelper.getScreenWidth() == 0) {
            WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            ImHelper.setScreenSize(windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight());
        }
    }

    /**
     * 绑定控件ID
     */
    private void bindViews() {
        articleRecycler = (RecyclerView) findView(rootView, R.id.rv_list);
        swipeRefresh = (ScrollChildSwipeRefreshLayout) findView(rootView, R.id.swipe_refresh);
        shadeView = findView(rootView, R.id.v_shade);
        thirdMenuLayout = findView(rootView, R.id.rl_third_layout);
        thirdMenuRecycler = (RecyclerView) findView(rootView, R.id.rv_third_menu);
        secondMenuLayout = findView(rootView, R.id.rl_second_layout);
        secondMenuRecycler = (RecyclerView) findView(rootView, R.id.rv_second_menu);
        addSecondMenuButton = findView(rootView, R.id.iv_second_menu_add);
        firstMenuRecycler = (RecyclerView) findView(rootView, R.id.rv_first_menu);
        gradualLeftView = (RatioImageView) findView(rootView, R.id.riv_gradual_left);
        gradualRightView = (RatioImageView) findView(rootView, R.id.riv_gradual_right);
        // Shade taps and add-button taps both arrive at onClick.
        shadeView.setOnClickListener(this);
        addSecondMenuButton.setOnClickListener(this);
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        // A pull gesture calls onRefresh.
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main_color));
        // The rows have real heights only after the first layout pass. The listener removes itself
        // so it runs once, hides the shade and slides all three rows away, so the screen starts
        // with the menu closed.
        swipeRefresh.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                swipeRefresh.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                shadeView.setVisibility(View.GONE);
                hideFirstMenu();
                slideSecondMenuDown();
                slideThirdMenuDown();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        articleRecycler.setLayoutManager(layoutManager);
        articleRecycler.setHasFixedSize(true);
        articleRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Builds three horizontal rows (first menu, category row, publish row), each with its own
     * adapter and list. All three send taps to onItemClick, which tells them apart by adapter.
     */
    private void initMenus() {
        LinearLayoutManager firstLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        firstMenuRecycler.setLayoutManager(firstLayoutManager);
        firstMenuList = new ArrayList<>();
        firstMenuAdapter = new CategoryMenuAdapter(R.layout.holder_menu_cursor, firstMenuList, 1);
        firstMenuAdapter.setOnItemClickListener(this);
        firstMenuRecycler.setAdapter(firstMenuAdapter);
        LinearLayoutManager secondLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        secondMenuRecycler.setLayoutManager(secondLayoutManager);
        categoryList = new ArrayList<>();
        secondMenuList = new ArrayList<>();
        secondMenuAdapter = new CategoryMenuAdapter(R.layout.holder_menu_cursor, secondMenuList, 2);
        secondMenuAdapter.setOnItemClickListener(this);
        // Position 0 starts highlighted. Once showCategoryTitles fills the list, position 0 is the
        // recommend entry, matching recommendSelected set in onCreateView.
        secondMenuAdapter.setSelectedPosition(0);
        secondMenuRecycler.setAdapter(secondMenuAdapter);
        // Shows the left fade while the first item is scrolled off and the right fade while the
        // last item is off screen. With an empty list, findLastVisibleItemPosition gives -1, which
        // equals size - 1, so the right fade hides.
        secondMenuRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisible;
            int lastVisible;

            @Override
            public void onScrolled(RecyclerView recyclerView, int deltaX, int deltaY) {
                super.onScrolled(recyclerView, deltaX, deltaY);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = layoutManager.findLastVisibleItemPosition();
                if (firstVisible == 0) {
                    gradualLeftView.setVisibility(View.GONE);
                } else {
                    gradualLeftView.setVisibility(View.VISIBLE);
                }
                if (lastVisible == secondMenuList.size() - 1) {
                    gradualRightView.setVisibility(View.GONE);
                } else {
                    gradualRightView.setVisibility(View.VISIBLE);
                }
            }
        });
        // On down and move, asks the root's ancestors not to intercept touches so a horizontal
        // swipe scrolls this row. Returning false leaves the event to the RecyclerView itself.
        secondMenuRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        rootView.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }
                return false;
            }
        });
        LinearLayoutManager thirdLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        thirdMenuRecycler.setLayoutManager(thirdLayoutManager);
        publishMenuList = new ArrayList<>();
        publishMenuAdapter = new CategoryMenuAdapter(R.layout.holder_home_son_menu, publishMenuList, 3);
        publishMenuAdapter.setOnItemClickListener(this);
        thirdMenuRecycler.setAdapter(publishMenuAdapter);
        // Same touch handling as the category row, for the publish row.
        thirdMenuRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        rootView.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 初始化资讯
     */
    private void initArticleList() {
        // Fifteen items per page; the same size is passed to the presenter in onRefresh.
        articlePager = new BasePagerBean<>();
        articlePager.setPageSize(15);
        // A page-1 result saved by showArticles is shown at once. On a successful parse the stored
        // copy is blanked, so it is used only once; a parse failure leaves the list empty and the
        // stored text untouched.
        String cacheStr = PreferenceStore.getString(getActivity(), "home_article_cache", "");
        List<MultiItemEntity> cacheList = new ArrayList<>();
        if (!TextUtils.isEmpty(cacheStr)) {
            List<ArticleListEntity> articlenotesCache = null;
            try {
                articlenotesCache = new Gson().fromJson(cacheStr, new TypeToken<List<ArticleListEntity>>() {
                }.getType());
            } catch (Exception e) {
                //可能Json转换错误，不管
            }
            if (articlenotesCache != null) {
                cacheList.addAll(articlenotesCache);
                PreferenceStore.putValue(getActivity(), "home_article_cache", "");
            }
        }
        articlePager.setData(cacheList);
        articleAdapter = new HomeListAdapter(articlePager.getData(), getContext());
        articleAdapter.setOnItemClickListener(this);
        articleAdapter.setOnItemChildClickListener(this);
        articleAdapter.setPreLoadNumber(1);
        articleAdapter.setOnLoadMoreListener(this, articleRecycler);
        articleRecycler.setAdapter(articleAdapter);
        // The empty message starts blank so nothing shows before the first answer. showArticles
        // fills it in when a result leaves the list empty.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, null);
        emptyMsgView = (TextView) emptyView.findViewById(R.id.empty_msg_tv);
        emptyMsgView.setText("");
        // Keeps the banner header visible together with the empty view.
        articleAdapter.setHeaderAndEmpty(true);
        articleAdapter.setEmptyView(emptyView);
        // Repeats the screen-size fallback, since this method is also called from
        // showAdvertisements and onStart.
        int w = ImHelper.getScreenWidth();
        if (w == 0) {
            WindowManager windowManager = (WindowManager) (getContext()).getSystemService(Context.WINDOW_SERVICE);
            w = windowManager.getDefaultDisplay().getWidth();
            ImHelper.setScreenSize(w, windowManager.getDefaultDisplay().getHeight());
        }
        banner = new ConvenientBanner<>(getContext());
        // The banner spans the full width and takes its height from the width scaled by the banner
        // ad type's height and width values.
        RecyclerView.LayoutParams bannerParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (w * (AdTypeEnum.BANNER.getHeight() / AdTypeEnum.BANNER.getWidth())));
        banner.setLayoutParams(bannerParams);
        banner.setCanLoop(true);
        // As the list header, the banner scrolls with the articles; its pages are supplied later
        // in showAdvertisements.
        articleAdapter.addHeaderView(banner);
        banner.startTurning(bannerInterval);//启动轮播
    }

    /**
     * 展示一级菜单
     */
    private void showFirstMenu() {
        // A target of 0 returns the first row to its laid-out position.
        AnimationHelper.animateTranslationY(firstMenuRecycler, slideDuration, 0);
    }

    /**
     * 减出二级菜单
     */
    private void slideSecondMenuUp() {
        // Both slide-up methods use minus the first row's height as the target for their own row.
        AnimationHelper.animateTranslationY(secondMenuLayout, slideDuration, (float) -firstMenuRecycler.getHeight());
    }

    /**
     * 减出三级菜单
     */
    private void slideThirdMenuUp() {
        AnimationHelper.animateTranslationY(thirdMenuLayout, slideDuration, (float) -firstMenuRecycler.getHeight());
    }

    /**
     * 隐藏一级菜单
     */
    private void hideFirstMenu() {
        // Uses the row's own height as the target, the same value onGlobalLayout uses to start it
        // hidden.
        AnimationHelper.animateTranslationY(firstMenuRecycler, slideDuration, firstMenuRecycler.getHeight());
    }

    /**
     * 二级菜单滑动滑出
     */
    private void slideSecondMenuDown() {
        // Uses the category row's own height as its hidden target.
        AnimationHelper.animateTranslationY(secondMenuLayout, slideDuration, (float) secondMenuLayout.getHeight());
    }

    /**
     * 三级菜单滑动滑出
     */
    private void slideThirdMenuDown() {
        // Uses the publish row's own height as its hidden target.
        AnimationHelper.animateTranslationY(thirdMenuLayout, slideDuration, (float) thirdMenuLayout.getHeight());
    }

    /**
     * 隐藏遮罩
     */
    private void hideShade() {
        Fragment parentFragment = getParentFragment();
            // This only acts while the shade is visible, so repeated calls are harmless and the
            // parent hears onCategoryRemoved once.
            if (shadeView.getVisibility() == View.VISIBLE) {
                shadeView.setVisibility(View.GONE);
                hideFirstMenu();
                slideSecondMenuDown();
                slideThirdMenuDown();
                // Tells a parent that implements CategoryChangeListener that this column's menu
                // has closed.
                if (parentFragment instanceof CategoryChangeListener) {
                    ((CategoryChangeListener) parentFragment).onCategoryRemoved(getColumnType());
                }
            }
    }
    /**
     * 重置菜单选中效果
     */
    private void resetMenuSelection(){
        // Resets menuIndex and categoryId to 0 and clears every flag except publishSelected;
        // callers set the new choice afterwards.
        menuIndex=0;
        categoryId=0;
        favoritesSelected=false;
        recommendSelected=false;
        localSelected=false;
    }

    @Override
    public void onBegin() {
        // Closes any open menu.
        hideShade();
    }

    @Override
    public void onItemClick(int position) {
        // Banner positions index bannerList, the list given to the banner in showAdvertisements.
        AdvertisementBean advertisementBean = bannerList.get(position);
        handleAdvertisementClick(advertisementBean);
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Code 1004 is a publish, 1005 the category editor, and 1006 an
        // article detail page.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1004:
                        //刷新
                        onRefresh();
                        break;
                    case 1005:
                        // Rebuilds the category row from the editor's list with recommend and the
                        // local city in front. Only the user list is saved, and the highlight is
                        // cleared, so no entry shows as selected until the next tap.
                        if (data != null) {
                            Serializable serializableExtra = data.getSerializableExtra("myMenuList");
                            if (serializableExtra != null) {
                                ArrayList<CategoryEntity> myMenuList = (ArrayList<CategoryEntity>) serializableExtra;
                                secondMenuList.clear();
                                // Both inserts go to index 0, so recommend ends first and the
                                // local city second.
                                secondMenuList.add(0, new CategoryEntity(localCity, -2));
                                secondMenuList.add(0, new CategoryEntity(getString(R.string.home_menu_recommend), -1));
                                secondMenuList.addAll(myMenuList);
                                articlePresenter.saveCategories(myMenuList);
                                secondMenuAdapter.setSelectedPosition(-1);
                                secondMenuAdapter.notifyDataSetChanged();
                            }

                        }
                        break;
                    case 1006:
                        if (data != null) {
                            // Reloads the feed only when the detail page returns wasShieldUser as
                            // true.
                            boolean result = data.getBooleanExtra("wasShieldUser", false);
                            if (result) {
                                onRefresh();
                            }
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void showArticles(BasePagerBean<MultiItemEntity> p) {
        // An empty or null page caps the total at the earlier pages, counted at the page size. For
        // example, an empty page 3 of 15 sets the total to 30, and the current data is kept unless
        // the empty page is page 1.
        articlePager.setTotal(p.getTotal());
        if (p.getData() == null || p.getData().isEmpty()) {
            articlePager.setTotal((articlePager.getCurrentPage() - 1) * articlePager.getPageSize());
            if (articlePager.getCurrentPage() == 1) {
                articlePager.getData().clear();
            }
        } else {
            // Page 1 replaces the list and overwrites the cache, so the cache only ever holds the
            // latest first page: its articles, not an ad the presenter put among them.
            if (articlePager.getCurrentPage() == 1) {
                articlePager.getData().clear();
                List<ArticleListEntity> cacheList = new ArrayList<>();
                for (MultiItemEntity entity :
                        p.getData()) {
                    if (entity instanceof ArticleListEntity) {
                        cacheList.add((ArticleListEntity) entity);
                    }
                }
                try {
                    PreferenceStore.putValue(getActivity(), "home_article_cache", new Gson().toJson(cacheList));
                } catch (Exception e) {
                    //可能Json转换错误，不管
                }

            }
            articlePager.getData().addAll(p.getData());
        }
        // Stops the pull spinner for both page 1 and later pages.
        swipeRefresh.setRefreshing(false);
        //如果list为空，设置emptyview
        if (articlePager.getData().size() == 0) {
            emptyMsgView.setText("里面空空如也~");
        }
        articleAdapter.notifyDataSetChanged();
        // hasNextPage decides whether the footer stays ready for more or shows the end.
        if (articlePager.hasNextPage()) {
            articleAdapter.loadMoreComplete();
        } else {
            articleAdapter.loadMoreEnd();
        }
        //加载完文章，加载分类菜单
        if (firstMenuList == null || firstMenuList.size() == 0) {
            articlePresenter.refreshCategories();
        }

    }

    public void bindPresenter(ArticleCategoryContract.ArticleCategoryPresenter presenter) {

    }

    @Override
    public void onPoiSelected(PoiInfo poiInfo) {
        // Ignores a missing place or one with no city name.
        if (poiInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(poiInfo.getCityName())) {
            return;
        }
        // Finds the local entry by its current name and renames it to the picked city without a
        // trailing 市, so 广州市 becomes 广州. It then selects the entry, which refreshes the feed;
        // nothing happens if no entry carries localCity.
        for (int i = 0; i < secondMenuList.size(); i++) {
            if (secondMenuList.get(i).getName().equals(localCity)){
                localCity = poiInfo.getCityName();
                if (localCity.endsWith("市")){
                    localCity=localCity.substring(0,localCity.lastIndexOf("市"));
                }
                secondMenuList.get(i).setName(localCity);
                secondMenuAdapter.notifyDataSetChanged();
                handleSecondMenuClick(i);
                break;
            }
        }
    }

    @Override
    public void showAdvertisements(List<AdvertisementBean> advertisementBeanList) {
        // The banner is created in initArticleList, so the list is built first if ads arrive
        // before it exists.
        if (articleAdapter == null) {
            initArticleList();
        }
        // The first call gives the banner its holder creator, list, indicators and click listener.
        // Later calls refill the same list and notify the banner.
        if (bannerList == null) {
            bannerList = new ArrayList<>();
            bannerList.addAll(advertisementBeanList);
            //设置图片集合
            //设置指示器位置（当banner模式中有指示器时）
            banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return newHolder();
                }

                public AdvertisementHolder newHolder() {
                    return new AdvertisementHolder();
                }
            }, bannerList)
                    .setPageIndicator(new int[]{R.drawable.shape_banner_un_select, R.drawable.shape_banner_select})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setOnItemClickListener(this);

        } else {
            bannerList.clear();
            bannerList.addAll(advertisementBeanList);
            banner.notifyDataSetChanged();
        }
    }

    @Override
    public void onEnd() {
        // Closes the menu, jumps to the top and reloads page 1.
        hideShade();
        articleRecycler.scrollToPosition(0);
        onRefresh();
    }

    @Override
    public void showCategoryTitles(List<CategoryEntity> categorys) {
        // Rebuilds the first menu with favorites and publish, and the publish row with image-text
        // and video, each spread evenly across the screen width.
        firstMenuList.clear();
        categoryList.clear();
        publishMenuList.clear();
        firstMenuList.add(new CategoryEntity(getString(R.string.home_menu_favorites), -1));
        firstMenuList.add(new CategoryEntity(getString(R.string.home_menu_publish), -2));
        // With two entries, each gets half the width, for example 540 px on a 1080 px screen.
        firstMenuItemWidth = ImHelper.getScreenWidth() / firstMenuList.size();
        firstMenuAdapter.setItemWidth(firstMenuItemWidth);
        categoryList.addAll(categorys);
        // Saved categories take precedence over the server list; when none are saved, the server
        // list is used and saved.
        ArrayList<CategoryEntity> categories = articlePresenter.getCategories();
        if (categories == null || categories.size() == 0) {
            secondMenuList.addAll(categoryList);
            articlePresenter.saveCategories(secondMenuList);
        } else {
            // Drops saved entries named like the fixed local or recommend entries, since those are
            // inserted below. The i-- rechecks the same index after a removal: saved [recommend,
            // A] removes index 0 and then reads A at index 0.
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getName().equals(getString(R.string.home_menu_local)) || categories.get(i).getName().equals(getString(R.string.home_menu_recommend))) {
                    categories.remove(i);
                    articlePresenter.saveCategories(categories);
                    i--;
                }
            }
            secondMenuList.addAll(categories);
        }

        // The local entry shows the located city minus a trailing 市, or the generic local label
        // when no location is known.
        if (ImHelper.getLocation() != null && !TextUtils.isEmpty(ImHelper.getLocation().getCityName())) {
            localCity = ImHelper.getLocation().getCityName();
            if (localCity.endsWith("市")){
                localCity=localCity.substring(0,localCity.lastIndexOf("市"));
            }
        } else {
            localCity = getString(R.string.home_menu_local);
        }
        // Each insert goes to index 0, so the final order is recommend (-1), newest (-2), local
        // (-3), then categories; selectRecommend relies on recommend being at position 0.
        secondMenuList.add(0, new CategoryEntity(localCity, -3));
        secondMenuList.add(0, new CategoryEntity(getString(R.string.home_menu_new), -2));
        secondMenuList.add(0, new CategoryEntity(getString(R.string.home_menu_recommend), -1));
        firstMenuAdapter.notifyDataSetChanged();
        secondMenuAdapter.notifyDataSetChanged();
        publishMenuList.add(new CategoryEntity(getString(R.string.home_menu_publish_img_text), 1));
        publishMenuList.add(new CategoryEntity(getString(R.string.home_menu_publish_video), 2));
        publishMenuItemWidth = ImHelper.getScreenWidth() / publishMenuList.size();
        publishMenuAdapter.setItemWidth(publishMenuItemWidth);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void refresh() {
        // Only shows the spinner; the request itself is started elsewhere.
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is currently attached to an activity.
        return isAdded();
    }

    @Override
    public int getMenuIndex() {
        // This getter and the ones below expose the current menu selection through the
        // ArticleCategoryView contract.
        return menuIndex;
    }

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public boolean isFavoritesSelected() {
        return favoritesSelected;
    }

    @Override
    public boolean isRecommendSelected() {
        return recommendSelected;
    }

    @Override
    public boolean isLocalSelected() {
        return localSelected;
    }

    @Override
    public void setPresenter(ArticleCategoryContract.ArticleCategoryPresenter presenter) {
        bindPresenter(presenter);
    }

    /**
     * Opening shows the shade and the first row, slides the category row up, and tells a
     * CategoryChangeListener parent that this column was added. Closing does the same as
     * hideShade. The null check covers calls made before onCreateView has bound the views.
     */
    public void toggleShade() {
        Fragment parentFragment = getParentFragment();
        if (shadeView != null) {
            if (shadeView.getVisibility() == View.VISIBLE) {
                shadeView.setVisibility(View.GONE);
                hideFirstMenu();
                slideSecondMenuDown();
                slideThirdMenuDown();
                if (parentFragment instanceof CategoryChangeListener) {
                    ((CategoryChangeListener) parentFragment).onCategoryRemoved(getColumnType());
                }
            } else {
                shadeView.setVisibility(View.VISIBLE);
                showFirstMenu();
                slideSecondMenuUp();
                if (parentFragment instanceof CategoryChangeListener) {
                    ((CategoryChangeListener) parentFragment).onCategoryAdded(getColumnType());
                }
            }
        }
    }

    public ColumnTypeEnum getColumnType() {
        // Column tag passed to the parent whenever the menu opens or closes.
        return ColumnTypeEnum.INFORMATION;
    }

    /**
     * 选择推荐
     */
    public void selectRecommend() {
        //选择推荐后刷新
        resetMenuSelection();
        // Position 0 is the recommend entry in every category list this class builds.
        recommendSelected=true;
        secondMenuAdapter.setSelectedPosition(0);
        secondMenuAdapter.notifyDataSetChanged();
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_shade:
                toggleShade();
                break;
            case R.id.iv_second_menu_add:
                // Does nothing until categories have loaded; otherwise opens the editor with the
                // full server list and request code 1005.
                if (secondMenuList == null || secondMenuList.size() == 0) {
                    return;
                }
                HomeArticleCategoryActivity.startForResult(getActivity(), categoryList, 1005);
                break;
        }
    }

    @Override
    public void onError(ExceptionHandle.CCBException exception) {
        // Stops the pull spinner if a refresh failed.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // A failed later page goes back to the last loaded one, so the footer's retry asks again.
        if (articleAdapter.isLoading()) {
            articlePager.setCurrentPage(articlePager.getCurrentPage() - 1);
            articleAdapter.loadMoreFail();
        }
        ToastUtils.showToast(exception.message);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A child tap on an ad row removes that ad from the list; child taps on article rows are
        // ignored.
        if (articlePager.getData().get(position) instanceof AdvertisementBean) {
            articlePager.getData().remove(position);
            articleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // One listener serves the article list and all three menu rows, told apart by adapter
        // identity.
        if (adapter == articleAdapter) {
            if (articlePager.getData().get(position) instanceof AdvertisementBean) {
                handleAdvertisementClick((AdvertisementBean) articlePager.getData().get(position));
            } else {
                // Non-ad rows are treated as ArticleListEntity and open the article detail with
                // request code 1006.
                InformationDetailActivity.startForResult(HomeArticleFragment.this.getActivity(), ((ArticleListEntity) articlePager.getData().get(position)).getArticle().getId(), 1006);
            }
        } else if (adapter == firstMenuAdapter) {
            handleFirstMenuClick(position);
        } else if (adapter == secondMenuAdapter) {
            handleSecondMenuClick(position);
        } else if (adapter == publishMenuAdapter) {
            handlePublishMenuClick(position);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the next page only while more pages remain; showArticles then appends it.
        if (articlePager.hasNextPage()) {
            articlePresenter.loadPage(articlePager.getNextPage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page tracking that onResume starts.
        com.umeng.analytics.MobclickAgent.onPageEnd("HOME_ARTICLE_PAGE");
    }

    @Override
    public void onRefresh() {
        // Stores the user id (empty when signed out) and the time; onStart uses both to decide on
        // later refreshes.
        if (ImHelper.getUserId() == null) {
            currentUserId = "";
        } else {
            currentUserId = ImHelper.getUserId();
        }
        lastRefreshTime = System.currentTimeMillis();
        refreshPending = true;
        swipeRefresh.setRefreshing(true);
        // Setting page 1 before the request makes showArticles clear the list and rewrite the
        // cache when the answer arrives.
        articlePager.setCurrentPage(1);
        articlePresenter.refresh(articlePager.getPageSize());
        // Ads reload with every refresh.
        articlePresenter.loadAdvertisements();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("HOME_ARTICLE_PAGE");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the carousel that onStop halted.
        if (banner != null && !banner.isTurning()) {
            banner.startTurning(bannerInterval);//启动轮播
        }
        // The located city is trimmed the same way as localCity so the two can be compared: 广州市
        // and 广州 count as equal.
        String city = ImHelper.getLocation() == null ? null : ImHelper.getLocation().getCityName();
        if (!TextUtils.isEmpty(city)&&city.endsWith("市")){
            city=city.substring(0,city.lastIndexOf("市"));
        }
        // A changed city renames the local entry and selects it, which refreshes. The method
        // returns here whether or not the entry was found, skipping the checks below.
        if (!TextUtils.isEmpty(localCity) && !TextUtils.isEmpty(city) && !city.equals(localCity)) {
            for (int i = 0; i < secondMenuList.size(); i++) {
                if (secondMenuList.get(i).getName().equals(localCity)){
                    localCity = city;
                    secondMenuList.get(i).setName(localCity);
                    secondMenuAdapter.notifyDataSetChanged();
                    handleSecondMenuClick(i);
                    break;
                }
            }
            return;
        }

        //判断是否时间过长，或者是否重新登陆
        if (System.currentTimeMillis() - lastRefreshTime >= 300000L) {
            onRefresh();
        } else if (isCurrentUserChanged()) {
            //当前用户有切换，刷新
            onRefresh();
        } else {
            //否则判断列表是否初始化
            if (articlePager == null || articlePager.getData() == null) {
                initArticleList();
            }
            //列表没有数据，刷新
            if (articlePager.getTotal() == 0) {
                if (!swipeRefresh.isEnabled()) {
                    swipeRefresh.setEnabled(true);
                }
                onRefresh();
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here pairs with the restart in onStart.
        if (banner != null)
            banner.stopTurning();//停止轮播
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is made with the first view, which a fragment destroyed before it may lack.
        if (articlePresenter != null) {
            articlePresenter.destroy();
        }
    }
}
