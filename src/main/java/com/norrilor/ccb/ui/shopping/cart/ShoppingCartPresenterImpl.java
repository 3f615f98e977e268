/*
 * Runs the cart's server calls and feeds the results back to the view. Each operation subscribes
 * on the IO scheduler, delivers on the Android main thread and adds its subscription to one
 * CompositeDisposable. Every result handler first checks view.isActive, so a detached fragment is
 * not touched. Load, clear and submit treat a CCB_SUCCESS code as success, report any other code
 * as a CCBException carrying the server's code and error, and turn a null body into a CCB_UNKNOWN
 * error. attachView registers this presenter with the view on injection, and start then loads the
 * cart.
 */
package com.norrilor.ccb.ui.shopping.cart;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ShoppingEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.ShoppingCartService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class ShoppingCartPresenterImpl implements ShoppingCartContract.ShoppingCartPresenter {

    private ShoppingCartContract.ShoppingCartView view;
    private ShoppingCartService cartService;
    private OrderService orderService;
    /**
     * Collects every subscription started by this presenter.
     */
    private CompositeDisposable disposables;

    @Inject
    public ShoppingCartPresenterImpl(ShoppingCartContract.ShoppingCartView view, ShoppingCartService cartService, OrderService orderService) {
        this.view = view;
        this.cartService = cartService;
        this.orderService = orderService;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        loadCart();
    }

    @Override
    public void updateCart(String goodsId, String goodsNum, String specMappingId) {
        // Only a body whose isSuccess is true triggers onCartUpdated; an unsuccessful or null body
        // produces no callback, while a thrown error is converted by ExceptionHandle and shown.
        disposables.add(cartService.update(ImHelper.getToken(), goodsId, goodsNum, specMappingId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        handleResult(bean);
                    }

                    public void handleResult(BaseBean<Void> bean) {
                        if (view.isActive()) {
                            if (bean != null && bean.isSuccess()) {
                                view.onCartUpdated();
                            }
                        }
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

    @Override
    public void clearCart() {
        // Deletes the whole server cart for the current token; a success code triggers
        // onCartDeleted, and any other code or a null body is reported through onError.
        disposables.add(cartService.delete(ImHelper.getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> bean) {
                        handleResult(bean);
                    }

                    public void handleResult(@NonNull BaseBean<Void> bean) {
                        if (view.isActive()) {
                            if (bean != null) {
                                if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.onCartDeleted();
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(bean.getCode(), bean.getError()));
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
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

    @Override
    public void submitOrder(String goodsId, String goodsNum, String specMappingId) {
        // Creates an order on the server from the comma-joined lists and hands the returned order
        // entity to showOrderConfirm.
        disposables.add(orderService.addProductOrder(ImHelper.getToken(), goodsId, goodsNum, specMappingId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ShoppingOrderEntity>>() {
                    @Override
                    public void onNext(BaseBean<ShoppingOrderEntity> bean) {
                        handleResult(bean);
                    }

                    public void handleResult(BaseBean<ShoppingOrderEntity> bean) {
                        if (view.isActive()) {
                            if (bean != null) {
                                if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.showOrderConfirm(bean.getData());
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(bean.getCode(), bean.getError()));
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            // Loading ends on both error and completion, because a finished stream
                            // delivers exactly one of the two.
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

    @Inject
    void attachView() {
        view.setPresenter(this);
    }

    public void loadCart() {
        disposables.add(cartService.getMyList(ImHelper.getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<ShoppingEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<ShoppingEntity>> bean) {
                        handleResult(bean);
                    }

                    // On success the server's shop list goes straight to showCartItems, which
                    // replaces the adapter data and resets the selection.
                    public void handleResult(BaseBean<List<ShoppingEntity>> bean) {
                        if (view.isActive()) {
                            if (bean != null) {
                                if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.showCartItems(bean.getData());
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(bean.getCode(), bean.getError()));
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
     * Asks the view to show its clear-cart confirmation; the view itself checks whether there is
     * anything to clear.
     */
    public void showClearConfirm() {
        view.confirmClearCart();
    }
}
