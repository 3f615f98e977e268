/*
 * Drives the off-shelves product list. It loads paged products and deletes selected ones through
 * one of two remote services, chosen per call from the category's product show type, and reports
 * results to the view on the Android main thread. The constructor only stores collaborators;
 * bindView(), run by the members injector, gives the view the presenter, category and edit flag.
 * Each request's subscription joins the shared CompositeDisposable, and every callback checks
 * view.isActive() first, so nothing touches an inactive view.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.offshelves;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.enum_type.DiscountStateEnum;
import com.norrilor.ccb.data.enum_type.ProductStateEnum;
import com.norrilor.ccb.data.enum_type.ShowTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.ProductService;
import com.norrilor.ccb.http.ccb.SampleProductService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class OffShelvesPresenterImpl implements OffShelvesContract.Presenter {

    private OffShelvesContract.View view;
    private SampleProductService sampleProductService;
    private ProductService productService;
    private CompositeDisposable disposables;
    private CategoryEntity category;
    private boolean editable;

    public OffShelvesPresenterImpl(OffShelvesContract.View view, SampleProductService sampleProductService, ProductService productService,
                            CategoryEntity category, boolean editable) {
        this.view = view;
        this.sampleProductService = sampleProductService;
        this.productService = productService;
        this.category = category;
        this.editable = editable;
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // The first load asks for page 1 with an empty search word.
        loadProducts("", 1);
    }

    @Override
    public void deleteProducts(String productIds) {
        Observable<BaseBean<Void>> observable;
        // Image-and-text and video categories go to sampleProductService, and every other show
        // type goes to productService. loadProducts routes the same way, so loads and deletes for
        // one category reach the same service.
        if (category.getProductShowType() == ShowTypeEnum.IMAGE_AND_TEXT.getValue() ||
                category.getProductShowType() == ShowTypeEnum.VIDEO.getValue()) {
            observable = sampleProductService.delete(ImHelper.getToken(), productIds);
        } else {
            observable = productService.delete(ImHelper.getToken(), productIds);
        }
        // Requests run on the IO scheduler and callbacks arrive on the main thread, because they
        // update views.
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> t) {
                        if (view.isActive()) {
                            if (t != null) {
                                // Only CCB_SUCCESS counts as success, and the view then removes
                                // the checked products. Any other code is mapped to an error by
                                // ExceptionHandle.
                                if (t.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.removeCheckedProducts();
                                } else {
                                    view.onError(ExceptionHandle.handleException(t.getCode()));
                                }
                            } else {
                                // A null response is reported as CCB_UNKNOWN instead of being
                                // ignored.
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            // Loading is dismissed on both terminal events, not in onNext, so the
                            // indicator stays up until the stream ends.
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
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


    @Override
    public void loadProducts(String searchWord, long pageIndex) {
        Observable<BaseBean<BasePagerBean<ProductEntity>>> observable;
        if (category.getProductShowType() == ShowTypeEnum.IMAGE_AND_TEXT.getValue() ||
                category.getProductShowType() == ShowTypeEnum.VIDEO.getValue()) {
            // Asks for SALE-state products of this category, 25 per page. Category id -1 selects
            // the DISCOUNT filter and any other id uses All. For example, id -1 with pageIndex 2
            // requests the second page of discounted products.
            observable = sampleProductService.getMyProductList(ImHelper.getToken(), category.getId(),
                    ProductStateEnum.SALE.getValue(), searchWord,
                    category.getId() == -1 ? DiscountStateEnum.DISCOUNT.getValue() : DiscountStateEnum.All.getValue(),
                    pageIndex, 25);
        } else {
            observable = productService.getMyProductList(ImHelper.getToken(), category.getId(),
                    ProductStateEnum.SALE.getValue(), searchWord,
                    category.getId() == -1 ? DiscountStateEnum.DISCOUNT.getValue() : DiscountStateEnum.All.getValue(),
                    pageIndex, 25);
        }
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ProductEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<ProductEntity>> t) {
                        if (view.isActive()) {
                            if (t != null) {
                                if (t.getCode() == CCBCode.CCB_SUCCESS) {
                                    // The pager bean from getData() is handed to the view as is.
                                    view.showProducts(t.getData());
                                } else {
                                    view.onError(ExceptionHandle.handleException(t.getCode()));
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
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
     * OffShelvesPresenterImpl_MembersInjector calls this right after construction, so the view is
     * wired before the factory returns the presenter.
     */
    void bindView() {
        view.setPresenter(this);
        view.setCategory(category);
        view.setOffShelves(editable);
    }

    /**
     * Only forwards the keyword to the view; this method starts no request itself.
     */
    public void search(String keyword) {
        view.setSearchKey(keyword);
    }
}
