/*
 * Shows a paged, pull-to-refresh list of shops with an advertisement banner as its header, plus
 * three horizontal category menu rows that slide in behind a shade view. onCreateView builds the
 * view once and keeps it in rootView, and initContent seeds the list from a JSON cache in
 * preferences. onRefresh resets to page 1 and asks the presenter for shops and banners; the
 * presenter answers through showShoppingList, showAdvertisements, showMenuCategories,
 * onCategoriesLoaded and onError. The filter fields are read back by the presenter through the
 * getters, and each menu selection changes them and calls onRefresh. onStart refreshes again once
 * five minutes have passed or the user id has changed.
 */
package com.norrilor.ccb.ui.home.home_street;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.norrilor.ccb.util.AnimationHelper;
import com.norrilor.ccb.util.PreferenceStore;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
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
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;
import com.norrilor.ccb.view.loop_view.AdvertisementHolder;
import com.umeng.analytics.MobclickAgent;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页-商城
 */
public class HomeStreetFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ActivityResultCallback, NavCallback, CategoryRefreshListener, StreetContract.Presenter, CategoryCallback, PoiSelectListener {

    /**
     * Category sent to the presenter through getCategoryId; resetFilters sets it to 0, and a
     * second- or third-row selection, or onCategoriesLoaded with a nonzero parent id, sets it to
     * that category's id.
     */
    private int categoryId;
    /**
     * Returned to the presenter as getTargetMemberId; resetFilters sets it to 0.
     */
    private int type;
    /**
     * -1 is the value resetFilters restores, which the "all" item leaves in place; the
     * authenticated and not-authenticated menu items set it to 1 and 0.
     */
    private int authFilter = -1;
    private boolean extraFilter;
    private boolean loveShopFilter;
    /**
     * Duration in milliseconds of every menu row slide done by the show and hide helpers.
     */
    private int animDuration = 300;
    private ConvenientBanner banner;
    /**
     * Banner page-turn interval in milliseconds, used when the banner is created and again when
     * onStart restarts it.
     */
    private long bannerInterval = 5000L;
    /**
     * Wall-clock milliseconds of the last refresh or load-more request; onStart refreshes when
     * 300000 ms (five minutes) have passed since it. Its initial value of 0 makes the first
     * onStart always refresh.
     */
    private long lastRefreshTime;

    private RecyclerView mainRecyclerView;
    private HomeListAdapter contentAdapter;
    private TextView emptyMsgView;
    private RecyclerView thirdMenuRecycler;
    private CategoryMenuAdapter thirdMenuAdapter;
    private List<CategoryEntity> thirdMenuItems;
    private CategoryMenuAdapter secondMenuAdapter;
    private List<CategoryEntity> secondMenuItems;
    private RecyclerView secondMenuRecycler;
    private RecyclerView firstMenuRecycler;
    private CategoryMenuAdapter firstMenuAdapter;
    private ArrayList<CategoryEntity> firstMenuItems;
    /**
     * Child categories keyed by parent id, filled in showMenuCategories and read when a second-row
     * item is picked to fill the third row.
     */
    private ArrayMap<Integer, List<CategoryEntity>> childCategoryMap;
    /**
     * Categories whose parent id is 0; they become the default second row and are passed to
     * StreetCategoryChangeActivity as the choices.
     */
    private ArrayList<CategoryEntity> rootCategories;
    private View shadeView;
    private View thirdLayout;
    private View secondLayout;
    private View secondMenuAddView;
    private RatioImageView gradualLeftImage;
    private RatioImageView gradualRightImage;


    /**
     * Screen width divided by the number of first-row items, e.g. 1080 / 3 = 360 px per item.
     */
    private int itemWidth;//item的宽度
    private StreetContract.View presenter;
    /**
     * Paging state and list data; showShoppingList edits the list returned by getData in place and
     * then notifies the adapter, which initContent built from that same getData call.
     */
    private BasePagerBean<MultiItemEntity> pageBean;
    /**
     * Position of the last opened shop; it is reset to -1 each time a page of results arrives.
     */
    private int selectedPosition = -1;

    /**
     * 当前用户的ID
     */
    private String currentUserId;
    private ScrollChildSwipeRefreshLayout swipeRefreshLayout;

    public static Fragment newInstance() {
        return new HomeStreetFragment();
    }

    /**
     * Compares the current IM user id with the one recorded by onCreateView or onRefresh, treating
     * a null id as "" on both sides so equals never runs on null. Example: recorded "" while
     * logged out, now "42" gives true.
     */
    private boolean hasUserChanged() {
        String userId = ImHelper.getUserId();
        if (userId == null) {
            userId = "";
        }
        return !currentUserId.equals(userId);
    }

    /**
     * Kept across view recreation so onCreateView inflates and initialises only once and later
     * calls reattach the same view.
     */
    private View rootView;

    //绑定View
    private void bindViews() {
        // Must run before initMainList, initMenus and initContent, which all use these fields.
        mainRecyclerView = (RecyclerView) findView(rootView, R.id.rv_list);
        swipeRefreshLayout = (ScrollChildSwipeRefreshLayout) findView(rootView, R.id.swipe_refresh);
        shadeView = findView(rootView, R.id.v_shade);
        thirdLayout = findView(rootView, R.id.rl_third_layout);
        thirdMenuRecycler = (RecyclerView) findView(rootView, R.id.rv_third_menu);
        secondLayout = findView(rootView, R.id.rl_second_layout);
        secondMenuRecycler = (RecyclerView) findView(rootView, R.id.rv_second_menu);
        secondMenuAddView = findView(rootView, R.id.iv_second_menu_add);
        firstMenuRecycler = (RecyclerView) findView(rootView, R.id.rv_first_menu);
        gradualLeftImage = (RatioImageView) findView(rootView, R.id.riv_gradual_left);
        gradualRightImage = (RatioImageView) findView(rootView, R.id.riv_gradual_right);
        // The shade and the add button are handled in onClick.
        shadeView.setOnClickListener(this);
        secondMenuAddView.setOnClickListener(this);
    }

    /**
     * Records the screen size for ImHelper when it is still 0, since showMenuCategories divides
     * that width among the menu items.
     */
    private void initScreenSize() {
        if (ImHelper.getScreenWidth() == 0) {//屏幕尺寸尚未记录时在这里补上
            WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            ImHelper.setScreenSize(windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight());
        }
    }

    private void initMainList() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_color));
        // The hide helpers translate each row by its own height, which is 0 before layout, so the
        // menus are collapsed only after the first layout pass and the listener removes itself so
        // later layouts do not close an open menu.
        swipeRefreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //只在第一次布局后收起菜单
                swipeRefreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                shadeView.setVisibility(View.GONE);
                hideFirstMenu();
                hideSecondMenu();
                hideThirdMenu();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        mainRecyclerView.setLayoutManager(layoutManager);
        // Item changes do not resize the list itself, so RecyclerView can skip relayout of its own
        // bounds.
        mainRecyclerView.setHasFixedSize(true);
        mainRecyclerView.setNestedScrollingEnabled(false);

        mainRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Scroll events can still arrive while the host is being destroyed; the cast
                // assumes the host activity is a BaseActivity.
                if (((BaseActivity) getActivity()).isDestroyedCompatible()) {
                    return;
                }
                Log.e("glide", "child count = " + mainRecyclerView.getChildCount() + " ");
                // 0, 1 and 2 are RecyclerView's idle, dragging and settling states: distances are
                // hidden during a fling and the whole list is redrawn with them once scrolling
                // stops.
                switch (newState) {
                    case 0:
                        contentAdapter.setShowDistance(true);
                        contentAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        contentAdapter.setShowDistance(true);
                        break;
                    case 2:
                        contentAdapter.setShowDistance(false);
                        break;
                }
            }
        });
    }

    /**
     * Builds the three horizontal menu rows; each adapter gets its menu level as the last argument
     * and all route clicks to onItemClick.
     */
    private void initMenus() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        firstMenuRecycler.setLayoutManager(layoutManager);
        firstMenuItems = new ArrayList<>();
        //最后一个参数为菜单级别
        firstMenuAdapter = new CategoryMenuAdapter(R.layout.holder_menu_cursor, firstMenuItems, 1);
        firstMenuAdapter.setOnItemClickListener(this);
        firstMenuRecycler.setAdapter(firstMenuAdapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        secondMenuRecycler.setLayoutManager(layoutManager2);
        childCategoryMap = new ArrayMap<>();
        rootCategories = new ArrayList<>();
        secondMenuItems = new ArrayList<>();
        secondMenuAdapter = new CategoryMenuAdapter(R.layout.holder_menu_cursor, secondMenuItems, 2);
        secondMenuAdapter.setOnItemClickListener(this);
        secondMenuRecycler.setAdapter(secondMenuAdapter);
        // Shows the left and right gradient images only when more items lie beyond that edge; e.g.
        // with 10 items, a last visible position of 9 hides the right gradient.
        secondMenuRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisible;
            int lastVisible;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //获取第一个可见view的位置
                firstVisible = layoutManager.findFirstVisibleItemPosition();

                //获得最后一个可见view的位置
                lastVisible = layoutManager.findLastVisibleItemPosition();
                //显示渐变
                if (firstVisible == 0) {
                    gradualLeftImage.setVisibility(View.GONE);
                } else
                    gradualLeftImage.setVisibility(View.VISIBLE);
                if (lastVisible == secondMenuItems.size() - 1) {
                    gradualRightImage.setVisibility(View.GONE);
                } else
                    gradualRightImage.setVisibility(View.VISIBLE);
            }
        });

        // On down and move it asks rootView's parent not to intercept, so horizontal drags stay
        // with this menu row; returning false leaves the event for the RecyclerView to scroll.
        secondMenuRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.i("HomeStreetFragment", "rvSecondMenu-->onTouch " + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://事件分发中的ACTION_DOWN
                        rootView.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE: //事件分发中的ACTION_MOVE
                        rootView.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP: //事件分发中的ACTION_UP
                        break;
                }
                return false;
            }
        });

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        thirdMenuRecycler.setLayoutManager(layoutManager3);
        thirdMenuItems = new ArrayList<>();
        thirdMenuAdapter = new CategoryMenuAdapter(R.layout.holder_home_son_menu, thirdMenuItems, 3);
        thirdMenuAdapter.setOnItemClickListener(this);
        thirdMenuRecycler.setAdapter(thirdMenuAdapter);

        // Same touch handling as the second row, for the third row.
        thirdMenuRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.i("HomeStreetFragment", "rvThirdMenu-->onTouch " + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://事件分发中的ACTION_DOWN
                        rootView.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE: //事件分发中的ACTION_MOVE
                        rootView.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP: //事件分发中的ACTION_UP
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Sets up paging with 15 items per page, fills the list from the cached JSON of the last first
     * page, and adds the banner as the list header. Called from onCreateView, and again from
     * showAdvertisements or onStart when the list was never built.
     */
    private void initContent() {
        pageBean = new BasePagerBean<>();
        pageBean.setPageSize(15);
        String home_street_cache = PreferenceStore.getString(getActivity(), "home_street_cache", "");
        List<MultiItemEntity> shoppingListEntities = new ArrayList<>();
        if (!TextUtils.isEmpty(home_street_cache)) {
            List<ShoppingListEntity> shoppingListEntityList = new Gson().fromJson(home_street_cache, new TypeToken<List<ShoppingListEntity>>() {
            }.getType());
            if (shoppingListEntityList != null) {
                shoppingListEntities.addAll(shoppingListEntityList);
                // The cache is cleared after one read, so it only seeds the list the first time
                // content is built after a page-1 result was saved.
                PreferenceStore.putValue(getActivity(), "home_street_cache", "");
            }
        }
        pageBean.setData(shoppingListEntities);

        contentAdapter = new HomeListAdapter(pageBean.getData(), getContext());
        contentAdapter.setOnItemClickListener(this);
        contentAdapter.setOnItemChildClickListener(this);
        // Load-more is bound to mainRecyclerView; with a preload number of 1 the request fires
        // when one item is left below the screen.
        contentAdapter.setOnLoadMoreListener(this, mainRecyclerView);
        //设置预加载的个数，当剩余1的时候上拉加载
        contentAdapter.setPreLoadNumber(1);
        mainRecyclerView.setAdapter(contentAdapter);
        //空布局的初始化
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, null);
        emptyMsgView = ((TextView) emptyView.findViewById(R.id.empty_msg_tv));
        emptyMsgView.setText("");
        // Keeps the banner header visible while the empty view is shown.
        contentAdapter.setHeaderAndEmpty(true);
        contentAdapter.setEmptyView(emptyView);
        //广告
        int screenWidth = ImHelper.getScreenWidth();
        if (screenWidth == 0) {//屏幕尺寸尚未记录时在这里补上
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            ImHelper.setScreenSize(screenWidth, windowManager.getDefaultDisplay().getHeight());
        }
        banner = new ConvenientBanner(getContext());
        // Full width, with a height that keeps the BANNER type's height-to-width ratio for the
        // current screen width.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                (int) (screenWidth * (AdTypeEnum.BANNER.getHeight() / AdTypeEnum.BANNER.getWidth())));
        banner.setLayoutParams(layoutParams);
        banner.setCanLoop(true);
        contentAdapter.addHeaderView(banner);
        // Starts paging at once; onStop stops it and onStart restarts it.
        banner.startTurning(bannerInterval);
    }

    /**
     * Translation 0 puts the first row at its laid-out place.
     */
    private void showFirstMenu() {
        AnimationHelper.animateTranslationY(firstMenuRecycler, animDuration, 0);
    }

    private void showSecondMenu() {
        // Sits one first-row height above its layout place, so it rests on top of the first row.
        AnimationHelper.animateTranslationY(secondLayout, animDuration, -firstMenuRecycler.getHeight());
    }

    private void showThirdMenu() {
        // Lifted by both upper rows; e.g. first row 120 px and second 100 px give -220.
        AnimationHelper.animateTranslationY(thirdLayout, animDuration, -firstMenuRecycler.getHeight() - secondLayout.getHeight());
    }

    private void hideFirstMenu() {
        // Each hide moves its row down by its own height, out of sight below its layout place.
        AnimationHelper.animateTranslationY(firstMenuRecycler, animDuration, firstMenuRecycler.getHeight());
    }

    private void hideSecondMenu() {
        AnimationHelper.animateTranslationY(secondLayout, animDuration, secondLayout.getHeight());
    }

    private void hideThirdMenu() {
        AnimationHelper.animateTranslationY(thirdLayout, animDuration, thirdLayout.getHeight());
    }

    /**
     * Closes the menus only when the shade is open, so the parent fragment gets onCategoryRemoved
     * once per open menu.
     */
    private void hideShade() {
        Fragment parent = getParentFragment();
        if (shadeView.getVisibility() == View.VISIBLE) {
            shadeView.setVisibility(View.GONE);
            hideFirstMenu();
            hideSecondMenu();
            hideThirdMenu();
            if (parent instanceof CategoryChangeListener) {
                ((CategoryChangeListener) parent).onCategoryRemoved(getColumnType());
            }
        }
    }

    @Override
    public void onBegin() {
        // Closes any open menu when the parent navigation begins.
        hideShade();
    }

    @Override
    public void onEnd() {
        // Closes the menus, jumps to the top and reloads from page 1.
        hideShade();
        mainRecyclerView.scrollToPosition(0);
        onRefresh();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * On the first call builds the banner pages around the advertisements list; later calls refill
     * that same list and notify, because the banner holds the list given to setPages.
     */
    @Override
    public void showAdvertisements(List<AdvertisementBean> list) {
        // Builds the list and banner first if the presenter answers before initContent has run.
        if (contentAdapter == null) {
            //banner在initContent中创建
            initContent();
        }
        if (advertisements == null) {//首页广告设置
            advertisements = new ArrayList<>();
            advertisements.addAll(list);
            banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return newHolder();
                }

                public AdvertisementHolder newHolder() {
                    return new AdvertisementHolder();
                }
            }, advertisements).setPageIndicator(new int[]{R.drawable.shape_banner_un_select, R.drawable.shape_banner_select})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setOnItemClickListener(this);
        } else {
            advertisements.clear();
            advertisements.addAll(list);
            //刷新广告页
            banner.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(ExceptionHandle.CCBException ex) {
        // Stops the pull-to-refresh spinner for any failed request.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A failed later page goes back to the last loaded one, so the footer's retry asks again.
        if (contentAdapter.isLoading()) {
            pageBean.setCurrentPage(pageBean.getCurrentPage() - 1);
            contentAdapter.loadMoreFail();
        }
        // The exception's message is shown for every failure.
        ToastUtils.showToast(ex.message);
    }

    /**
     * Null until the first showAdvertisements call; banner clicks index into it.
     */
    private ArrayList<AdvertisementBean> advertisements;

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCategoriesLoaded(int parentId, List<CategoryEntity> categories) {
        // Replaces the second row with the returned categories, clears its selection and saves the
        // new row through the presenter.
        secondMenuItems.clear();
        secondMenuItems.addAll(categories);
        secondMenuAdapter.setSelectedPosition(-1);
        secondMenuAdapter.notifyDataSetChanged();
        presenter.saveCategories(secondMenuItems);
        if (parentId != 0) {//指定了分类时按该分类刷新
            categoryId = parentId;
            onRefresh();
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only advertisement rows can be removed this way; position indexes the list data
        // directly.
        if (pageBean.getData().get(position) instanceof AdvertisementBean) {
            pageBean.getData().remove(position);
            contentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // One handler serves the content list and all three menus, told apart by adapter identity.
        if (adapter == contentAdapter) {
            handleItemClick(adapter, position);
        } else if (adapter == firstMenuAdapter) {
            onFirstMenuSelected(position);
        } else if (adapter == secondMenuAdapter) {
            onSecondMenuSelected(position);
        } else if (adapter == thirdMenuAdapter) {
            onThirdMenuSelected(position);
        }
    }

    /**
     * 进详情 列表
     */
    private void handleItemClick(BaseQuickAdapter adapter, int position) {
        // Any item that is not an advertisement is cast to ShoppingListEntity and opens that
        // shop's detail.
        if (pageBean.getData().get(position) instanceof AdvertisementBean) {
            openAdvertisement((AdvertisementBean) pageBean.getData().get(position));
        } else {
            selectedPosition = position;
            ((ShoppingListEntity) pageBean.getData().get(position)).getSeller().getMemberId();
            ShoppingDetailActivity.start(getActivity(), ((ShoppingListEntity) pageBean.getData().get(position)));
        }
    }

    /**
     * Opens the screen for the advertisement's target type, checked in order: product, seller,
     * article, charitable. Otherwise it falls back to the web URL, and does nothing when the URL
     * is empty; 1003 and 1006 are the request codes for the seller and article screens.
     */
    private void openAdvertisement(AdvertisementBean item) {
        if (item.getTargetType() == TargetTypeEnum.PRODUCT.getType()) {
            GoodsDetailActivity.start(getContext(), item.getTargetId(), true);
        } else if (item.getTargetType() == TargetTypeEnum.SELLER.getType()) {
            ShoppingDetailActivity.startForResult(getActivity(), item.getTargetId(), 1003);
        } else if (item.getTargetType() == TargetTypeEnum.ARTICLE.getType()) {
            InformationDetailActivity.startForResult(getActivity(), item.getTargetId(), 1006);
        } else if (item.getTargetType() == TargetTypeEnum.CHARITABLE.getType()) {
            CommonwealDetailActivity.start(getContext(), item.getTargetId());
        } else if (!TextUtils.isEmpty(item.getUrl())) {
            AdvertisementDetailActivity.start(getContext(), item);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Banner clicks give a page index into the advertisements list.
        openAdvertisement(advertisements.get(position));
    }

    @Override
    public void onRefresh() {
        // Records the user this refresh is for, with "" for a logged-out user, so hasUserChanged
        // can later detect a switch.
        if (ImHelper.getUserId() == null) {
            currentUserId = "";
        } else {
            currentUserId = ImHelper.getUserId();
        }
        swipeRefreshLayout.setRefreshing(true);
        // Resets paging before asking for the first page, so showShoppingList treats the answer as
        // page 1 and replaces the list.
        pageBean.setCurrentPage(1);
        presenter.refresh(pageBean.getPageSize());
        presenter.refreshBanners();
        lastRefreshTime = System.currentTimeMillis();
    }


    /**
     * Merges a page of results into the shared list: page 1 replaces it, later pages append, then
     * it updates the empty text, the load-more footer and, the first time, the menu categories.
     */
    @Override
    public void showShoppingList(BasePagerBean<MultiItemEntity> pageBean) {
        // The server total drives hasNextPage for the load-more footer.
        this.pageBean.setTotal(pageBean.getTotal());

        if (pageBean.getData() != null && pageBean.getData().size() > 0) {
            // Only page 1 replaces the list and its shops are cached as JSON for initContent (an ad
            // the presenter put among them is not).
            if (this.pageBean.getCurrentPage() == 1) {
                this.pageBean.getData().clear();
                List<ShoppingListEntity> shoppingListEntities = new ArrayList<>();
                for (MultiItemEntity datum : pageBean.getData()) {
                    if (datum instanceof ShoppingListEntity) {
                        shoppingListEntities.add((ShoppingListEntity) datum);
                    }
                }
                String json = new Gson().toJson(shoppingListEntities);
                PreferenceStore.putValue(getActivity(), "home_street_cache", json);
            }
            this.pageBean.getData().addAll(pageBean.getData());
        } else {
            if (this.pageBean.getCurrentPage() == 1) {
                this.pageBean.getData().clear();
            }
            // An empty page caps the total at the items before it, so hasNextPage turns false;
            // e.g. an empty page 3 of 15 gives 30.
            this.pageBean.setTotal((this.pageBean.getCurrentPage() - 1) * (long) this.pageBean.getPageSize());
        }
        swipeRefreshLayout.setRefreshing(false);
        // The empty text stays "" until a result comes back with no items.
        if (this.pageBean.getData().size() == 0) {
            emptyMsgView.setText("里面空空如也~");
        }
        selectedPosition = -1;
        contentAdapter.notifyDataSetChanged();
        // loadMoreEnd shows the no-more footer; loadMoreComplete lets the next scroll to the end
        // request another page.
        if (this.pageBean.hasNextPage()) {
            this.contentAdapter.loadMoreComplete();
        } else {
            this.contentAdapter.loadMoreEnd();
        }
        // Menu categories are requested once, after the first list delivery, while the first row
        // is still empty.
        if (firstMenuItems == null || firstMenuItems.size() == 0) {
            presenter.loadMenuCategories();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // onError steps the page back if this request fails, so the retry asks for the same page.
        if (pageBean.hasNextPage()) {
            lastRefreshTime = System.currentTimeMillis();
            presenter.loadPage(pageBean.getNextPage());
        }
    }

    /**
     * Refreshes when five minutes have passed or the user changed; otherwise it only makes sure
     * content exists and reloads an empty list. The banner is restarted in every case.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (System.currentTimeMillis() - lastRefreshTime >= 300000L) {
            onRefresh();
        } else if (hasUserChanged()) {
            onRefresh();
        } else {
            if (pageBean == null || pageBean.getData() == null) {
                initContent();
            }
            if (pageBean.getData().size() == 0) {
                // Re-enables pull-to-refresh before reloading an empty list.
                if (!swipeRefreshLayout.isEnabled()) {
                    swipeRefreshLayout.setEnabled(true);
                }
                onRefresh();
            }
        }
        if (banner != null && !banner.isTurning()) {
            banner.startTurning(bannerInterval);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics; onPause closes the page that onResume opens.
        MobclickAgent.onPageStart("HOME_STREET_PAGE");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HOME_STREET_PAGE");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            // Paired with the restart in onStart, so the banner does not page while the fragment
            // is stopped.
            banner.stopTurning();
        }
    }

    @Override
    public void onPoiSelected(PoiInfo poi) {
        // A new location can change results, so the list reloads from page 1.
        onRefresh();
    }

    @Override
    public void setPresenter(StreetContract.View presenter) {
        attachPresenter(presenter);
    }

    public void attachPresenter(StreetContract.View presenter) {

    }

    @Override
    public int getTargetMemberId() {
        // The presenter receives the type field as the target member id.
        return type;
    }

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public int getAuthFilter() {
        return authFilter;
    }

    @Override
    public boolean isFavoritesOnly() {
        return extraFilter;
    }

    @Override
    public boolean isLoveShopOnly() {
        return loveShopFilter;
    }

    @Override
    public boolean isActive() {
        // Tells the presenter whether the fragment is still attached.
        return isAdded();
    }

    /**
     * Does nothing when the tapped item is already selected. The item is matched by its display
     * name against string resources, with "love shop" matched by suffix, and each match clears the
     * other filters before setting its own. Favorites opens the login or the collection screen and
     * returns without changing the selection or reloading. Otherwise the other rows are cleared,
     * the menus closed and the list reloaded.
     */
    private void onFirstMenuSelected(int position) {
        if (firstMenuAdapter.getSelectedPosition() != position) {
            String itemName = firstMenuItems.get(position).getName();
            if (itemName.equals(getString(R.string.home_menu_all))) {
                resetFilters();
            } else if (itemName.equals(getString(R.string.home_menu_was_authentication))) {
                resetFilters();
                authFilter = 1;
            } else if (itemName.equals(getString(R.string.home_menu_not_authentication))) {
                resetFilters();
                authFilter = 0;
            } else if (itemName.endsWith(getString(R.string.home_menu_love_shop))) {
                resetFilters();
                loveShopFilter = true;
            } else if (itemName.equals(getString(R.string.home_menu_favorites))) {
                if (ImHelper.isNotLoggedIn()) {
                    startLogin();
                } else {
                    CollectionActivity.start(getContext(), CollectionTypeEnum.SELLER.getTypeId());
                }
                return;
            }
            // Position 0 is the "all" item, so selecting it leaves no row highlighted.
            if (position != 0) {
                firstMenuAdapter.setSelectedPosition(position);
            } else {
                firstMenuAdapter.setSelectedPosition(-1);
            }
            firstMenuAdapter.notifyDataSetChanged();
            secondMenuAdapter.setSelectedPosition(-1);
            secondMenuAdapter.notifyDataSetChanged();
            hideThirdMenu();
            thirdMenuAdapter.setSelectedPosition(-1);
            thirdMenuAdapter.notifyDataSetChanged();
            toggleMenuShade();
            onRefresh();
        }
    }


    private void onSecondMenuSelected(int position) {
        // Narrows to this category without clearing the first-row filters.
        categoryId = secondMenuItems.get(position).getId();
        thirdMenuItems.clear();
        // A category without children leaves the third row empty, though it still slides in.
        if (childCategoryMap.get(categoryId) != null) {
            thirdMenuItems.addAll(childCategoryMap.get(categoryId));
        } else {
            thirdMenuItems.addAll(new ArrayList<CategoryEntity>());
        }
        secondMenuAdapter.setSelectedPosition(position);
        secondMenuAdapter.notifyDataSetChanged();
        thirdMenuAdapter.setSelectedPosition(-1);
        thirdMenuAdapter.notifyDataSetChanged();
        // The menu stays open so a child can be picked next.
        showThirdMenu();
        onRefresh();
    }

    private void onThirdMenuSelected(int position) {
        categoryId = thirdMenuItems.get(position).getId();
        thirdMenuAdapter.setSelectedPosition(position);
        thirdMenuAdapter.notifyDataSetChanged();
        // Picking a leaf category closes the menus before reloading.
        toggleMenuShade();
        onRefresh();
    }

    private void startLogin() {
        startActivity(new Intent(getContext(), CCBLoginActivity.class));
    }


    @Override
    public void showMenuCategories(List<CategoryEntity> categories) {
        // Builds a fixed first row of three entries (all, authenticated, favorites with ids 1, 2
        // and 4), then splits the categories into root categories and children grouped by parent
        // id.
        firstMenuItems.clear();
        rootCategories.clear();
        secondMenuItems.clear();
        firstMenuItems.add(new CategoryEntity(getString(R.string.home_menu_all), 1));
        firstMenuItems.add(new CategoryEntity(getString(R.string.home_menu_was_authentication), 2));
        firstMenuItems.add(new CategoryEntity(getString(R.string.home_menu_favorites), 4));
        // Uses the screen size recorded by initScreenSize; with three items each gets a third of
        // the width.
        itemWidth = ImHelper.getScreenWidth() / firstMenuItems.size();

        if (categories != null) {
            for (CategoryEntity item : categories) {
                if (item.getParentId() == 0) {
                    rootCategories.add(item);
                } else {
                    List<CategoryEntity> childs = childCategoryMap.get(item.getParentId());
                    if (childs == null) {
                        childs = new ArrayList<>();
                        childCategoryMap.put(item.getParentId(), childs);
                    }
                    childs.add(item);
                }
            }
        }

        //没有已选分类时默认使用全部一级分类
        ArrayList<CategoryEntity> savedCategories = presenter.getSavedCategories();
        if (savedCategories == null) {
            secondMenuItems.addAll(rootCategories);
            presenter.saveCategories(secondMenuItems);
        } else {
            secondMenuItems.addAll(savedCategories);
        }


        firstMenuAdapter.setItemWidth(itemWidth);

        firstMenuAdapter.notifyDataSetChanged();
        secondMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        // Only shows the refresh spinner; the request itself goes through onRefresh.
        swipeRefreshLayout.setRefreshing(true);
    }

    private void resetFilters() {
        // Clears every filter back to its unfiltered value before a first-row choice sets one.
        type = 0;
        categoryId = 0;
        authFilter = -1;
        extraFilter = false;
        loveShopFilter = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_shade:
                toggleMenuShade();
                break;
            case R.id.iv_second_menu_add:
                // Passes this fragment as the callback together with the root categories and the
                // current row, so the edit screen can offer one and start from the other.
                StreetCategoryChangeActivity.start(getContext(), this, rootCategories, secondMenuItems);
                break;
        }
    }

    /**
     * Opening shows the shade and the first two rows, leaving the third row for a second-row
     * choice. Closing hides all three rows. The parent fragment is told either way when it
     * implements CategoryChangeListener.
     */
    public void toggleMenuShade() {
        Fragment parent = getParentFragment();
        if (shadeView != null) {//防止空指针
            if (shadeView.getVisibility() == View.VISIBLE) {
                shadeView.setVisibility(View.GONE);
                hideFirstMenu();
                hideSecondMenu();
                hideThirdMenu();
                if (parent instanceof CategoryChangeListener) {
                    ((CategoryChangeListener) parent).onCategoryRemoved(getColumnType());
                }
            } else {
                shadeView.setVisibility(View.VISIBLE);
                showFirstMenu();
                showSecondMenu();
                if (parent instanceof CategoryChangeListener) {
                    ((CategoryChangeListener) parent).onCategoryAdded(getColumnType());
                }
            }
        }
    }

    public ColumnTypeEnum getColumnType() {
        return ColumnTypeEnum.SHOPPING;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_street, container, false);
            // The presenter is created here, before any init step or callback can use it.
            presenter = new StreetPresenter(this);
            initScreenSize();
            bindViews();
            initMainList();
            initMenus();
            initContent();
        } else {
            // A view can have only one parent, so the kept rootView is detached from its old
            // container before it is returned again.
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        // Records the current user, with "" for none, for the hasUserChanged check in onStart.
        currentUserId = ImHelper.getUserId();
        if (currentUserId == null) {
            currentUserId = "";
        }
        return rootView;
    }


}
