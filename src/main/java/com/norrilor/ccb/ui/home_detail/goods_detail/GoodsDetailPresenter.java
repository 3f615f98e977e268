/*
 * Runs the goods detail screen's network work and reports results to the view. Each operation
 * builds a request with the current login token, runs it on Schedulers.io, observes it on the
 * Android main thread, and adds its disposable to one shared CompositeDisposable. initArguments
 * stores the product id and kind that start, like, unlike, favorite and unfavorite later read.
 * start loads either full product info or sample product info. A successful full load also starts
 * the cart and seller requests. Most callbacks first check view.isActive() and drop the result
 * when the view is not active. Failures usually go to a toast.
 */
package com.norrilor.ccb.ui.home_detail.goods_detail;

import android.content.Intent;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ConsultEntity;
import com.norrilor.ccb.data.bean.ProductInfoEntity;
import com.norrilor.ccb.data.bean.ProductSpecMappingEntity;
import com.norrilor.ccb.data.bean.ShoppingEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.FeedbackService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.ProductService;
import com.norrilor.ccb.http.ccb.SampleProductService;
import com.norrilor.ccb.http.ccb.ShoppingCartService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GoodsDetailPresenter implements GoodsDetailContract.Presenter {
    private GoodsDetailContract.View view;
    /**
     * Every request in this class adds its observer here, so disposing this container would stop
     * all requests still in flight together.
     */
    private CompositeDisposable disposables;
    private UserOperationService userOperationService;
    private ShoppingCartService shoppingCartService;
    private StreetService streetService;
    private FeedbackService feedbackService;
    private OrderService orderService;
    private ProductService productService;
    private SampleProductService sampleProductService;
    /**
     * Both are set only by initArguments. Until then productId is 0 and isProduct is false, so
     * start would request a sample product with id 0.
     */
    private long productId;
    /**
     * Picks the endpoint used by start and, through getTargetType, the target type sent by like,
     * unlike, favorite and unfavorite.
     */
    private boolean isProduct;

    /**
     * Only stores its collaborators and creates a fresh disposable container; no request starts
     * until a method is called.
     */
    public GoodsDetailPresenter(GoodsDetailContract.View view, UserOperationService userOperationService,
                                ShoppingCartService shoppingCartService, StreetService streetService,
                                FeedbackService feedbackService, OrderService orderService,
                                ProductService productService, SampleProductService sampleProductService) {
        this.view = view;
        disposables = new CompositeDisposable();
        this.userOperationService = userOperationService;
        this.shoppingCartService = shoppingCartService;
        this.streetService = streetService;
        this.feedbackService = feedbackService;
        this.orderService = orderService;
        this.productService = productService;
        this.sampleProductService = sampleProductService;

    }

    /**
     * The request reads productId at the moment it is built, so a later initArguments call does
     * not change a request already sent.
     */
    private void loadProductInfo() {
        disposables.add(productService.getProductInfo(ImHelper.getToken(), productId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ProductInfoEntity>>() {

            @Override
            public void onNext(@NonNull BaseBean<ProductInfoEntity> baseBean) {
                // A response that arrives after the view has become inactive is dropped, and
                // nothing is shown.
                if (view.isActive()) {
                    if (baseBean != null) {
                        if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                            if (null != baseBean.getData()) {
                                // Starts the cart and seller requests before the product is shown.
                                // Their results arrive later through showShoppingList and
                                // showSellerInfo. loadCartList does nothing for guests.
                                loadCartList();
                                if (null != baseBean.getData().getProduct()) {
                                    // The seller request is skipped when the product part is null,
                                    // but the product info is still shown.
                                    loadSellerInfo(baseBean.getData().getProduct().getSellerId());
                                }
                                view.showProductInfo(baseBean.getData());
                                // The loading indicator is dismissed only on this path, where the
                                // code is CCB_SUCCESS and the data is non-null.
                                view.dismissLoading();
                            }
                        } else {
                            // A non-success code is mapped to an exception for the view and also
                            // shown as a toast.
                            view.onError(ExceptionHandle.handleException(baseBean.getCode()));
                            ToastUtils.showBeanError(baseBean, false);
                        }
                    } else {
                        // A null response produces only a generic toast; the view's onError is not
                        // called.
                        ToastUtils.showToast(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN).getMessage());
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (view.isActive()) {
                    // A network or parsing failure is mapped by ExceptionHandle for the view and
                    // also shown as a toast.
                    view.onError(ExceptionHandle.handleException(e));
                    ToastUtils.showThrowable(e);
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * Calls the sample product service instead of the product service and does not start cart or
     * seller requests. Unlike loadProductInfo, it dismisses loading on any CCB_SUCCESS response,
     * even when the data is null.
     */
    private void loadSimpleProductInfo() {
        disposables.add(sampleProductService.getProductInfo(ImHelper.getToken(), productId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ProductInfoEntity>>() {

            @Override
            public void onNext(@NonNull BaseBean<ProductInfoEntity> baseBean) {
                if (view.isActive()) {
                    if (baseBean != null) {
                        if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                            if (null != baseBean.getData()) {
                                view.showProductInfo(baseBean.getData());
                            }
                            view.dismissLoading();
                        } else {
                            view.onError(ExceptionHandle.handleException(baseBean.getCode()));
                            ToastUtils.showBeanError(baseBean, false);
                        }
                    } else {
                        ToastUtils.showToast(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN).getMessage());
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (view.isActive()) {
                    view.onError(ExceptionHandle.handleException(e));
                    ToastUtils.showThrowable(e);
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * For example, after initArguments(7, true) this returns PRODUCT's type; after
     * initArguments(7, false) it returns SIMPLE_PRODUCT's type.
     */
    private int getTargetType() {
        return isProduct ? TargetTypeEnum.PRODUCT.getType() : TargetTypeEnum.SIMPLE_PRODUCT.getType();
    }

    /**
     * Tests the response with isSuccess() rather than comparing the code. A failed response is
     * neither shown nor toasted, and onError only shows a toast without calling view.onError.
     */
    private void loadSellerInfo(long id) {
        disposables.add(streetService.getSellerInfo(ImHelper.getToken(), id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ShoppingListEntity>>() {

            @Override
            public void onNext(@NonNull BaseBean<ShoppingListEntity> baseBean) {
                if (view.isActive()) {
                    if (baseBean != null) {
                        if (baseBean.isSuccess()) {
                            view.showSellerInfo(baseBean.getData());
                        }
                    } else {
                        ToastUtils.showToast(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN).getMessage());
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (view.isActive()) {
                    ToastUtils.showThrowable(e);
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * For example, after initArguments(42, true) this calls loadProductInfo for id 42. Without an
     * initArguments call, isProduct stays false and the sample path runs.
     */
    @Override
    public void start() {
        if (isProduct) {
            this.loadProductInfo();
        } else {
            this.loadSimpleProductInfo();
        }

    }

    /**
     * Forwards the result unchanged to the view.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        view.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends no token, unlike the other requests. Every failure path calls onSpecLoadFailed; the success
     * path only hands the data to showProductSpec.
     */
    @Override
    public void loadProductSpec(long goodsId) {
        disposables.add(productService.getProductSpecMapping(goodsId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ProductSpecMappingEntity>>() {
            @Override
            public void onNext(BaseBean<ProductSpecMappingEntity> baseBean) {
                // Unlike the other failure branches in this class, these call onSpecLoadFailed, so
                // the view hears about every failed spec load.
                if (view.isActive()) {
                    if (baseBean != null) {
                        if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                            // The data is passed as it came back and may be null.
                            view.showProductSpec(baseBean.getData());
                        } else {
                            view.onSpecLoadFailed();
                            ToastUtils.showBeanError(baseBean, false);
                        }
                    } else {
                        view.onSpecLoadFailed();
                        ToastUtils.showToast(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN).getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isActive()) {
                    // The view is told that the spec load failed before the mapped error is
                    // reported.
                    view.onSpecLoadFailed();
                    view.onError(ExceptionHandle.handleException(e));
                    ToastUtils.showThrowable(e);
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    @Override
    public void addToCart(long goodsId, int quantity) {
        // Sends specMappingId 0 when no spec is chosen. Response handling is otherwise the same as
        // in addToCartWithSpec.
        disposables.add(shoppingCartService.add(ImHelper.getToken(), goodsId, quantity, 0L)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

            // Only a CCB_SUCCESS response calls showAddSuccess, and that path does not call
            // hideAddLoading. Every other outcome, including onError, hides the loading state.
            @Override
            public void onNext(BaseBean<Void> baseBean) {
                if (view.isActive()) {
                    if (baseBean != null) {
                        if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                            view.showAddSuccess();
                        } else if (baseBean.getCode() == CCBCode.CCB_FULL) {
                            if (baseBean.getError() != null) {
                                ToastUtils.showToast("该商品需要先申请优惠权限哦~(优惠人数已满)");
                            }
                            view.hideAddLoading();
                        } else {
                            ToastUtils.showBeanError(baseBean, false);
                            view.hideAddLoading();
                        }
                    } else {
                        ToastUtils.showToast(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN).getMessage());
                        view.hideAddLoading();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isActive()) {
                    ToastUtils.showThrowable(e);
                    view.hideAddLoading();
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * The caller's specMappingId is sent as given; addToCart is the same call with 0.
     */
    @Override
    public void addToCartWithSpec(long goodsId, int quantity, long specMappingId) {
        // Same response handling as addToCart, but the caller's specMappingId is sent.
        disposables.add(shoppingCartService.add(ImHelper.getToken(), goodsId, quantity, specMappingId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

            @Override
            public void onNext(BaseBean<Void> baseBean) {
                if (view.isActive()) {
                    if (baseBean != null) {
                        if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                            view.showAddSuccess();
                        } else if (baseBean.getCode() == CCBCode.CCB_FULL) {
                            if (baseBean.getError() != null) {
                                ToastUtils.showToast("该商品需要先申请优惠权限哦~(优惠人数已满)");
                            }
                            view.hideAddLoading();
                        } else {
                            ToastUtils.showBeanError(baseBean, false);
                            view.hideAddLoading();
                        }
                    } else {
                        ToastUtils.showToast(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN).getMessage());
                        view.hideAddLoading();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isActive()) {
                    ToastUtils.showThrowable(e);
                    view.hideAddLoading();

                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * Only stores the two values and sends no request. Later calls read whatever was stored last.
     */
    @Override
    public void initArguments(long productId, boolean isProduct) {
        this.productId = productId;
        this.isProduct = isProduct;
    }

    @Override
    public void loadCartList() {
        // Guests get no cart request, so showShoppingList is not called for them.
        if (ImHelper.isGuest()) return;
        disposables.add(shoppingCartService.getMyList(ImHelper.getToken())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<ShoppingEntity>>>() {

            @Override
            public void onNext(@NonNull BaseBean<List<ShoppingEntity>> baseBean) {
                if (view.isActive()) {
                    if (baseBean != null) {
                        if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                            // The list is passed as it came back and may be null.
                            view.showShoppingList(baseBean.getData());
                        } else {
                            ToastUtils.showBeanError(baseBean, false);
                        }
                    } else {
                        ToastUtils.showToast(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN).getMessage());
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (view.isActive()) {
                    ToastUtils.showThrowable(e);
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * Sends the FABULOUS operation through add with a target type from getTargetType. Only a
     * successful response reaches the view, and always as showLiked(true).
     */
    @Override
    public void like(long targetId) {
        disposables.add(userOperationService.add(ImHelper.getToken(), targetId, OperationTypeEnum.FABULOUS.getType(), getTargetType())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
            @Override
            public void onNext(@NonNull BaseBean baseBean) {
                if (view.isActive()) {
                    if (baseBean != null) {
                        if (baseBean.isSuccess()) {
                            view.showLiked(true);
                        } else {
                            ToastUtils.showBeanError(baseBean, false);
                        }
                    } else {
                        ToastUtils.showToast(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN).getMessage());
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (view.isActive()) {
                    ToastUtils.showThrowable(e);
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * Gives the view a reference to this presenter through setPresenter.
     */
    void attachView() {
        view.setPresenter(this);
    }

    /**
     * Sends the FABULOUS operation through cancel; on success the view gets showUnliked(true).
     */
    @Override
    public void unlike(long targetId) {
        disposables.add(userOperationService.cancel(ImHelper.getToken(), targetId, OperationTypeEnum.FABULOUS.getType(), getTargetType())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
            @Override
            public void onNext(@NonNull BaseBean baseBean) {
                if (view.isActive()) {
                    if (baseBean != null) {
                        if (baseBean.isSuccess()) {
                            view.showUnliked(true);
                        } else {
                            ToastUtils.showBeanError(baseBean, false);
                        }
                    } else {
                        ToastUtils.showToast(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN).getMessage());
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (view.isActive()) {
                    ToastUtils.showThrowable(e);
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * Sends the FAVORITES operation through add; on success the view gets showFavorited(true).
     */
    @Override
    public void favorite(long targetId) {
        disposables.add(userOperationService.add(ImHelper.getToken(), targetId, OperationTypeEnum.FAVORITES.getType(), getTargetType())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
            @Override
            public void onNext(@NonNull BaseBean baseBean) {
                if (view.isActive()) {
                    if (baseBean != null) {
                        if (baseBean.isSuccess()) {
                            view.showFavorited(true);
                        } else {
                            ToastUtils.showBeanError(baseBean, false);
                        }
                    } else {
                        ToastUtils.showToast(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN).getMessage());
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (view.isActive()) {
                    ToastUtils.showThrowable(e);
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * The presenter keeps no favorite state of its own, so the answer always comes from the view.
     */
    public boolean isFavorited() {
        return view.isFavorited();
    }

    /**
     * Sends the FAVORITES operation through cancel; on success the view gets
     * showUnfavorited(true).
     */
    @Override
    public void unfavorite(long targetId) {
        disposables.add(userOperationService.cancel(ImHelper.getToken(), targetId, OperationTypeEnum.FAVORITES.getType(), getTargetType())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
            @Override
            public void onNext(@NonNull BaseBean baseBean) {
                if (view.isActive()) {
                    if (baseBean != null) {
                        if (baseBean.isSuccess()) {
                            view.showUnfavorited(true);
                        } else if (baseBean.getCode() == CCBCode.CCB_EXIST) {
                            ToastUtils.showToast("你已取消");
                        } else {
                            ToastUtils.showBeanError(baseBean, false);
                        }
                    } else {
                        ToastUtils.showToast(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN).getMessage());
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (view.isActive()) {
                    ToastUtils.showThrowable(e);
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * No token is sent with this request. The list is passed to showConsultList as it came back
     * and may be null.
     */
    @Override
    public void loadConsultList(long sellerId) {
        disposables.add(streetService.getCustomerList(sellerId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<ConsultEntity>>>() {
            @Override
            public void onNext(@NonNull BaseBean<List<ConsultEntity>> baseBean) {
                if (view.isActive()) {
                    if (baseBean != null) {
                        if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                            view.showConsultList(baseBean.getData());
                        } else {
                            ToastUtils.showBeanError(baseBean, false);
                        }
                    } else {
                        ToastUtils.showToast(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN).getMessage());
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (view.isActive()) {
                    ToastUtils.showThrowable(e);
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * Always sends PRODUCT's target type, whatever isProduct holds. Neither the response nor an
     * error reaches the view or a toast.
     */
    @Override
    public void share(long targetId) {
        disposables.add(userOperationService.add(ImHelper.getToken(), targetId, OperationTypeEnum.SHARE.getType(), TargetTypeEnum.PRODUCT.getType())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

            @Override
            public void onNext(@NonNull BaseBean<Void> baseBean) {
                if (view.isActive()) {

                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        }));
    }
}
