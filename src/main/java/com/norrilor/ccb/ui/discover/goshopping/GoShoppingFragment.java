/*
 * Shows a collapsing header with a horizontal category strip, a grid of child categories inside
 * the list header, and a paged, pull-to-refresh list of shops. onCreateView builds the views,
 * creates a GoShoppingPresenter and asks it for categories and page 1 of the current category, and
 * the presenter answers through showCategories and showShops. currentCategoryId and shopsPage are
 * the shared state: every category click, refresh or load-more request reads or resets them before
 * calling loadShops. In delicious-food mode the strip is hidden, the category is fixed to id 3,
 * and showCategories fills the child grid from that category's children.
 */
package com.norrilor.ccb.ui.discover.goshopping;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.enum_type.SearchTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.FragmentClickListener;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.community.adapters.CategoryAdapter;
import com.norrilor.ccb.ui.community.adapters.CategoryAdapter2;
import com.norrilor.ccb.ui.community.adapters.ShopAdapter;
import com.norrilor.ccb.ui.search.HomeSearchActivity;
import com.norrilor.ccb.ui.home.home_street.CategoryCallback;
import com.norrilor.ccb.ui.home.home_street.StreetCategoryChangeActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.util.PreferenceStore;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class GoShoppingFragment extends BaseFragment implements
    SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener, CategoryCallback, ShopAdapter.OnShopClickListener,
    GoShoppingContract.ShoppingView {

  /**
   * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
   */
  Unbinder binder;
  @BindView(R.id.shop_category_rv)
  RecyclerView shopCategoryRv;
  @BindView(R.id.shops_rv)
  RecyclerView shopsRv;
  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout swipeRefresh;
  @BindView(R.id.iv_category_change)
  ImageView ivCategoryChange;
  @BindView(R.id.shop_category_fl)
  FrameLayout shopCategoryFl;
  @BindView(R.id.dynamic_detail_abl)
  AppBarLayout dynamicDetailAbl;
  @BindView(R.id.header_search_ll)
  LinearLayout headerSearchLl;
  @BindView(R.id.header_search_fl)
  FrameLayout headerSearchFl;
  @BindView(R.id.toolbar_back_iv)
  ImageView toolbarBackIv;
  @BindView(R.id.toolbar_title_iv)
  ImageView toolbarTitleIv;
  @BindView(R.id.toolbar_search_ll)
  LinearLayout toolbarSearchLl;
  @BindView(R.id.toolbar_scan_iv)
  ImageView toolbarScanIv;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  /**
   * Set only when the host context implements FragmentClickListener; while it is null, back and
   * scan clicks do nothing.
   */
  private FragmentClickListener host;
  /**
   * Created in onCreateView before any load; setPresenter can replace it.
   */
  GoShoppingContract.ShoppingPresenter presenter;

  /**
   * Drives the horizontal strip over the categories list below.
   */
  private CategoryAdapter2 categoryAdapter;

  /**
   * Paging state for the shop list: the total, the current page and the loaded shops, which
   * showShops clears or appends to.
   */
  private BasePagerBean<ShoppingListEntity> shopsPage;
  private ShopAdapter shopsAdapter;

  /**
   * Category whose shops are listed; 0 matches the 全部 entry that is kept first in categories.
   */
  private int currentCategoryId = 0;

  /**
   * Header row of the shop list that holds the child category grid.
   */
  private View headerView;
  private RecyclerView childCategoriesRv;
  /**
   * Backs the top strip; showCategories rebuilds it with the 全部 entry (id 0) first, and the
   * category change click strips that entry before handing the list on.
   */
  private List<CategoryEntity> categories;

  private CategoryAdapter childCategoryAdapter;
  /**
   * Read from the arguments in onCreateView, before initViews uses it.
   */
  private boolean isDeliciousFood;



  public GoShoppingFragment() {
  }

  /**
   * Same as newInstance(false).
   */
  public static GoShoppingFragment newInstance() {
    GoShoppingFragment fragment = new GoShoppingFragment();
    Bundle args = new Bundle();
    args.putBoolean("is_delicious_food", false);
    fragment.setArguments(args);
    return fragment;
  }

  public static GoShoppingFragment newInstance(boolean isDeliciousFood) {
    GoShoppingFragment fragment = new GoShoppingFragment();
    Bundle args = new Bundle();
    args.putBoolean("is_delicious_food", isDeliciousFood);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Wires the toolbar, the collapse fade, both category adapters and the shop list; it needs the
   * bound views and isDeliciousFood, so it runs after binding and after the arguments are read.
   */
  private void initViews() {
    //状态栏高度
    int statusHeight = ScreenUtil.getStatusBarHeight(getContext());
    // On API 21 and above the toolbar is padded by the status bar height so its content starts
    // below the status bar.
    if (Build.VERSION.SDK_INT >= 21) {
      toolbar.setPadding(0, statusHeight, 0, 0);

    }
    ((MainActivity) getActivity()).setSupportActionBar(toolbar);
    // The search box starts hidden and fades in as the header collapses.
    toolbarSearchLl.setAlpha(0);
    final float offsetHeight = ScreenUtil.dip2px(48);
    dynamicDetailAbl.addOnOffsetChangedListener(
        new AppBarLayout.OnOffsetChangedListener() {
          @Override
          public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // verticalOffset is zero when expanded and negative as the bar collapses, and
            // offset = -verticalOffset / 48dp.
            // For example, 24dp collapsed gives offset 0.5, so the title and search box are both
            // half visible. At 48dp the title is gone and the search box is fully shown.
            float offset = -verticalOffset / offsetHeight;
            Log.e("offset", "offsetHeight=" + offsetHeight + "|offset=" + offset);
            toolbarTitleIv.setAlpha(1 - offset);
            toolbarSearchLl.setAlpha(offset);
          }
        }
    );
    // The fixed id 3 is the same one showCategories looks for when it fills the child grid.
    if (isDeliciousFood) {
      // 菜谱页 直接使用美食分类的ID
      shopCategoryFl.setVisibility(View.GONE);
      currentCategoryId = 3;
    }
    shopCategoryRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    // The strip starts with only the 全部 entry until showCategories delivers the real list.
    categories = new ArrayList<>();
    categories.add(new CategoryEntity("全部", 0));
    categoryAdapter = new CategoryAdapter2(categories);
    shopCategoryRv.setAdapter(categoryAdapter);
    categoryAdapter.setOnItemClickListener(this);

    swipeRefresh.setOnRefreshListener(this);
    shopsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
    shopsRv.setHasFixedSize(true);

    // shopsPage starts with an empty list, which showShops fills.
    shopsPage = new BasePagerBean<>();
    shopsPage.setData(new ArrayList<ShoppingListEntity>());
    shopsAdapter = new ShopAdapter(shopsPage.getData());

    shopsRv.setAdapter(shopsAdapter);
    // Keeps the header with the child grid visible while the empty view is shown.
    shopsAdapter.setHeaderAndEmpty(true);
    shopsAdapter.setEnableLoadMore(true);
    // Load-more fires when the list is scrolled to within one item of its end, which calls
    // onLoadMoreRequested.
    shopsAdapter.setPreLoadNumber(1);
    shopsAdapter.setOnLoadMoreListener(this, shopsRv);
    shopsAdapter.setOnShopClickListener(this);
    headerView = View.inflate(getActivity(), R.layout.frag_go_shopping_header, null);
    childCategoriesRv = (RecyclerView) findView(headerView, R.id.child_categories_rv);
    childCategoriesRv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
    // Starts with no items; showCategories or a strip click supplies the children, and its clicks
    // also land in onItemClick.
    childCategoryAdapter = new CategoryAdapter(null);
    childCategoryAdapter.setOnItemClickListener(this);
    childCategoriesRv.setAdapter(childCategoryAdapter);
    shopsAdapter.addHeaderView(headerView);
  }

  /**
   * Requests the category list and page 1 of currentCategoryId together; in delicious-food mode
   * that is category 3.
   */
  private void loadCategories() {
    presenter.loadCategories();
    presenter.loadShops(currentCategoryId, 1);
  }

  //保存分类顺序，并按选中的分类加载商家
  @Override
  public void onCategoriesLoaded(int selectedId, List<CategoryEntity> c) {
    // The category order is saved as a JSON list of ids under "ccb_home_category". A nonzero
    // selected id that differs from the current one reloads page 1 of that category. loadCategories
    // is called in every case.
    List<Integer> actualIds = new ArrayList<>();
    for (CategoryEntity d : c) {
      actualIds.add(d.getId());
    }
    PreferenceStore.putValue(getActivity(), "ccb_home_category", new Gson().toJson(actualIds));
    if (selectedId != 0) {
      if (currentCategoryId != selectedId) {
        currentCategoryId = selectedId;
        presenter.loadShops(currentCategoryId, 1);
      }
    }
    presenter.loadCategories();
  }

  //设置分类数据
  @Override
  public void showCategories(List<CategoryEntity> c) {
    // Rebuilds the strip list with 全部 (id 0) first even when c is null, so the strip always has at
    // least that entry.
    categories.clear();
    categories.add(new CategoryEntity("全部", 0));
    if (c != null) {
      categories.addAll(c);
    }
    categoryAdapter.notifyDataSetChanged();
    // In delicious-food mode the child grid shows the children of category 3, headed by a 全部 entry
    // that carries the parent id, so choosing it lists the whole category.
    if (isDeliciousFood && c != null) {
      for (CategoryEntity entity : c) {
        if (entity.getId() == 3) {
          List<CategoryEntity> bigFoodCategories = entity.getChildCategories();
          if (bigFoodCategories != null && bigFoodCategories.size() > 0) {
            // The name check stops repeated loads from inserting a second 全部 entry, because the
            // entry is added to the entity's own child list.
            if (!bigFoodCategories.get(0).getName().equals("全部")) {
              CategoryEntity copy = new CategoryEntity("全部", entity.getId());
              bigFoodCategories.add(0, copy);
            }
          }
          childCategoryAdapter.setSelectedId(entity.getId());
          childCategoryAdapter.setCategories(bigFoodCategories);
          break;
        }
      }
    }
  }

  //显示商家（美食）列表
  @Override
  public void showShops(BasePagerBean<ShoppingListEntity> data) {
    // A null response or an empty page caps the total at the shops of the earlier pages, 25 per
    // page, so paging stops; for example an empty page 3 sets the total to 50.
    if (data != null) {
      shopsPage.setTotal(data.getTotal());
      List<ShoppingListEntity> shops = data.getData();
      if (shops != null && shops.size() > 0) {
        // Only page 1 replaces the list and is cached as JSON under ccb_home_shop_cache; later
        // pages are appended.
        if (shopsPage.getCurrentPage() == 1) {
          shopsPage.getData().clear();
          PreferenceStore.putValue(getActivity(), "ccb_home_shop_cache", new Gson().toJson(shops));
        }
        shopsPage.getData().addAll(shops);
      } else {
        shopsPage.setTotal((shopsPage.getCurrentPage() - 1) * 25);
      }
    } else {
      shopsPage.setTotal((shopsPage.getCurrentPage() - 1) * 25);
    }
    // The empty view is inflated once, the first time the list is found empty.
    if (shopsPage.getData().size() <= 0 && shopsAdapter.getEmptyView() == null) {
      View empty = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, shopsRv, false);
      ((TextView) empty.findViewById(R.id.empty_msg_tv)).setText("里面空空如也~");
      shopsAdapter.setEmptyView(empty);
    }
    // loadMoreComplete re-arms load-more for the next page, while loadMoreEnd(false) marks the end
    // of the list and shows the end footer.
    if (shopsPage.hasNextPage()) {
      shopsAdapter.loadMoreComplete();
    } else {
      shopsAdapter.loadMoreEnd(false);
    }
    shopsAdapter.notifyDataSetChanged();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof FragmentClickListener) {
      host = (FragmentClickListener) context;
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_go_shopping, container, false);
    binder = ButterKnife.bind(this, view);
    // The presenter must exist before loadCategories uses it.
    presenter = new GoShoppingPresenter(this);
    isDeliciousFood = getArguments() != null && getArguments().getBoolean("is_delicious_food", false);
    initViews();
    loadCategories();
    return view;
  }


  @OnClick({R.id.iv_category_change, R.id.toolbar_back_iv, R.id.toolbar_scan_iv, R.id.toolbar_search_ll, R.id.header_search_ll})
  protected void onViewClicked(View view) {
    // Before opening the category editor the leading 全部 entry (id 0) is removed, so only real
    // categories go along with the presenter's cached list; the fragment itself is passed as the
    // CategoryCallback that receives onCategoriesLoaded.
    if (view.getId() == R.id.iv_category_change) {
      if (categories != null && categories.size() > 0) {
        if (categories.get(0).getId() == 0) {
          categories.remove(0);
        }
      }
      StreetCategoryChangeActivity.start(getActivity(), this, GoShoppingPresenter.cachedCategories, categories);
    } else if (view.getId() == R.id.toolbar_back_iv) {
      if (host != null) {
        host.onFragmentViewClicked(view);
      }
    } else if (view.getId() == R.id.toolbar_scan_iv) {
      if (host != null) {
        host.onFragmentViewClicked(view);
      }
    } else if (view.getId() == R.id.toolbar_search_ll || view.getId() == R.id.header_search_ll) {
      HomeSearchActivity.start(getActivity(), SearchTypeEnum.GO_SHOPPING);
    }
  }

  @Override
  public void setPresenter(GoShoppingContract.ShoppingPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void showLoading() {
    swipeRefresh.setRefreshing(true);
  }

  @Override
  public void dismissLoading() {
    swipeRefresh.setRefreshing(false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the views bound in onCreateView.
    binder.unbind();
  }

  @Override
  public void onError(ExceptionHandle.CCBException e) {
    // Shows the exception message as a toast.
    ToastUtils.showToast(e.getMessage());
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Clicks arrive from two adapters: the top strip and the child grid in the list header.
    if (adapter == categoryAdapter) {
      CategoryEntity c = categoryAdapter.getItem(position);
      int categoryId = c.getId();
      // Selecting a new strip category fills the child grid with its children, headed by a 全部
      // entry for the parent id, and loads page 1 of its shops; clicking the current category does
      // nothing.
      if (categoryId != currentCategoryId) {
        currentCategoryId = categoryId;
        categoryAdapter.setSelectedId(currentCategoryId);
        categoryAdapter.notifyDataSetChanged();
        List<CategoryEntity> bigFoodCategories = c.getChildCategories();
        if (bigFoodCategories != null && bigFoodCategories.size() > 0) {
          if (!bigFoodCategories.get(0).getName().equals("全部")) {
            CategoryEntity copy = new CategoryEntity("全部", categoryId);
            bigFoodCategories.add(0, copy);
          }
        }
        childCategoryAdapter.setSelectedId(categoryId);
        childCategoryAdapter.setCategories(bigFoodCategories);
        shopsPage.setCurrentPage(1);
        presenter.loadShops(currentCategoryId, 1);
      }
    } else if (adapter == childCategoryAdapter) {
      CategoryEntity c = (CategoryEntity) childCategoryAdapter.getItem(position);
      int categoryId = c.getId();
      // An id of -1 in the child grid only resets the grid's data and loads nothing.
      if (categoryId == -1) {
        childCategoryAdapter.resetData();
      } else {
        // Any other child id becomes the current category and reloads from page 1, while the strip
        // selection stays as it was.
        if (categoryId != currentCategoryId) {
          currentCategoryId = categoryId;
          childCategoryAdapter.setSelectedId(currentCategoryId);
          childCategoryAdapter.notifyDataSetChanged();
          shopsPage.setCurrentPage(1);
          presenter.loadShops(currentCategoryId, 1);
        }
      }
    }
  }

  @Override
  public void onLoadMoreRequested() {
    // Asks for the next page only while shopsPage reports more pages.
    if (shopsPage.hasNextPage()) {
      presenter.loadShops(currentCategoryId, shopsPage.getNextPage());
    }
  }

  @Override
  public void onProductClick(ProductEntity entity) {
    // Opens the goods detail page for the product's goods id.
    GoodsDetailActivity.start(getActivity(), entity.getGoodsId(), true);
  }

  @Override
  public void onRefresh() {
    // Pull-to-refresh reloads page 1 of the current category, and showShops then replaces the
    // list.
    shopsPage.setCurrentPage(1);
    presenter.loadShops(currentCategoryId, 1);
  }

  @Override
  public boolean isActive() {
    // True only while the fragment is added to an activity.
    return isAdded();
  }

  //处理商铺（美食）点击事件
  @Override
  public void onShopClick(ShoppingListEntity entity) {
    // Opens the detail screen for the clicked shop.
    ShoppingDetailActivity.start(getActivity(), entity);
  }
}
