/*
 * Runs the category and product requests on the IO scheduler and handles their results on the
 * Android main thread. Successful data goes to the view; thrown errors, non-success codes and null
 * responses become view.onError. start shows the spinner and loads categories, and the view
 * requests page one of products once they arrive, so categories always come first. Each callback
 * that touches the view first checks view.isActive. bindView must run once after construction so
 * the view holds this presenter; the members injector does that.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.picker;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.enum_type.DiscountStateEnum;
import com.norrilor.ccb.data.enum_type.ProductStateEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.ProductService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Loads categories and for-sale products for the picker and reports results to View on the main
 * thread.
 */
public class PickerProductPresenter implements PickerProductContract.Presenter {
    private PickerProductContract.View view;
    private CategoryService categoryService;
    private ProductService productService;
    /**
     * Holds the subscription of each request made by this presenter.
     */
    private CompositeDisposable disposables;


    public PickerProductPresenter(PickerProductContract.View view,
                                  CategoryService categoryService,
                                  ProductService productService) {
        this.view = view;
        this.categoryService = categoryService;
        this.productService = productService;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // The spinner turned on here is turned off by the view when categories, products or an
        // error arrive.
        view.showLoading();
        loadCategories();
    }

    @Override
    public void loadProducts(int categoryId,String keyword, long page) {
        // The category id -1 stands for the preferential zone, which lists discounted products only
        disposables.add(productService.getMyProductList(ImHelper.getToken(),
                categoryId, ProductStateEnum.SALE.getValue(),keyword,
                categoryId == -1 ? DiscountStateEnum.DISCOUNT.getValue() : DiscountStateEnum.All.getValue()
                ,page,25)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ProductEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<ProductEntity>> basePagerBeanBaseBean) {
                        handleProducts(basePagerBeanBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Not part of the contract; the activity calls it on the concrete presenter, and the view
     * stores the keyword and refreshes from page one.
     */
    public void search(String keyword){
        if (view.isActive()) {
            view.search(keyword);
        }
    }

    /**
     * The three outcomes reach the view only while it is active: success shows the page, another
     * code becomes an error, and a null response becomes an unknown-code error.
     */
    private void handleProducts(BaseBean<BasePagerBean<ProductEntity>> basePagerBean) {
        if (view.isActive()) {
            if (basePagerBean != null) {
                if (basePagerBean.getCode() == CCBCode.CCB_SUCCESS)
                    view.showProducts(basePagerBean.getData());
                else {
                    view.onError(ExceptionHandle.handleException(basePagerBean.getCode()));
                }
            } else {
                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
            }
        }
    }

    @Override
    public void loadCategories() {
        // Requests the category list with fixed arguments; its result goes to handleCategories.
        disposables.add(categoryService.getListByParentId(ImHelper.getToken(), 1,
                -1, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<CategoryEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<CategoryEntity>> listBaseBean) {
                        handleCategories(listBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void handleCategories(BaseBean<List<CategoryEntity>> baseBean) {
        if (view.isActive()) {
            if (baseBean != null) {
                if (baseBean.getCode() == CCBCode.CCB_SUCCESS)
                    view.showCategories(baseBean.getData());
                else {
                    view.onError(ExceptionHandle.handleException(baseBean.getCode()));
                }
            } else {
                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
            }
        }
    }

    /**
     * Package-private because only the members injector calls it, right after the factory builds
     * the presenter; without it the fragment's onResume would have no presenter to start.
     */
    void bindView() {
        view.setPresenter(this);
    }
}
