/*
 * Shows one shop category's products in a pull-to-refresh, paged RecyclerView. onCreateView takes
 * the display mode from the category and picks ProductService for the list modes or
 * SampleProductService for the others. initViews then builds the adapter and layout manager from
 * that mode, and onRefresh starts the first request. Refresh and load-more both go through
 * loadData, and each response is merged by handleBean into the list that pagerBean and the adapter
 * share. A tap on an item opens the goods detail screen, and a tap on its add-to-cart child passes
 * the product to the ProductSpecListener.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.all_seller_product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.enum_type.DiscountStateEnum;
import com.norrilor.ccb.data.enum_type.ShowTypeEnum;
import com.norrilor.ccb.http.ccb.ProductService;
import com.norrilor.ccb.http.ccb.SampleProductService;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 按分类的商品显示方式展示某家街店的商品列表，
 * 依据分类中设置的商品显示方式选择对应的布局和数据服务.
 */

public class CategoryProductListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener {

  /**
   * The fields are assigned directly; category and sortMode also go into the arguments, which
   * onCreate reads back after recreation. category may be null: then the list uses the
   * image-and-text layout and loadData requests nothing. productSpecListener may also be null.
   */
  public static Fragment newInstance(CategoryEntity category, int sortMode, ProductSpecListener productSpecListener) {
    CategoryProductListFragment fragment = new CategoryProductListFragment();
    fragment.category = category;
    fragment.sortMode = sortMode;
    fragment.productSpecListener = productSpecListener;
    Bundle args = new Bundle();
    args.putSerializable("category", category);
    args.putInt("sortMode", sortMode);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // productSpecListener has no argument entry, so a fragment recreated from its arguments keeps
    // it null, and onItemChildClick then skips the callback.
    if (getArguments() != null) {
      category = (CategoryEntity) getArguments().getSerializable("category");
      sortMode = getArguments().getInt("sortMode");
    }
  }

  /**
   * These are bound in onCreateView and nulled by the unbinder in onDestroyView, so callbacks that
   * touch them check isAdded first.
   */
  @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefresh;
  @BindView(R.id.rv_product) RecyclerView rvProduct;
  @BindView(R.id.rl_parent) RelativeLayout rlParent;

  /**
   * Set in onCreateView together with the matching service; it also decides how handleBean
   * computes the adapter's last position.
   */
  private boolean useProductService;
  private CompositeDisposable disposables;
  /**
   * Its data list is the same list object handed to the adapter, so handleBean's changes show up
   * after notifyDataSetChanged.
   */
  private BasePagerBean<ProductEntity> pagerBean;
  private ProductAdapter adapter;
  private CategoryEntity category;
  /**
   * Only the two-column grid uses it; it is created lazily and outlives a single view hierarchy.
   */
  private View emptyView;

  private ProductService productService;
  private SampleProductService sampleProductService;

  // 商品显示方式，取自分类的商品显示方式
  private int showType;
  private int sortMode;
  private double selectedPrice;
  private ProductEntity selectedProduct;
  private ProductSpecListener productSpecListener;
  Unbinder unbinder;

  /**
   * Must run after onCreateView has set showType, because both the item layout and the adapter
   * mode are read from it.
   */
  private void initViews() {

    swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main_color));
    swipeRefresh.setOnRefreshListener(this);

    pagerBean = new BasePagerBean<>();
    pagerBean.setCurrentPage(0);
    pagerBean.setData(new ArrayList<>());

    adapter = new ProductAdapter(getItemLayoutRes(), pagerBean.getData(), getContext());
    adapter.setOnItemChildClickListener(this);
    adapter.setOnItemClickListener(this);
    adapter.setOnLoadMoreListener(this, rvProduct);
    adapter.setShowType(resolveShowType());
    // Declared as LinearLayoutManager because GridLayoutManager extends it, so both branches can
    // assign it.
    LinearLayoutManager layoutManager = null;
    // The grid gets no adapter empty view; for that mode updateEmptyView lays its own view over
    // rlParent instead.
    if(showType == ShowTypeEnum.DOUBLE.getValue()){
      layoutManager = new GridLayoutManager(getContext(),2);
    } else {
      View empty = View.inflate(getContext(), R.layout.cm_empty, null);
      ((TextView) empty.findViewById(R.id.empty_msg_tv)).setText("里面空空如也~");
      adapter.setEmptyView(empty);
      layoutManager = new LinearLayoutManager(getContext());
    }
    rvProduct.setAdapter(adapter);
    rvProduct.setLayoutManager(layoutManager);
  }

  /**
   * ROUTINE and DOUBLE share the single-item layout, VERTICAL and VIDEO have their own, and a null
   * category or any other value gets the image-and-text layout.
   */
  private int getItemLayoutRes() {
    //如果类别空的话
    int itemRes = 0;
    if (category == null) {
      //没有分类时使用图文布局
      itemRes = R.layout.cm_display_img_text;
    } else if(showType == ShowTypeEnum.ROUTINE.getValue() || showType == ShowTypeEnum.DOUBLE.getValue()){
      itemRes = R.layout.cm_display_list_model_single;
    } else if(showType == ShowTypeEnum.VERTICAL.getValue()){
      itemRes = R.layout.cm_display_list_model_list;
    }else if (showType == ShowTypeEnum.IMAGE_AND_TEXT.getValue()){
      itemRes = R.layout.cm_display_img_text;
    }else if (showType == ShowTypeEnum.VIDEO.getValue()){
      itemRes = R.layout.cm_display_video;
    } else {
      itemRes = R.layout.cm_display_img_text;
    }
    return itemRes;
  }

  /**
   * Turns the stored int into the enum the adapter binds by: a null category gives IMAGE_AND_TEXT,
   * and a value that matches no case gives ROUTINE.
   */
  private ShowTypeEnum resolveShowType() {
    ShowTypeEnum showType = null;
    if (category == null) {
      showType = ShowTypeEnum.IMAGE_AND_TEXT;
    } else if(this.showType == ShowTypeEnum.ROUTINE.getValue()){
      showType = ShowTypeEnum.ROUTINE;
    } else if(this.showType == ShowTypeEnum.DOUBLE.getValue()){
      showType = ShowTypeEnum.DOUBLE;
    } else if(this.showType == ShowTypeEnum.VERTICAL.getValue()){
      showType = ShowTypeEnum.VERTICAL;
    }else if (this.showType == ShowTypeEnum.IMAGE_AND_TEXT.getValue()){
      showType = ShowTypeEnum.IMAGE_AND_TEXT;
    }else if (this.showType == ShowTypeEnum.VIDEO.getValue()){
      showType = ShowTypeEnum.VIDEO;
    } else {
      showType = ShowTypeEnum.ROUTINE;
    }
    return showType;
  }

  /**
   * 加载商品数据，根据显示方式调用
   * loadSellerProducts()或loadSampleProducts().
   */
  private void loadData() {
    // Without a category no request is made, so a refresh or a load-more does nothing.
    if (category != null) {
      if (useProductService) {
        loadSellerProducts();
      } else {
        loadSampleProducts();

      }
    }
  }

  /**
   * Sends seller id, category id, an empty keyword, the sort mode, the next page and the page
   * size. The network work runs on the io scheduler and the result arrives on the main thread. The
   * disposable joins disposables so that onDestroyView can cancel it.
   */
  private void loadSellerProducts() {

    // 按卖家ID、类别ID、关键字和排序方式请求商品列表
    disposables.add(
        productService.getProductListBySeller(category.getMemberId(), category.getId(), "",
            sortMode,
            pagerBean.getNextPage(), pagerBean.getPageSize())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ProductEntity>>>() {
              @Override
              public void onNext(@NonNull BaseBean<BasePagerBean<ProductEntity>> bean) {
                //处理请求得到的商品结果数据，将其保存到pagerBean这个数组中，并用
                //adapter.notifyDataSetChanged();来更新商品展示的界面效果
                handleBean(bean);
              }

              @Override
              public void onError(@NonNull Throwable throwable) {
                // The fragment may have lost its views by the time the error arrives, so the UI is
                // touched only while it is added.
                if (isAdded()) {
                  swipeRefresh.setRefreshing(false);
                  adapter.loadMoreFail();
                  // Lowers the page counter by one after the failed request, and loadMoreFail puts
                  // the adapter's load-more footer into its failed state.
                  pagerBean.setCurrentPage(pagerBean.getCurrentPage() - 1);
                  //更新空视图
                  updateEmptyView();
                  ToastUtils.showThrowable(throwable);
                }
              }

              @Override
              public void onComplete() {

              }
            })
    );
  }

  /**
   * Unlike ProductService, this call also sends the login token and passes the seller id
   * as a string.
   */
  private void loadSampleProducts() {
    // Same flow and error handling as loadSellerProducts; only the service and its parameters
    // differ.
    disposables.add(
        sampleProductService
            .getProductListBySeller(ImHelper.getToken(), "" + category.getMemberId(),
                category.getId(), "",
                sortMode, pagerBean.getNextPage(), pagerBean.getPageSize())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ProductEntity>>>() {
              @Override
              public void onNext(@NonNull BaseBean<BasePagerBean<ProductEntity>> bean) {
                handleBean(bean);
              }

              @Override
              public void onError(@NonNull Throwable throwable) {
                if (isAdded()) {
                  swipeRefresh.setRefreshing(false);
                  adapter.loadMoreFail();
                  pagerBean.setCurrentPage(pagerBean.getCurrentPage() - 1);
                  updateEmptyView();
                  ToastUtils.showThrowable(throwable);
                }
              }

              @Override
              public void onComplete() {

              }
            })
    );
  }

  // 处理请求得到的商品结果数据，将其保存到pagerBean这个数组中，并用adapter.notifyDataSetChanged();来更新商品展示的界面效果
  private void handleBean(@NonNull BaseBean<BasePagerBean<ProductEntity>> bean) {
    // Stops the refresh spinner for every response, but changes the list only when the response
    // succeeded and carries data.
    if (isAdded() && bean != null) {
      swipeRefresh.setRefreshing(false);
      if (bean.isSuccess()) {
        if (bean.getData() != null && bean.getData().getData() != null) {
          // A response that arrives while currentPage is 1 replaces the list; any later page is
          // appended to it.
          if (pagerBean.getCurrentPage() == 1) {
            pagerBean.getData().clear();
          }
          pagerBean.setTotal(bean.getData().getTotal());
          pagerBean.getData().addAll(bean.getData().getData());
          // 记录最后一项的位置，用于设置底部边距
          if(useProductService) {
            adapter.setLastPosition(pagerBean.getData().size() - 1);
          } else {
            adapter.setLastPosition(pagerBean.getData().size());
          }
          // 是否有下一页数据
          if (pagerBean.hasNextPage()) {
            adapter.loadMoreComplete();
          } else {
            adapter.loadMoreEnd();
          }
          // 更新所有商品域
          adapter.notifyDataSetChanged();
          // 更新空视图
          updateEmptyView();
        }
      } else {
        // A failed response keeps the current list and only shows the error.
        ToastUtils.showBeanError(bean, false);
      }
    }
  }

  // 更新空视图
  private void updateEmptyView() {
      // Only the grid mode with an empty list gets the overlay; every other case removes it.
      if(pagerBean.getData().size() == 0 && showType == ShowTypeEnum.DOUBLE.getValue()) {
        if (emptyView == null) {
          emptyView = View.inflate(getContext(), R.layout.cm_empty, null);
          // MATCH_PARENT inside rlParent makes the view cover the whole list area.
          RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                  RelativeLayout.LayoutParams.MATCH_PARENT);
          emptyView.setLayoutParams(params);
        }
        // 将空部件emptyView从父容器中移除掉
        if(emptyView != null) {
          // addView throws if the child already has a parent, which may be the rlParent of an
          // earlier view hierarchy, so the view is detached first.
          ViewParent viewParent = emptyView.getParent();
          if(viewParent != null) {
            ((ViewGroup)viewParent).removeView(emptyView);
          }
        }
        // 将空部件emptyView加入到父容器rlParent中
        rlParent.addView(emptyView);
      } else {
        //将空部件emptyView从父容器中移除掉
        if(emptyView != null) {
          ViewParent viewParent = emptyView.getParent();
          if(viewParent != null) {
            ((ViewGroup)viewParent).removeView(emptyView);
          }
        }
      }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflated with a null root, so the layout's root does not get layout params from a parent.
    View view = inflater.inflate(R.layout.fragment_category_product_list, null);
    unbinder = ButterKnife.bind(this, view);
    // A new container for each view hierarchy, since onDestroyView clears the previous one.
    disposables = new CompositeDisposable();

    // 没有分类时使用普通显示方式，否则取分类的商品显示方式
    if(category == null) {
      showType = ShowTypeEnum.ROUTINE.getValue();
    } else {
      showType = category.getProductShowType();
    }
    //根据显示方式选择加载商品的服务
    if(showType == ShowTypeEnum.ROUTINE.getValue() ||
            showType == ShowTypeEnum.DOUBLE.getValue() ||
            showType == ShowTypeEnum.VERTICAL.getValue()) {
      useProductService = true;
      productService = CCBApplication.getInstance().getAppComponent().productService();
    } else {
      useProductService = false;
      sampleProductService = CCBApplication.getInstance().getAppComponent().sampleProductService();
    }
    //初始化控件
    initViews();
    //开始商品数据信息的请求
    onRefresh();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // This nulls the bound views, so pending requests are cleared first; onCreateView loads again.
    disposables.clear();
    unbinder.unbind();
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // Positions index the list shared with the adapter; only the add-to-cart button is registered
    // as a child click, and only for products that are not the user's own.
    selectedProduct = pagerBean.getData().get(position);
    if (selectedProduct != null) {
      // Any discount state at or above DISCOUNT counts as discounted, so the discount price is
      // used.
      if (selectedProduct.getDiscountState() >= DiscountStateEnum.DISCOUNT.getValue()) {
        selectedPrice = selectedProduct.getDiscountPrice();
      } else {
        selectedPrice = selectedProduct.getGoodsPrice();
      }
      //点击加入购物车(+)号后，回调获取商品规格
      if (productSpecListener != null) {
        productSpecListener.getProductSpecMapping(selectedProduct);
      }
    }
  }

  // 在商品展示的界面中监听点击某个商品对应的位置
  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    ProductEntity product = pagerBean.getData().get(position);
    if (product != null) {
      // The list modes open the detail screen with goodsId and true; image-and-text and video pass
      // the entity id and false; any other mode passes the entity id and true.
      if(showType == ShowTypeEnum.ROUTINE.getValue() || showType == ShowTypeEnum.DOUBLE.getValue() || showType == ShowTypeEnum.VERTICAL.getValue()) {
        GoodsDetailActivity.start(getContext(), product.getGoodsId(), true);
      } else if (showType == ShowTypeEnum.IMAGE_AND_TEXT.getValue() || showType == ShowTypeEnum.VIDEO.getValue()) {
        // 图文并茂和视频播放，进入到商品的详细信息展示界面
        GoodsDetailActivity.start(getContext(), product.getId(), false);
      } else {
        GoodsDetailActivity.start(getContext(), product.getId(), true);
      }
    }
  }

  @Override
  public void onLoadMoreRequested() {
    // Fired by the adapter when the list is scrolled to its end while load-more is enabled.
    loadData();
  }

  @Override
  public void onRefresh() {
    // Resets the counter to 0, as initViews does, before loading again.
    pagerBean.setCurrentPage(0);
    loadData();
  }
}
