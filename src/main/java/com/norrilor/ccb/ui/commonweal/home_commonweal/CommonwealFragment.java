/*
 * Shows a scrolling list of charitable projects under a looping ad banner, with a horizontal
 * status menu that filters the list. A refresh comes from pull-down, a menu choice, NavCallback's
 * onEnd or onStart after five minutes, and resets the local page to 1 before asking the presenter
 * for 15 items; load-more asks for the next page. The presenter answers through showPage, showAds
 * and showError, and showPage replaces the list on page 1 or appends otherwise, always into the
 * one list the adapter was built on. The filter lives in statusType and is read back by the
 * presenter when a refresh starts. Views are built once and reused when the fragment's view is
 * recreated.
 */
package com.norrilor.ccb.ui.commonweal.home_commonweal;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.R;
import com.norrilor.ccb.util.AnimationHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.AdEntity;
import com.norrilor.ccb.data.bean.BaseListEntity;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.CharitableProjectListEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.NavCallback;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.common.video.VideoActivity;
import com.norrilor.ccb.ui.commonweal.apply.process.ApplyProcessActivity;
import com.norrilor.ccb.ui.commonweal.detail.display.CommonwealDetailActivity;
import com.norrilor.ccb.ui.home.CategoryChangeListener;
import com.norrilor.ccb.ui.home.home_recommend.adapter.CategoryMenuAdapter;
import com.norrilor.ccb.ui.home.home_recommend.adapter.HomeListAdapter;
import com.norrilor.ccb.ui.home_detail.AdvertisementDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;
import com.norrilor.ccb.view.loop_view.BannerVideoHolder;

import java.util.ArrayList;
import java.util.List;

public class CommonwealFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, NavCallback, CommonwealContract.PageView {

    /**
     * Delay in milliseconds between automatic banner page turns, handed to startTurning in
     * initContent.
     */
    private long bannerInterval = 5000L;

    /**
     * Status filter for the next refresh: 0 for all, or 3, 4 or 5 for the matching menu entries;
     * the presenter reads it through getStatusType only when refresh starts.
     */
    private int statusType;
    /**
     * Time in milliseconds of the last onRefresh; because it starts at 0, the first onStart always
     * passes the five-minute check and loads the list.
     */
    private long lastRefreshTime;

    private CommonwealContract.PagePresenter presenter;

    /**
     * Accumulated list state whose data list is the same one HomeListAdapter is built on, so
     * changes to it show after notifyDataSetChanged. Its currentPage, not the presenter's, decides
     * in showPage whether to replace or append.
     */
    private BasePagerBean<MultiItemEntity> pagerBean;
    private HomeListAdapter contentAdapter;
    private RecyclerView contentList;
    private ScrollChildSwipeRefreshLayout swipeRefresh;
    private View shadeView;
    private RecyclerView firstMenuList;

    /**
     * Duration in milliseconds of the category menu's slide, passed to AnimationHelper.
     */
    private int menuAnimDuration = 300;

    /**
     * Menu entries; categoryAdapter holds this same list, so showCategories edits it in place
     * instead of assigning a new one.
     */
    private ArrayList<CategoryEntity> categories;

    private CategoryMenuAdapter categoryAdapter;
    private int menuItemWidth;
    private TextView emptyMsgView;
    private ConvenientBanner banner;

    private RelativeLayout bannerContainer;
    /**
     * Ads on the banner; created on the first non-empty showAds, then cleared and refilled rather
     * than replaced, so it stays the list passed to setPages.
     */
    private List<AdEntity> ads;
    /**
     * Inflated once and returned again on later onCreateView calls.
     */
    private View rootView;

    /**
     * The apply entry opens login or the application flow and leaves filter and menu as they were.
     * Any other entry maps its name, not its stored number, to statusType, and a name outside the
     * four known ones keeps the 0 set by resetStatus; it is then marked selected, the menu closes
     * and the list reloads from page 1.
     */
    private void selectCategory(int position) {
        CategoryEntity entity = categories.get(position);
        if (entity.getName().equals(getString(R.string.charitable_statue_apply))) {
            if (ImHelper.isNotLoggedIn()) {
                startLogin();
            } else {
                ApplyProcessActivity.start(getContext());
            }
        } else {
            resetStatus();
            if (entity.getName().equals(getString(R.string.charitable_statue_all))) {
                this.statusType = 0;
            } else if (entity.getName().equals(getString(R.string.charitable_statue_begin))) {
                this.statusType = 3;
            } else if (entity.getName().equals(getString(R.string.charitable_statue_company))) {
                this.statusType = 4;
            } else if (entity.getName().equals(getString(R.string.charitable_statue_finish))) {
                this.statusType = 5;
            }
            categoryAdapter.setSelectedPosition(position);
            categoryAdapter.notifyDataSetChanged();
            hideMenu();
            onRefresh();
        }

    }

    public static Fragment newInstance() {
        return new CommonwealFragment();
    }

    private void initViews() {
        contentList = (RecyclerView) findView(rootView, R.id.rv_list);
        swipeRefresh = (ScrollChildSwipeRefreshLayout) findView(rootView, R.id.swipe_refresh);
        shadeView = findView(rootView, R.id.v_shade);
        firstMenuList = (RecyclerView) findView(rootView, R.id.rv_first_menu);

        // Tapping the dimmed shade closes the menu through onClick.
        shadeView.setOnClickListener(this);
    }

    private void initListeners() {
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main_color));
        // Runs once after the first layout, when firstMenuList has a real height: it removes
        // itself, hides the shade and slides the menu out, so the menu starts in the state
        // hideMenu leaves it in.
        swipeRefresh.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                swipeRefresh.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                shadeView.setVisibility(View.GONE);
                slideMenuOut();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        contentList.setLayoutManager(manager);
        contentList.setHasFixedSize(true);
        contentList.setNestedScrollingEnabled(false);
        // Distance labels are hidden while a fling settles and turned back on at drag or idle;
        // only the idle case rebinds every row so the labels reappear.
        contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Skips the update once the host activity is destroyed; the cast expects the host
                // to be a BaseActivity.
                if (!((BaseActivity) getActivity()).isDestroyedCompatible()) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            contentAdapter.setShowDistance(true);
                            contentAdapter.notifyDataSetChanged();
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            contentAdapter.setShowDistance(true);
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            contentAdapter.setShowDistance(false);
                            break;
                    }
                }
            }
        });
    }

    /**
     * The menu starts with an empty list; showCategories fills it after initContent has run.
     */
    private void initMenu() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        firstMenuList.setLayoutManager(manager);

        categories = new ArrayList<>();
        categoryAdapter = new CategoryMenuAdapter(R.layout.holder_menu_cursor, categories, 1);
        categoryAdapter.setOnItemClickListener(this);
        firstMenuList.setAdapter(categoryAdapter);
    }

    /**
     * Builds the shared list, its adapter, the empty view and the banner header; showAds also
     * calls it if the adapter does not exist yet.
     */
    private void initContent() {
        pagerBean = new BasePagerBean<>();
        // Fifteen items per page; onRefresh passes this size to the presenter.
        pagerBean.setPageSize(15);
        pagerBean.setData(new ArrayList<MultiItemEntity>());
        contentAdapter = new HomeListAdapter(pagerBean.getData(), getContext());
        contentAdapter.setOnItemClickListener(this);
        contentAdapter.setOnLoadMoreListener(this, contentList);
        contentAdapter.setOnItemChildClickListener(this);
        contentList.setAdapter(contentAdapter);

        View view = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, null);
        emptyMsgView = (TextView) view.findViewById(R.id.empty_msg_tv);
        // Blank until the first answer, so no empty message shows while loading; showPage sets the
        // message when the list comes back empty.
        emptyMsgView.setText("");
        // Lets the banner header stay visible above the empty view when there are no projects.
        contentAdapter.setHeaderAndEmpty(true);
        contentAdapter.setEmptyView(view);

        // Falls back to the display size when ImHelper reports a width of 0 and records it there,
        // ahead of showCategories dividing that width among the menu items.
        int width = ImHelper.getScreenWidth();
        if (width == 0) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            ImHelper.setScreenSize(width, height);
        }

        // The banner header spans the screen width, and its height is that width scaled by
        // AdTypeEnum.BANNER's height over its width.
        RecyclerView.LayoutParams bLayoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                (int) (width * (AdTypeEnum.BANNER.getHeight() / AdTypeEnum.BANNER.getWidth())));
        bannerContainer = new RelativeLayout(getContext());
        bannerContainer.setLayoutParams(bLayoutParams);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        banner = new ConvenientBanner<>(getContext());
        banner.setLayoutParams(params);

        bannerContainer.addView(banner);
        banner.setCanLoop(true);
        contentAdapter.addHeaderView(bannerContainer);
        banner.startTurning(bannerInterval);
    }

    /**
     * Hands AnimationHelper the menu's current height as the Y translation; before layout that
     * height is 0, which is why the first call waits for the layout listener.
     */
    private void slideMenuOut() {
        AnimationHelper.animateTranslationY(firstMenuList, menuAnimDuration,
                firstMenuList.getHeight());
    }

    @Override
    public int getStatusType() {
        return statusType;
    }

    /**
     * Lets the presenter drop answers that arrive after the fragment is detached.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * This screen has no search term, so refresh hands the presenter a null keyword.
     */
    @Override
    public String getKeyword() {
        return null;
    }

    /**
     * The first call, while the pager has no adapter, binds the ads list with BannerVideoHolder
     * pages, a centred two-drawable indicator and this fragment as click listener. Later calls
     * only redraw, relying on ads having been refilled in place.
     */
    private void initBanner() {
        if (banner.getViewPager().getAdapter() == null) {
            // First time: set up pages, indicator and click listener
            banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return newHolder();
                }

                public BannerVideoHolder newHolder() {
                    return new BannerVideoHolder();
                }
            }, ads).setPageIndicator(new int[]{
                    R.drawable.shape_banner_un_select, R.drawable.shape_banner_select
            }).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(this);
        } else {
            banner.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_shade:
                hideMenu();
                break;
        }
    }

    /**
     * Does nothing unless the shade is showing, so calls from onBegin, onClick and selectCategory
     * slide the menu out and tell the parent only once per opening. The parent is told only if it
     * implements CategoryChangeListener, and it gets this screen's column type.
     */
    private void hideMenu() {
        Fragment parent = getParentFragment();
        if (shadeView.getVisibility() == View.VISIBLE) {
            slideMenuOut();
            shadeView.setVisibility(View.GONE);
            if (parent instanceof CategoryChangeListener) {
                ((CategoryChangeListener) parent).onCategoryRemoved(getColumnType());
            }
        }
    }

    private void resetStatus() {
        statusType = 0;
    }

    private void startLogin() {
        startActivity(new Intent(getContext(), CCBLoginActivity.class));
    }


    /**
     * Closing the menu is all this screen does at the start of a NavCallback round.
     */
    @Override
    public void onBegin() {
        hideMenu();
    }

    /**
     * The position is checked against ads before use. An ad with a video opens the player;
     * otherwise a charitable target opens its project detail, any other target opens the ad page
     * only if it has a URL, and the rest do nothing.
     */
    @Override
    public void onItemClick(int position) {
        if (ads != null && position < ads.size()) {
            AdEntity entity = ads.get(position);
            if (TextUtils.isEmpty(entity.getVideoUrl())) {
                if (entity.getTargetType() == TargetTypeEnum.CHARITABLE.getType()) {
                    CommonwealDetailActivity.start(getContext(), entity.getTargetId());
                } else {
                    if (!TextUtils.isEmpty(entity.getUrl())) {
                        AdvertisementBean bean = new AdvertisementBean();
                        bean.initBean(entity);
                        AdvertisementDetailActivity.start(getContext(), bean);
                    }
                }
            } else {
                VideoActivity.start(getContext(), entity.getVideoUrl(), entity.getTitle());
            }
        }
    }

    /**
     * Takes total and items from the presenter's page; the fragment's own currentPage chooses
     * between replacing and appending, so a refresh answer of 15 items replaces the list, while a
     * later-page answer of 15 takes it from 15 to 30. A null data list keeps the current items but
     * still ends the refresh.
     */
    @Override
    public void showPage(BasePagerBean<MultiItemEntity> pagerBean) {
        this.pagerBean.setTotal(pagerBean.getTotal());
        if (pagerBean.getData() != null) {
            if (this.pagerBean.getCurrentPage() == 1L) {
                this.pagerBean.getData().clear();
            }
            this.pagerBean.getData().addAll(pagerBean.getData());
        }
        swipeRefresh.setRefreshing(false);
        if (this.pagerBean.getData().size() == 0) {
            emptyMsgView.setText("里面空空如也~");
        }
        contentAdapter.notifyDataSetChanged();
        // hasNextPage picks between reopening load-more and showing its end footer.
        if (this.pagerBean.hasNextPage()) {
            contentAdapter.loadMoreComplete();
        } else {
            contentAdapter.loadMoreEnd();
        }
        if (categories == null || categories.size() == 0) {
            presenter.release();
        }
    }

    /**
     * Receives failures from both the project request and the banner request, so one failed
     * refresh can show two toasts.
     */
    @Override
    public void showError(ExceptionHandle.CCBException exception) {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // A failed later page goes back to the last loaded one, so the footer's retry asks again.
        if (contentAdapter != null && contentAdapter.isLoading()) {
            pagerBean.setCurrentPage(pagerBean.getCurrentPage() - 1);
            contentAdapter.loadMoreFail();
        }
        ToastUtils.showToast(exception.message);
    }

    /**
     * Null or empty lists are ignored and the banner keeps its last ads; a failed banner load
     * reaches here as null.
     */
    @Override
    public void showAds(List<AdEntity> ads) {
        if (ads != null && ads.size() != 0) {
            if (contentAdapter == null) {
                initContent();
            }
            if (this.ads == null) {
                this.ads = new ArrayList<>();
            } else {
                this.ads.clear();
            }
            this.ads.addAll(ads);
            initBanner();
        }
    }

    /**
     * The end of a NavCallback round reloads the list from page 1.
     */
    @Override
    public void onEnd() {
        onRefresh();
    }

    /**
     * Appends the four status entries and the apply entry, numbered 0, 3, 4, 5 and -2, after any
     * given categories, then splits the screen width evenly: with null input and a width of 1080
     * pixels, each of the 5 items is 216 wide. A non-null list first replaces what was there; null
     * keeps the existing entries, so the five are appended again after them.
     */
    public void showCategories(List<CategoryEntity> categories) {
        if (categories != null) {
            this.categories.clear();
            this.categories.addAll(categories);
        }
        this.categories.add(new CategoryEntity(getString(R.string.charitable_statue_all), 0));
        this.categories.add(new CategoryEntity(getString(R.string.charitable_statue_begin), 3));
        this.categories.add(new CategoryEntity(getString(R.string.charitable_statue_company), 4));
        this.categories.add(new CategoryEntity(getString(R.string.charitable_statue_finish), 5));
        this.categories.add(new CategoryEntity(getString(R.string.charitable_statue_apply), -2));
        menuItemWidth = ImHelper.getScreenWidth() / this.categories.size();
        categoryAdapter.setItemWidth(menuItemWidth);
        categoryAdapter.notifyDataSetChanged();
    }

    public ColumnTypeEnum getColumnType() {
        return ColumnTypeEnum.COMMONWEAL;
    }

    /**
     * The view and presenter are built only once. When the view is created again, the same
     * rootView is detached from its old parent and returned, which keeps list, banner and menu
     * state. In the first build, initViews must come first because the others use the views it
     * finds, and initContent comes before showCategories so the screen width is known.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_commonweal, container, false);
            presenter = new CommonwealPresenter(this);
            initViews();
            initListeners();
            initMenu();
            initContent();
            showCategories(null);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * The avatar casts its row to BaseListEntity and the picture casts it to
     * CharitableProjectListEntity; both index pagerBean's data by adapter position.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.head_iv:
                PersonalDetailActivity.startFromCCB(getContext(), ((BaseListEntity) pagerBean.getData().get(position)).getMember());
                break;
            case R.id.picture_riv:
                PictureBrowserActivity.start(getContext(), ((CharitableProjectListEntity) pagerBean.getData().get(position)).getCharitableProjectInfo().getImage());
                break;
        }
    }

    /**
     * The project list and the menu both land here and are told apart by adapter. A list row opens
     * a project only when it is in range and is a CharitableProjectListEntity, so
     * AdvertisementBean rows and other types do nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == contentAdapter) {
            if (position <= pagerBean.getData().size() - 1) {
                if (!(pagerBean.getData().get(position) instanceof AdvertisementBean)) {
                    if (pagerBean.getData().get(position) instanceof CharitableProjectListEntity) {
                        CommonwealDetailActivity.start(getContext(), ((CharitableProjectListEntity) pagerBean.getData().get(position)).getCharitableProjectInfo().getId());
                    }
                }
            }
        } else if (adapter == categoryAdapter) {
            selectCategory(position);
        }
    }

    /**
     * Asks for the page after the fragment's current one; showError steps currentPage back if that
     * request fails.
     */
    @Override
    public void onLoadMoreRequested() {
        this.presenter.loadPage(pagerBean.getNextPage());
    }

    /**
     * Shared by pull-down, menu choice, NavCallback's onEnd and onStart. It resets the local page
     * to 1 first, so that showPage replaces the list with the answer, then asks the presenter to
     * reload with 15 items per page.
     */
    @Override
    public void onRefresh() {
        this.lastRefreshTime = System.currentTimeMillis();
        swipeRefresh.setRefreshing(true);
        pagerBean.setCurrentPage(1L);
        presenter.refresh(pagerBean.getPageSize());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refresh again once five minutes have passed since the last refresh
        if (System.currentTimeMillis() - lastRefreshTime >= 300000L) {
            onRefresh();
        }
    }
}
