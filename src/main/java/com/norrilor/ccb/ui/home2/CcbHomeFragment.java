/*
 * Home screen fragment: a collapsing toolbar with search, location and scan, and a RecyclerView of
 * shops whose header holds an ad banner, a notice marquee and four navigation entries.
 * onCreateView binds the views, creates a HomePresenter, builds the views and calls
 * presenter.start(). The presenter then sends banners, notices and shop pages back through the
 * HomeView methods. Shops pile up in shoppingPage, whose list is also the adapter's list. Page 1
 * is cached as JSON in preferences and shown on the next start before the network answers, and
 * notices use the same kind of cache. Navigation clicks go to the host activity through
 * FragmentClickListener.
 */
package com.norrilor.ccb.ui.home2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.ArticleEntity;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.SearchTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.FragmentClickListener;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.commonweal.detail.display.CommonwealDetailActivity;
import com.norrilor.ccb.ui.community.adapters.ShopAdapter;
import com.norrilor.ccb.ui.search.HomeSearchActivity;
import com.norrilor.ccb.ui.home_detail.AdvertisementDetailActivity;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.ui.location.PoiSelectListener;
import com.norrilor.ccb.util.PreferenceStore;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.view.loop_view.AdvertisementHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CcbHomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        PoiSelectListener, ShopAdapter.OnShopClickListener, HomeContract.HomeView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.search_lay)
    LinearLayout searchLay;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.toolbar_location_tv)
    TextView toolbarLocationTv;
    @BindView(R.id.toolbar_scan_iv)
    ImageView toolbarScanIv;
    @BindView(R.id.search_container_fl)
    FrameLayout searchContainerFl;

    /**
     * Built on shoppingPage's list, so the adapter shows changes to shoppingPage.getData() after
     * notifyDataSetChanged.
     */
    private ShopAdapter adapter;
    /**
     * Holds the loaded shops, the total and the current page. initViews creates it before any
     * presenter result can arrive.
     */
    private BasePagerBean<ShoppingListEntity> shoppingPage;

    private View headerView;
    private ConvenientBanner banner;
    /**
     * The list last given to showBanners. onItemClick uses the banner position as an index into
     * it.
     */
    private List<AdvertisementBean> advertisements;

    private ViewFlipper marqueeFlipper;

    /**
     * Stays null when the host context does not implement FragmentClickListener.
     */
    private FragmentClickListener listener;
    Unbinder unbinder;
    /**
     * A new HomePresenter is created each time the view is created in onCreateView.
     */
    HomeContract.Presenter presenter;

    /**
     * The arguments bundle is empty, so the fragment reads nothing from it.
     */
    public static CcbHomeFragment newInstance() {
        CcbHomeFragment fragment = new CcbHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the Butter Knife fields to be bound, so onCreateView calls it after ButterKnife.bind.
     */
    private void initViews() {
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Padding the toolbar by the status bar height keeps its content below the status bar.
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
        ((MainActivity) getActivity()).setSupportActionBar(toolbar);

        //getting the actionbar height
        TypedValue tv = new TypedValue();
        // The action bar height comes from the theme attribute. If the theme does not resolve it,
        // the toolbar height dimension is used.
        final float actionBarHeight = getActivity().getTheme().resolveAttribute(android.R.attr
                .actionBarSize, tv, true) ?
                TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics()) :
                getResources().getDimension(R.dimen.sp_toolbar_height);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is expanded and negative while it collapses.
                // With actionBarHeight 168 and offset -84, alpha is 0.5 and a 72px status bar
                // gives 36px of padding. Nothing clamps alpha, so collapsing further than
                // actionBarHeight gives more than the full status bar height.
                float alpha = (-verticalOffset) / actionBarHeight;
                searchContainerFl.setPadding(0, (int) (alpha * statusBarHeight), 0, 0);
            }
        });
        searchLay.setOnClickListener(this);
        // The location label shows the adcode, both here and after a POI is picked.
        toolbarLocationTv.setText(ImHelper.getLocation().getAdcode());
        toolbarLocationTv.setOnClickListener(this);
        toolbarScanIv.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(this);

        // init recycler view
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(false);
        shoppingPage = new BasePagerBean<>();
        shoppingPage.setPageSize(15);
        // Shops cached from the last page 1 are shown straight away. A missing cache or one that
        // does not parse leaves the list empty.
        String cacheStr = PreferenceStore.getString(getActivity(), "ccb_home_shop_cache", "");
        List<ShoppingListEntity> tempList = new ArrayList<>();
        if (!TextUtils.isEmpty(cacheStr)) {
            try {
                List<ShoppingListEntity> temp = new Gson().fromJson(cacheStr, new TypeToken<List<ShoppingListEntity>>() {
                }.getType());
                if (temp != null) {
                    tempList.addAll(temp);
                }
            } catch (Exception ignored) {
            }
        }
        shoppingPage.setData(tempList);

        adapter = new ShopAdapter(shoppingPage.getData());
        recyclerView.setAdapter(adapter);

        // The header stays visible while the empty view is showing.
        adapter.setHeaderAndEmpty(true);
        adapter.setEnableLoadMore(true);
        // Load-more fires when the list is within one item of its end.
        adapter.setPreLoadNumber(1);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnShopClickListener(this);

        headerView = View.inflate(getActivity(), R.layout.frag_ccb_home_header, null);
        banner = (ConvenientBanner) findView(headerView, R.id.ccb_home_cb);
        // The banner height is a fixed fraction of the display width: 1080px wide gives (int)
        // 418.89, which is 418px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (ScreenUtil.getDisplayWidth() * 0.38786279683377306));
        banner.setLayoutParams(layoutParams);

        marqueeFlipper = (ViewFlipper) findView(headerView, R.id.marquee_vf);

        // init nav
        findView(headerView, R.id.delicious_food_ll).setOnClickListener(this);
        findView(headerView, R.id.go_shopping_ll).setOnClickListener(this);
        findView(headerView, R.id.nearby_dynamic_ll).setOnClickListener(this);
        findView(headerView, R.id.recent_help_ll).setOnClickListener(this);
        // The header goes on last, once its banner, marquee and click listeners are set up.
        adapter.setHeaderView(headerView);
    }

    private void loadData() {
        presenter.start();
    }

    @Override
    public void onItemClick(int position) {
        // A tap is ignored unless its position exists in the current advert list. Product, seller,
        // article and charity targets open their own detail screens. Anything else opens the
        // advert page only if it has a URL, and otherwise nothing happens.
        if (advertisements != null && advertisements.size() > position) {
            AdvertisementBean bean = advertisements.get(position);
            if (bean.getTargetType() == TargetTypeEnum.PRODUCT.getType()) {
                GoodsDetailActivity.start(getContext(), bean.getTargetId(), true);
            } else if (bean.getTargetType() == TargetTypeEnum.SELLER.getType()) {
                ShoppingDetailActivity.startForResult(getActivity(), bean.getTargetId(), 1003);
            } else if (bean.getTargetType() == TargetTypeEnum.ARTICLE.getType()) {
                InformationDetailActivity.startForResult(getActivity(), bean.getTargetId(), 1006);
            } else if (bean.getTargetType() == TargetTypeEnum.CHARITABLE.getType()) {
                CommonwealDetailActivity.start(getContext(), bean.getTargetId());
            } else if (!TextUtils.isEmpty(bean.getUrl())) {
                AdvertisementDetailActivity.start(getContext(), bean);
            }
        }
    }

    public void attachPresenter(HomeContract.Presenter presenter) {

    }

    @Override
    public void showBanners(List<AdvertisementBean> adverts) {
        // The list is stored even if the banner has not been built yet, so clicks can still
        // resolve positions later.
        this.advertisements = adverts;
        if (banner != null) {
            CBViewHolderCreator<AdvertisementHolder> holderCreator = new CBViewHolderCreator<AdvertisementHolder>() {
                @Override
                public AdvertisementHolder createHolder() {
                    return new AdvertisementHolder();
                }
            };
            banner.setPages(holderCreator, adverts)
                    .setPageIndicator(new int[]{R.drawable.shape_banner_un_select, R.drawable.shape_banner_select})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setOnItemClickListener(this);
            // Turning restarts with a 5-second interval each time banners arrive. onStart and
            // onStop also start and stop it.
            banner.startTurning(5000);
        }
    }

    @Override
    public void showShoppingList(BasePagerBean<ShoppingListEntity> data) {
        // Stops the pull-to-refresh spinner whether or not the result holds data.
        swipeRefresh.setRefreshing(false);
        if (data != null) {
            shoppingPage.setTotal(data.getTotal());
            List<ShoppingListEntity> moreData = data.getData();
            if (moreData != null && moreData.size() > 0) {
                // On page 1 the existing rows are cleared, including any restored from cache, and
                // the new page replaces the preference cache.
                if (shoppingPage.getCurrentPage() == 1L) {
                    shoppingPage.getData().clear();
                    PreferenceStore.putValue(getActivity(), "ccb_home_shop_cache", new Gson().toJson(moreData));
                }
                shoppingPage.getData().addAll(moreData);
            } else {
                // An empty or missing page caps the total at the rows of the earlier pages: on
                // page 3 it becomes 2 * 25 = 50.
                shoppingPage.setTotal((shoppingPage.getCurrentPage() - 1) * 25L);
            }
        } else {
            shoppingPage.setTotal((shoppingPage.getCurrentPage() - 1) * 25L);
        }
        // The empty view is inflated once, the first time the list turns out to be empty.
        if (shoppingPage.getData().size() <= 0 && adapter.getEmptyView() == null) {
            View emptyView = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, recyclerView, false);
            ((TextView) emptyView.findViewById(R.id.empty_msg_tv)).setText("里面空空如也~");
            adapter.setEmptyView(emptyView);
        }
        // loadMoreEnd(true) ends paging and hides the end-of-list view. loadMoreComplete lets the
        // adapter ask for the next page.
        if (shoppingPage.hasNextPage()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public boolean isActive() {
        // Presenter callbacks check this, so results arriving after the fragment is removed or
        // its view is destroyed (its views unbound) are dropped.
        return isAdded() && swipeRefresh != null;
    }

    @Override
    public void onProductClick(ProductEntity product) {
        GoodsDetailActivity.start(getActivity(), product.getGoodsId(), true);
    }

    @Override
    public void onShopClick(ShoppingListEntity shop) {
        ShoppingDetailActivity.start(getActivity(), shop);
    }

    @Override
    public void onPoiSelected(PoiInfo poiInfo) {
        toolbarLocationTv.setText(poiInfo.getAdcode());
    }

    @Override
    public void showNotices(List<ArticleListEntity> articles) {
        if (articles != null && articles.size() > 0) {
            // A non-empty result replaces the notice cache. A null or empty one falls back to the
            // cached notices, and if there is no cache the marquee ends up empty.
            PreferenceStore.putValue(getActivity(), "ccb_home_notice_cache", new Gson().toJson(articles));
        } else {
            articles = new ArrayList<>();
            String cacheStr = PreferenceStore.getString(getActivity(), "ccb_home_notice_cache", "");
            if (!TextUtils.isEmpty(cacheStr)) {
                try {
                    List<ArticleListEntity> temp = new Gson().fromJson(cacheStr, new TypeToken<List<ArticleListEntity>>() {
                    }.getType());
                    if (temp != null && temp.size() > 0) {
                        articles.addAll(temp);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        if (marqueeFlipper != null) {
            // The marquee is rebuilt from scratch on every call, so old notices never stay beside
            // new ones.
            marqueeFlipper.removeAllViews();
            for (final ArticleListEntity item : articles) {
                View view = View.inflate(getActivity(), R.layout.lay_ccb_home_marquee, null);
                TextView contentTv = (TextView) findView(view, R.id.content_tv);
                ImageView pictureIv = (ImageView) findView(view, R.id.picture_iv);
                ArticleEntity article = item.getArticle();
                // An item without an article is still added as a blank row that opens the detail
                // screen.
                if (article != null) {
                    contentTv.setText(article.getTitle());
                    if (TextUtils.isEmpty(article.getImages())) {
                        pictureIv.setVisibility(View.GONE);
                    } else {
                        pictureIv.setVisibility(View.VISIBLE);
                        // Only the first pipe-separated image is loaded, at 100x100.
                        ImageLoader.loadImageSized(getActivity(), TextFormatUtils.firstPipeItem(article.getImages()), pictureIv, 100, 100);
                    }
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A marquee click can arrive after the fragment is detached, and
                        // getActivity() would then be null.
                        if (isAdded()) {
                            InformationDetailActivity.start(getActivity(), item);
                        }
                    }
                });
                marqueeFlipper.addView(view);
            }
        }
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void onAttach(Context context) {
        // Checked before super.onAttach. If the host does not implement the interface, listener
        // stays null and navigation clicks do nothing.
        if (context instanceof FragmentClickListener) {
            listener = (FragmentClickListener) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        // The four navigation entries and both toolbar icons are handled by the host activity.
        // Search opens the shopping search here.
        switch (v.getId()) {
            case R.id.delicious_food_ll:
            case R.id.go_shopping_ll:
            case R.id.nearby_dynamic_ll:
            case R.id.recent_help_ll:
            case R.id.toolbar_scan_iv:
            case R.id.toolbar_location_tv:
                if (listener != null) {
                    listener.onFragmentViewClicked(v);
                }
                break;
            case R.id.search_lay:
                HomeSearchActivity.start(getActivity(), SearchTypeEnum.GO_SHOPPING);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_ccb_home, container, false);
        // Binding must come before initViews and before the presenter's first callbacks. The
        // stored Unbinder nulls the fields in onDestroyView, which is what makes isActive return
        // false.
        unbinder = ButterKnife.bind(this, view);
        presenter = new HomePresenter(this);
        initViews();

        // Loading starts on every view creation, so returning from the back stack loads everything
        // again.
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onLoadMoreRequested() {
        // From page 10 on, no more pages are requested. Instead a footer is added whose click
        // passes the go-shopping header entry to the host, as if that entry had been tapped.
        if (shoppingPage.getCurrentPage() >= 10) {
            adapter.loadMoreEnd(true);
            View emptyView = getActivity().getLayoutInflater().inflate(R.layout.frag_ccb_home_footer, null, false);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFragmentViewClicked(findView(headerView, R.id.go_shopping_ll));
                }
            });
            adapter.addFooterView(emptyView);
        } else {
            // Asks for the next page only while shoppingPage still counts more rows than it holds.
            if (shoppingPage.hasNextPage()) {
                presenter.loadPage(shoppingPage.getNextPage());
            }
        }
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 means the next showShoppingList call replaces the list and the
        // cache instead of appending.
        shoppingPage.setCurrentPage(1L);
        presenter.loadPage(1L);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (banner != null) {
            // Turning pauses while the fragment is stopped and resumes here at the same 5-second
            // interval.
            banner.startTurning(5000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopTurning();
        }
    }
}
