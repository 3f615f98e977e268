/*
 * Shows a shop's goods library: a category list on one side and the selected category's products,
 * paged, on the other. Each resume fetches the categories, and showCategories picks a category and
 * loads page 1 of its products. Pull-to-refresh restarts at page 1, and the adapter's load-more
 * footer asks for the next page. Edit mode swaps the bottom bar for a delete bar; checked rows are
 * confirmed in a dialog, deleted on the server, then removed locally. Every request joins one
 * CompositeDisposable, delivers on the main thread and is ignored once the fragment is detached.
 */
package com.norrilor.ccb.ui.personal.shop.goods.manage;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.enum_type.DiscountStateEnum;
import com.norrilor.ccb.data.enum_type.ProductStateEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.GoodsService;
import com.norrilor.ccb.http.ccb.ProductService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.personal.shop.goods.detail_1.GoodsDetailActivity;
import com.norrilor.ccb.ui.personal.shop.goods.manage.adapter.CategoryAdapter;
import com.norrilor.ccb.ui.personal.shop.goods.manage.adapter.GoodsLibraryAdapter;
import com.norrilor.ccb.util.AnimationHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;
import com.norrilor.ccb.dialog.CcbAlertDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GoodsLibraryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Holds every request subscription so onDestroyView can cancel all in-flight calls with one
     * clear().
     */
    private CompositeDisposable disposables;
    private CategoryService categoryService;
    private GoodsService goodsService;
    private ProductService productService;
    private AppComponent appComponent;
    private CategoryAdapter categoryAdapter;
    private GoodsLibraryAdapter goodsAdapter;
    /**
     * Paging state plus the product list; the adapter is built from this list in initViews, and
     * currentPage 1 tells showProducts to replace rather than append.
     */
    private BasePagerBean<ProductEntity> pager;
    /**
     * Rows chosen for deletion, collected when the delete button is pressed and removed locally
     * only after the server confirms; cleared when the user switches category.
     */
    private List<ProductEntity> selectedProducts;
    /**
     * Category whose products are shown; null until the first non-empty category load, which is
     * why onRefresh falls back to loadCategories.
     */
    private CategoryEntity selectedCategory;
    @BindView(R.id.swipe_refresh)
    ScrollChildSwipeRefreshLayout swipeRefresh;
    @BindView(R.id.category_rv)
    RecyclerView categoryRv;
    @BindView(R.id.goods_rv)
    RecyclerView goodsRv;
    @BindView(R.id.goods_area_layout)
    LinearLayout goodsAreaLayout;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.delete_btn)
    TextView deleteBtn;
    @BindView(R.id.delete_lay)
    FrameLayout deleteLay;
    @BindView(R.id.add_goods_btn)
    TextView addGoodsBtn;
    @BindView(R.id.delete_goods_btn)
    TextView deleteGoodsBtn;
    @BindView(R.id.bottom_layout)
    FrameLayout bottomLayout;
    // -1 selects the discount list
    private int shelvesId = 0;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, after the pending
     * requests are cleared.
     */
    Unbinder unbinder;

    /**
     * Leaves shelvesId at 0, so the empty view gets the goods-specific message and action text.
     */
    public static GoodsLibraryFragment newInstance() {

        return new GoodsLibraryFragment();
    }

    /**
     * 初始化
     */
    private void initViews() {
        // Runs from onCreateView right after ButterKnife.bind, so every bound view is non-null
        // here; the services come from the application-wide component.
        appComponent = CCBApplication.getInstance().getAppComponent();
        disposables = new CompositeDisposable();
        categoryService = appComponent.categoryService();
        goodsService = appComponent.goodsService();
        productService = appComponent.productService();
        selectedProducts = new ArrayList<>();
        //设置下拉刷新
        swipeRefresh.setOnRefreshListener(this);
        // The category list stays hidden until showCategories receives a non-empty list.
        categoryRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        categoryRv.setVisibility(View.GONE);
        goodsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The pager starts empty, so the adapter first shows the empty view below until a page
        // arrives.
        pager = new BasePagerBean<>();
        pager.setData(new ArrayList<ProductEntity>());
        goodsAdapter = new GoodsLibraryAdapter(pager.getData());
        // The message and action texts are replaced only when shelvesId is 0; any other value
        // keeps the layout's own texts.
        View view = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, null);
        TextView emptyTv = view.findViewById(R.id.empty_msg_tv);
        if (shelvesId == 0) {
            emptyTv.setText(R.string.goods_empty_msg);
        }
        TextView operatorTv = view.findViewById(R.id.empty_operator_tv);
        if (shelvesId == 0) {
            operatorTv.setText(R.string.goods_add_goods_now);
        }
        // The empty view's action opens the add-goods screen whatever the shelf.
        operatorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.startForAdd(getActivity(), true, true);
            }
        });
        goodsAdapter.setEmptyView(view);
        goodsAdapter.setEnableLoadMore(true);
        goodsAdapter.setSelectedCategoryId(shelvesId);
        // Binding to goodsRv makes the adapter call onLoadMoreRequested when the footer scrolls
        // into view.
        goodsAdapter.setOnLoadMoreListener(this, goodsRv);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductEntity entity = goodsAdapter.getItem(position);
                // The currently selected category is attached to the row before the detail screen
                // opens, so that screen receives the category along with the product.
                entity.setCategoryEntity(selectedCategory);
                GoodsDetailActivity.startForDisplay(getActivity(), entity, true, true);
            }
        });
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProductEntity entity = goodsAdapter.getItem(position);
                // Edit opens the editor; the shelves button calls saveProduct with isUpdate false,
                // which moves the row locally on success; the update button resubmits and only
                // shows a toast.
                if (view.getId() == R.id.operator_edit_tv) {
                    entity.setCategoryEntity(selectedCategory);
                    GoodsDetailActivity.startForEdit(getActivity(), entity, true, true);
                } else if (view.getId() == R.id.operator_shelves_tv) {
                    saveProduct(entity.getId(), false);
                } else if (view.getId() == R.id.operator_update_tv) {
                    saveProduct(entity.getId(), true);
                }
            }
        });
        goodsRv.setAdapter(goodsAdapter);
        // deleteLay has no height until its first layout, and hideDeleteBar translates by that
        // height, so hiding waits for layout. The listener removes itself to run once, using the
        // older method name before Jelly Bean.
        deleteLay.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            deleteLay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            deleteLay.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        hideDeleteBar();
                    }
                });
        // Same one-shot pattern for the bottom bar: once laid out, it slides to translation 0 so
        // it starts shown.
        bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            bottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            bottomLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        showBottomBar();
                    }
                });
    }

    private void showLoading() {
        swipeRefresh.setRefreshing(true);
    }

    private void hideLoading() {
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Fetches the category list. On a success code it hands the data to showCategories; any other
     * code, a null body or a thrown error becomes a toast. The isAdded checks keep callbacks away
     * from views after detach.
     */
    private void loadCategories() {
        Observable observable = categoryService.getListByParentId(ImHelper.getToken(), 1, -1, 1);
        DisposableObserver observer = new DisposableObserver() {
            @Override
            public void onNext(Object obj) {

                // The observable is untyped, so the payload is cast here to the category list
                // wrapper.
                BaseBean<List<CategoryEntity>> entity = (BaseBean<List<CategoryEntity>>) obj;
                if (isAdded()) {
                    if (entity != null) {
                        if (entity.getCode() == CCBCode.CCB_SUCCESS) {
                            showCategories(entity.getData());
                        } else {
                            showError(ExceptionHandle.handleException(entity.getCode()));
                        }
                    } else {
                        showError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isAdded()) {
                    showError(ExceptionHandle.handleException(e));
                }
            }

            @Override
            public void onComplete() {
            }
        };
        disposables.add((Disposable) observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer));
    }

    /**
     * A null or empty list only stops the refresh spinner. The adapter and its click listener are
     * created once; later calls just swap in the new data.
     */
    private void showCategories(List<CategoryEntity> categories) {
        if (categories != null && categories.size() > 0) {
            if (categoryRv.getVisibility() == View.GONE) {
                categoryRv.setVisibility(View.VISIBLE);
            }
            if (categoryAdapter == null) {
                categoryAdapter = new CategoryAdapter(categories);
                categoryRv.setAdapter(categoryAdapter);
                categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Objects are compared by reference. Picking a different category clears
                        // any pending deletion set, moves the checked flag, and reloads from page
                        // 1.
                        if (selectedCategory != categoryAdapter.getItem(position)) {
                            selectedProducts.clear();
                            selectedCategory.setChecked(false);
                            selectedCategory = categoryAdapter.getItem(position);
                            selectedCategory.setChecked(true);
                            categoryAdapter.notifyDataSetChanged();
                            onRefresh();
                        }
                    }
                });
            } else {
                categoryAdapter.setNewData(categories);
            }
            // A fresh list holds new objects, so the old selection is matched by id: if id 7 was
            // selected and the new list has id 7, that new object becomes selected. With no match
            // the old object stays selected and its id is still used to load.
            if (selectedCategory != null) {
                for (CategoryEntity temp : categories) {
                    if (temp.getId() == selectedCategory.getId()) {
                        selectedCategory = temp;
                    }
                }
            } else {
                selectedCategory = categories.get(0);
            }
            selectedCategory.setChecked(true);
            categoryAdapter.notifyDataSetChanged();
            // Resetting to page 1 makes showProducts replace the list instead of appending to it.
            pager.setCurrentPage(1L);
            loadProducts(selectedCategory.getId(), "", 1);
        } else {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Requests one page of the current user's products for categoryId; every caller in this
     * fragment passes an empty keyword.
     */
    private void loadProducts(int categoryId, String keyword, long page) {
        // Pages hold 25 items. shelvesId -1 asks for discounted products only; otherwise all discount
        // states are returned.
        Observable observable = goodsService.getMyProductList(ImHelper.getToken(),
                categoryId, ProductStateEnum.NONE.getValue(), keyword, shelvesId == -1
                        ? DiscountStateEnum.DISCOUNT.getValue() : DiscountStateEnum.All.getValue(),
                page, 25);
        // On a success code the page goes to showProducts; other codes or a null body only toast,
        // without calling loadMoreFail.
        DisposableObserver observer = new DisposableObserver<BaseBean<BasePagerBean<ProductEntity>>>() {
            @Override
            public void onNext(BaseBean<BasePagerBean<ProductEntity>> entity) {

                if (isAdded()) {
                    if (entity != null) {
                        if (entity.getCode() == CCBCode.CCB_SUCCESS) {
                            showProducts(entity.getData());
                        } else {
                            showError(ExceptionHandle.handleException(entity.getCode()));
                        }
                    } else {
                        showError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isAdded()) {
                    swipeRefresh.setRefreshing(false);
                    // A failed load-more returns to the last loaded page and lets the footer retry it.
                    if (goodsAdapter.isLoading()) {
                        pager.setCurrentPage(pager.getCurrentPage() - 1);
                        goodsAdapter.loadMoreFail();
                    }
                    showError(ExceptionHandle.handleException(e));
                }
            }

            @Override
            public void onComplete() {
            }
        };
        disposables.add((Disposable) observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer));
    }

    /**
     * Page 1 replaces the list and later pages append: after a page-1 load of 25 rows, page 2 with
     * 25 more leaves 50. The server's total feeds hasNextPage, which picks the footer state.
     */
    private void showProducts(BasePagerBean<ProductEntity> products) {
        swipeRefresh.setRefreshing(false);
        if (products != null) {
            pager.setTotal(products.getTotal());
            if (products.getData() != null) {
                if (pager.getCurrentPage() == 1L) {
                    pager.getData().clear();
                }
                pager.getData().addAll(products.getData());
            }
            goodsAdapter.notifyDataSetChanged();
            // In edit mode the bars follow the row count: an empty list brings back the
            // add/delete-goods bar, otherwise the delete bar is shown.
            if (goodsAdapter.isEditMode()) {
                if (pager.getData().size() == 0) {
                    hideDeleteBar();
                    showBottomBar();
                } else {
                    hideBottomBar();
                    showDeleteBar();
                }
            }
            if (pager.hasNextPage()) {
                goodsAdapter.loadMoreComplete();
            } else {
                // Passing true hides the end-of-list footer instead of showing a "no more" view.
                goodsAdapter.loadMoreEnd(true);
            }
        }
    }

    private void showError(ExceptionHandle.CCBException ex) {
        ToastUtils.showToast(ex.getMessage());
    }

    /**
     * ids is the comma-separated list built in onClick. Only a success code calls
     * removeSelectedProducts, which relies on selectedProducts still holding the rows gathered
     * when the dialog was confirmed.
     */
    private void deleteProducts(String ids) {
        Observable observable = goodsService.delete(ImHelper.getToken(), ids);
        DisposableObserver observer = new DisposableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> entity) {

                if (isAdded()) {
                    if (entity != null) {
                        if (entity.getCode() == CCBCode.CCB_SUCCESS) {
                            removeSelectedProducts();
                        } else {
                            showError(ExceptionHandle.handleException(entity.getCode()));
                        }
                    } else {
                        showError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isAdded()) {
                    showError(ExceptionHandle.handleException(e));
                }
            }

            @Override
            public void onComplete() {
            }
        };
        disposables.add((Disposable) observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer));
    }

    /**
     * isUpdate true only shows a toast. false also moves the row to the current shelf (shelvesId).
     * The spinner is hidden in both onError and onComplete, because RxJava calls exactly one of
     * them.
     */
    private void saveProduct(final long productId, final boolean isUpdate) {
        // The pull-to-refresh spinner doubles as the progress indicator here.
        showLoading();
        Observable observable = null;
        if (shelvesId == -1) {
            // discount starts one minute ago and lasts 3650 days
            observable = productService.addDiscount(ImHelper.getToken(), productId,
                    System.currentTimeMillis() - 60000L,
                    315360000000L + System.currentTimeMillis());
        } else {
            // Puts the product on the shelf given by shelvesId.
            observable = productService.add(ImHelper.getToken(), shelvesId, productId);
        }
        DisposableObserver observer = new DisposableObserver<BaseBean<Long>>() {
            @Override
            public void onNext(BaseBean<Long> entity) {
                if (isAdded()) {
                    if (entity != null) {
                        if (entity.getCode() == CCBCode.CCB_SUCCESS) {
                            if (isUpdate) {
                                ToastUtils.showToastRes(R.string.update_success);
                            } else {
                                // Updates the row in place rather than reloading the page.
                                updateProductCategory(productId);
                            }
                        } else {
                            showError(ExceptionHandle.handleException(entity.getCode()));
                        }
                    } else {
                        showError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                    }
                }
            }

            // A failure only stops the spinner; no message is shown.
            @Override
            public void onError(Throwable e) {
                if (isAdded()) {
                    hideLoading();
                }
            }

            @Override
            public void onComplete() {
                if (isAdded()) {
                    hideLoading();
                }
            }
        };
        disposables.add((Disposable) observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer));
    }

    /**
     * Finds the first row with a matching id, sets its category to shelvesId and redraws only that
     * row; if no row matches, only the toast appears.
     */
    private void updateProductCategory(long productId) {
        ToastUtils.showToastRes(R.string.shelves_success);
        List<ProductEntity> productEntityList = goodsAdapter.getData();
        for (int i = 0; i < productEntityList.size(); i++) {
            if (productEntityList.get(i).getId() == productId) {
                productEntityList.get(i).setProductCategoryId(shelvesId);
                goodsAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * removeAll matches by ProductEntity equality, and the entries of selectedProducts are the
     * same objects taken from the list in onClick. The pager total is not changed here, so
     * hasNextPage still counts the deleted rows.
     */
    private void removeSelectedProducts() {
        goodsAdapter.getData().removeAll(selectedProducts);
        goodsAdapter.notifyDataSetChanged();
        if (goodsAdapter.isEditMode()) {
            if (pager.getData().size() == 0) {
                hideDeleteBar();
                showBottomBar();
            } else {
                hideBottomBar();
                showDeleteBar();
            }
        }
    }

    /**
     * The bar is made visible before it slides up to translation 0 over 300 ms.
     */
    private void showDeleteBar() {
        if (deleteLay.getVisibility() != View.VISIBLE) {
            deleteLay.setVisibility(View.VISIBLE);
        }
        AnimationHelper.animateTranslationY(deleteLay, 300, 0);
    }

    /**
     * Slides the bar down by its own height over 300 ms, leaving visibility unchanged; with height
     * 0 it does not move.
     */
    private void hideDeleteBar() {
        AnimationHelper.animateTranslationY(deleteLay, 300, deleteLay.getHeight());
    }

    private void showBottomBar() {
        if (bottomLayout.getVisibility() != View.VISIBLE) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        AnimationHelper.animateTranslationY(bottomLayout, 300, 0);
    }

    private void hideBottomBar() {
        AnimationHelper.animateTranslationY(bottomLayout, 300, bottomLayout.getHeight());
    }

    @OnClick({R.id.delete_btn, R.id.add_goods_btn, R.id.delete_goods_btn, R.id.cancel_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_btn:
                // Checked rows with ids 12, 15 and 20 build "12,15,20,"; the trailing comma is
                // removed below, and the dialog's positive button sends the result to
                // deleteProducts.
                final StringBuilder ids = new StringBuilder();
                selectedProducts.clear();
                for (ProductEntity productEntity : pager.getData()) {
                    if (productEntity.isChecked()) {
                        ids.append(productEntity.getId()).append(",");
                        selectedProducts.add(productEntity);
                    }
                }
                // With nothing checked, no dialog appears and a hint toast asks the user to select
                // goods.
                if (ids.length() > 0) {
                    ids.deleteCharAt(ids.length() - 1);
                    final CcbAlertDialog dialog = new CcbAlertDialog(getActivity());
                    dialog.setMessage(getString(R.string.confirm_delete_goods_tips));
                    dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton(getString(R.string.delete), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            deleteProducts(ids.toString());
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils.showToastRes(R.string.select_del_goods_tips);
                }
                break;
            case R.id.add_goods_btn:
                GoodsDetailActivity.startForAdd(getActivity(), true, true);
                break;
            case R.id.delete_goods_btn:
                // Edit mode turns on even for an empty list, but the bars swap only when rows
                // exist, so an empty list keeps the add button reachable.
                goodsAdapter.setEditMode(true);
                if (goodsAdapter.getData().size() > 0) {
                    hideBottomBar();
                    showDeleteBar();
                }
                break;
            case R.id.cancel_btn:
                goodsAdapter.setEditMode(false);
                // Bars swap back when rows exist or when deleteLay has not yet been measured.
                if (goodsAdapter.getData().size() > 0 || deleteLay.getHeight() == 0) {
                    hideDeleteBar();
                    showBottomBar();
                }
                break;

            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initViews, which configures them.
        View view = inflater.inflate(R.layout.frag_goods_library, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing first cancels in-flight requests, so no callback reaches the views that unbind
        // is about to null.
        disposables.clear();
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page after currentPage while more remain; otherwise it closes the footer as
        // showProducts does.
        if (pager.hasNextPage()) {
            loadProducts(selectedCategory.getId(), "", pager.getNextPage());
        } else {
            goodsAdapter.loadMoreEnd(true);
        }
    }

    /**
     * 下拉刷新监听
     */
    @Override
    public void onRefresh() {
        // Before any category has loaded there is nothing to page through, so the categories are
        // fetched instead.
        if (selectedCategory != null) {
            pager.setCurrentPage(1L);
            loadProducts(selectedCategory.getId(), "", 1L);
        } else {
            //获取分类
            loadCategories();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads categories on every resume, for example after returning from the detail screen;
        // showCategories then keeps the selection and reloads page 1.
        loadCategories();
    }
}
