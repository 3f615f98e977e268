/*
 * Drives the goods display screen: it loads categories and product pages, adds products to a shelf
 * or as discounts, and deletes them, passing each result to the view. Every request runs on the IO
 * scheduler, is observed on the Android main thread, and has its subscription added to the shared
 * CompositeDisposable. Each result goes through a private handler that does nothing once the view
 * reports inactive and otherwise sends success data or a mapped error to the view. shelvesId,
 * fixed at construction, decides both the discount filter when listing and which service call
 * adding uses.
 */
package com.norrilor.ccb.ui.personal.shop.goods.display;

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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GoodsDisplayPresenter implements GoodsDisplayContract.Presenter {
    private GoodsDisplayContract.View view;
    private GoodsService goodsService;
    private CategoryService categoryService;
    private ProductService productService;
    /**
     * Holds the subscription of every request this presenter starts.
     */
    private CompositeDisposable disposables;
    private int shelvesId;

    public GoodsDisplayPresenter(GoodsDisplayContract.View view,
                                 GoodsService goodsService,
                                 CategoryService categoryService,
                                 ProductService productService,
                                 int shelvesId) {
        this.view = view;
        this.goodsService = goodsService;
        this.categoryService = categoryService;
        this.productService = productService;
        disposables = new CompositeDisposable();
        this.shelvesId = shelvesId;
        // The view must be non-null here. setShelvesId runs during construction, before attachView
        // registers this presenter with the view.
        this.view.setShelvesId(this.shelvesId);
    }

    /**
     * Only categories are loaded here; products load when loadProducts is called.
     */
    @Override
    public void start() {
        view.showLoading();
        loadCategories();
    }

    /**
     * page, keyword and categoryId pass through unchanged; the product state is always NONE and
     * the last argument is fixed at 25.
     */
    @Override
    public void loadProducts(int page, String keyword, long categoryId) {
        // shelvesId -1 restricts the list to discounted products; every other shelf requests all
        // discount states.
        disposables.add(goodsService.getMyProductList(ImHelper.getToken(),
                page,
                ProductStateEnum.NONE.getValue(),
                keyword,
                shelvesId == -1 ? DiscountStateEnum.DISCOUNT.getValue() : DiscountStateEnum.All.getValue(),
                categoryId,
                25)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ProductEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<ProductEntity>> o) {
                        onProductsLoaded(o);
                    }

                    // Transport failures are mapped by ExceptionHandle and dropped if the view is
                    // no longer active.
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
     * Shows loading first; the observer dismisses it whether the request completes or fails.
     */
    @Override
    public void addProduct(final long productId, final boolean isUpdate) {
        // With shelvesId -1 the discount window starts at now minus 60,000 ms and ends at now plus
        // 10*365*24*60*60*1000L = 315,360,000,000 ms, which ignores leap days; the int part
        // 315,360,000 fits before the multiply by 1000L widens it to long. Any other shelvesId
        // goes to add unchanged.
        view.showLoading();
        //if it's gonna be discounts, call discounts service
        Observable observable =
                shelvesId == -1 ?
                        productService.addDiscount(ImHelper.getToken(),
                                productId,
                                //set start time 1 minute earlier
                                System.currentTimeMillis() - 60 * 1000,
                                //set end time 10 years later
                                10 * 365 * 24 * 60 * 60 * 1000L + System.currentTimeMillis())
                        :
                        productService.add(ImHelper.getToken(), shelvesId, productId)
                ;
        // subscribeWith returns the DisposableObserver passed in; because the Observable is raw,
        // the cast is what lets it go into disposables.
        disposables.add((Disposable) observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Long>>() {
                    @Override
                    public void onNext(BaseBean<Long> o) {
                        // isUpdate chooses between onProductUpdated and onProductShelved. productId is the
                        // id that was sent, not a value read from the response.
                        onProductAdded(o, productId, isUpdate);
                    }

                    // A failure is not passed to the view; it only ends the loading state.
                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }
                }));
    }

    /**
     * productId is a String here, unlike the long ids used by addProduct, and it is not handed
     * back to the view on success.
     */
    @Override
    public void deleteProduct(String productId) {
        disposables.add(goodsService.delete(ImHelper.getToken(), productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<String>>() {
                    @Override
                    public void onNext(BaseBean<String> o) {
                        onProductDeleted(o);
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
     * The three fixed arguments go unchanged to getListByParentId along with the user token.
     */
    @Override
    public void loadCategories() {
        disposables.add(categoryService.getListByParentId(ImHelper.getToken(),
                1,
                -1,
                1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<CategoryEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<CategoryEntity>> o) {
                        onCategoriesLoaded(o);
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
     * Called through GoodsDisplayPresenterMembersInjector; it is the only place in this code that
     * hands this presenter to the view.
     */
    void attachView() {
        view.setPresenter(this);
    }

    /**
     * search, enterEditMode and exitEditMode only forward to the view while it is active and call
     * no service.
     */
    public void search(String keyword) {
        if (view.isActive()) {
            view.search(keyword);
        }
    }

    /**
     * All four result handlers share this shape: an inactive view drops the result, a null bean is
     * reported as CCB_UNKNOWN, a non-success code is mapped by ExceptionHandle, and only
     * CCB_SUCCESS hands data to the view.
     */
    private void onProductsLoaded(BaseBean<BasePagerBean<ProductEntity>> bean) {
        if (view.isActive()) {
            if (bean != null) {
                if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                    view.showProducts(bean.getData());
                } else {
                    // A bean with any code other than CCB_SUCCESS shows no products, only the
                    // error built from that code.
                    view.onError(ExceptionHandle.handleException(bean.getCode()));
                }
            } else {
                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
            }
        }
    }

    /**
     * Reports through showError with the exception's message, unlike the list loaders, which pass
     * the exception to onError.
     */
    private void onProductAdded(BaseBean<Long> bean, long productId, boolean isUpdate) {
        if (view.isActive()) {
            if (bean != null) {
                if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                    // For a successful add of id 42 with isUpdate true the view gets
                    // onProductUpdated(42); with false, onProductShelved(42).
                    if (isUpdate) {
                        view.onProductUpdated(productId);
                    }
                    else {
                        view.onProductShelved(productId);
                    }
                } else {
                    view.showError(ExceptionHandle.handleException(bean.getCode()).getMessage());
                }
            } else {
                view.showError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN).getMessage());
            }
        }
    }

    /**
     * Same mapping as onProductsLoaded, delivering the category list on success.
     */
    private void onCategoriesLoaded(BaseBean<List<CategoryEntity>> bean) {
        if (view.isActive()) {
            if (bean != null) {
                if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                    view.showCategories(bean.getData());
                } else {
                    view.onError(ExceptionHandle.handleException(bean.getCode()));
                }
            } else {
                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
            }
        }
    }

    /**
     * Success carries no id; the view only learns that a delete succeeded.
     */
    private void onProductDeleted(BaseBean<String> bean) {
        if (view.isActive()) {
            if (bean != null) {
                if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                    view.onDeleteSuccess();
                } else {
                    view.showError(ExceptionHandle.handleException(bean.getCode()).getMessage());
                }
            } else {
                view.showError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN).getMessage());
            }
        }
    }

    /**
     * Only forwards while the view is active.
     */
    public void enterEditMode() {
        if (view.isActive()) {
            view.enterEditMode();
        }
    }

    public void exitEditMode() {
        if (view.isActive()) {
            view.exitEditMode();
        }
    }
}
