/*
 * Drives the order detail screen: most actions send one request carrying ImHelper's token and the
 * stored order id, run it on the io scheduler, and handle the reply on the Android main thread,
 * where it becomes a view callback or an onError. Each subscription is added to one
 * CompositeDisposable. Every network callback first checks view.isActive(), so late replies change
 * nothing. The factory constructs the presenter, then attachView registers it with the view before
 * start loads the order.
 */
package com.norrilor.ccb.ui.order.detail;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.IsFreightAmountEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.AfterSalesService;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OrderDetailPresenter implements OrderDetailContract.Presenter {

    /**
     * Fixed at construction and sent with each order-level request; checkFreightAmount takes its
     * own orderId parameter, which shadows this field.
     */
    private String orderId;
    /**
     * The single view for this screen; attachView stores this presenter in it, and each callback
     * goes through isActive first.
     */
    private OrderDetailContract.View view;
    /**
     * Serves the order load, delivery, accept, receipt, delay, delete, seller delete and close
     * requests.
     */
    private OrderService orderService;
    /**
     * Used only by refuseOrder and cancelOrder.
     */
    private PayService payService;
    /**
     * Used only by loadMember.
     */
    private MemberService memberService;
    /**
     * Each request's observer is added here, so disposing this one object cancels all pending
     * requests at once.
     */
    private CompositeDisposable disposables;
    /**
     * Used only by checkFreightAmount.
     */
    private AfterSalesService afterSalesService;

    /**
     * Only stores its arguments and creates the disposable set; it does not register with the
     * view, so a presenter built outside the factory also needs attachView called on it.
     */
    public OrderDetailPresenter(String orderId, OrderDetailContract.View view, OrderService orderService,
                                PayService payService, MemberService memberService, AfterSalesService afterSalesService) {
        this.orderId = orderId;
        this.view = view;
        this.orderService = orderService;
        this.payService = payService;
        this.memberService = memberService;
        this.afterSalesService = afterSalesService;
        this.disposables = new CompositeDisposable();
    }

    /**
     * The Presenter contract's entry point; it triggers the first order load, whose result reaches
     * the view through showOrder or onError.
     */
    @Override
    public void start() {
        loadOrder();
    }

    /**
     * Sends days to the server unchecked; unlike setDelivery and most other actions, no
     * showLoading call comes before this request, yet onError and onComplete still call
     * dismissLoading.
     */
    @Override
    public void delayReceiving(int days) {

        // The token is read from ImHelper when the action runs, and subscribeWith returns the
        // observer so it can go straight into disposables.
        disposables.add(orderService.delayReceiving(ImHelper.getToken(), orderId, days)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<Void> resp) {
                        // The reply arrives asynchronously, so the view is checked before any
                        // callback is made.
                        if (view.isActive()) {
                            if (resp != null) {
                                // Success and CCB_EXIST are reported to the user the same way
                                if (resp.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.onReceivingDelayed("您已延迟收货成功！");
                                } else if (resp.getCode() == CCBCode.CCB_EXIST) {
                                    view.onReceivingDelayed("您已延迟收货成功！");
                                } else {
                                    // Any other code is wrapped in a CCBException that carries
                                    // only the code, and the view decides how to present it.
                                    view.onError(new ExceptionHandle.CCBException(resp.getCode()));
                                }
                            } else {
                                // -30000 stands for an empty response
                                view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    // For a request that emits one reply, onComplete follows onNext, so
                    // dismissLoading runs after the result callback; on failure onError clears the
                    // indicator instead.
                    @Override
                    public void onComplete() {
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }
                }));
    }

    /**
     * arrivalDate is sent as the long it was given; the loading indicator shown here is cleared by
     * onComplete after a reply or by onError on failure.
     */
    @Override
    public void setDelivery(long arrivalDate) {
        view.showLoading();
        // subscribeOn moves the request onto an io thread, and observeOn brings the reply back to
        // the main thread, where the view calls are made.
        disposables.add(orderService
                .setDelivery(ImHelper.getToken(), orderId, arrivalDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> resp) {
                        if (view.isActive()) {
                            if (resp != null) {
                                if (resp.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.onDeliverySet();
                                } else {
                                    // A reply with any code other than CCB_SUCCESS ends here, with
                                    // only the code in the exception.
                                    view.onError(new ExceptionHandle.CCBException(resp.getCode()));
                                }
                            } else {
                                view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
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

    @Override
    public void setAccept(String arrivalDate) {
        // arrivalDate is passed on unchanged, with no check for null or empty text.
        view.showLoading();
        // Same chain as setDelivery; only the service call and the success callback, onAccepted,
        // differ.
        disposables.add(orderService
                .setAccept(ImHelper.getToken(), orderId, arrivalDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> resp) {
                        if (view.isActive()) {
                            if (resp != null) {
                                if (resp.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.onAccepted();
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(resp.getCode()));
                                }
                            } else {
                                view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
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

    @Override
    public void checkFreightAmount(String orderId, long productId, long specMappingId, int productCount) {
        // The freight check goes through afterSalesService.isApply. Its boolean answer goes to
        // openApplyRefund.
        disposables.add(afterSalesService.isApply(ImHelper.getToken(), orderId, productId, specMappingId, productCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<IsFreightAmountEntity>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<IsFreightAmountEntity> resp) {
                        if (view.isActive()) {
                            // The branch uses resp.isSuccess() rather than comparing getCode()
                            // with CCB_SUCCESS as the other handlers do, and resp itself is used
                            // without a null check.
                            if (resp.isSuccess()) {
                                view.openApplyRefund(resp.getData().isFreightAmount());
                            } else {
                                view.onError(new ExceptionHandle.CCBException(resp.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Only the error is reported, because no loading indicator was shown for
                        // this request.
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    // Left empty because there is no loading indicator to dismiss.
                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Deletes the stored order through orderService.deleteOrder. Success reports onOrderDeleted,
     * the same callback sellerDeleteOrder uses, so the view cannot tell which path ran.
     */
    @Override
    public void deleteOrder() {
        view.showLoading();
        disposables.add(orderService
                .deleteOrder(ImHelper.getToken(), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> resp) {
                        if (view.isActive()) {
                            if (resp != null) {
                                if (resp.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.onOrderDeleted();
                                } else {
                                    // Failure codes are wrapped without resp.getError(), unlike
                                    // refuseOrder, cancelOrder and closeOrder.
                                    view.onError(new ExceptionHandle.CCBException(resp.getCode()));
                                }
                            } else {
                                view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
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
     * Looks up one member by id through memberService.getInfos, which gets no token from this
     * method.
     */
    @Override
    public void loadMember(long id) {
        view.showLoading();
        // The id is wrapped in brackets as a one-item list; for example, id 42 becomes "[42]".
        String ids = "[" + id + "]";
        disposables.add(
                memberService
                        .getInfos(ids)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<BaseBean<List<MemberEntity>>>() {
                            @Override
                            public void onNext(BaseBean<List<MemberEntity>> resp) {
                                // A null reply, a code other than CCB_SUCCESS, or a list holding
                                // anything but exactly one member is ignored without any call to
                                // onError; the loading indicator is still cleared in onComplete.
                                if (view.isActive() && resp != null) {
                                    if (resp.getCode() == CCBCode.CCB_SUCCESS) {
                                        List<MemberEntity> memberEntities = resp.getData();
                                        if (memberEntities != null && memberEntities.size() == 1)
                                            view.showMember(resp.getData().get(0));
                                    }
                                }
                            }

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
                        })

        );
    }

    /**
     * Not part of the Presenter interface, so callers need the concrete class. It sends no request
     * and only forwards account to the view while it is active.
     */
    public void sendAddressTo(String account) {
        if (view.isActive()) {
            view.sendAddressTo(account);
        }
    }


    /**
     * Same flow as deleteOrder, but through orderService.sellerDelOrder; success also ends in
     * onOrderDeleted.
     */
    @Override
    public void sellerDeleteOrder() {
        view.showLoading();
        disposables.add(orderService
                .sellerDelOrder(ImHelper.getToken(), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> resp) {
                        if (view.isActive()) {
                            if (resp != null) {
                                if (resp.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.onOrderDeleted();
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(resp.getCode()));
                                }
                            } else {
                                view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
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
     * Goes through payService rather than orderService. Success calls onOrderRefused, and a
     * failure code is wrapped together with resp.getError().
     */
    @Override
    public void refuseOrder() {
        view.showLoading();
        disposables.add(payService.refuseOrder(ImHelper.getToken(), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> resp) {
                        if (view.isActive()) {
                            if (resp != null) {
                                if (resp.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.onOrderRefused();
                                } else {
                                    // The two-argument CCBException carries resp.getError()
                                    // alongside the code, unlike setDelivery or deleteOrder.
                                    view.onError(new ExceptionHandle.CCBException(resp.getCode(), resp.getError()));
                                }
                            } else {
                                view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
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
     * Cancels through payService.cancelOrder but reports success with onOrderClosed, the same
     * callback closeOrder uses.
     */
    @Override
    public void cancelOrder() {
        view.showLoading();
        disposables.add(payService.cancelOrder(ImHelper.getToken(), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> resp) {
                        if (view.isActive()) {
                            if (resp != null) {
                                if (resp.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.onOrderClosed();
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(resp.getCode(), resp.getError()));
                                }
                            } else {
                                view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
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
     * Closes the stored order through orderService; failure codes also carry resp.getError(), as
     * in refuseOrder and cancelOrder.
     */
    @Override
    public void closeOrder() {
        view.showLoading();
        disposables.add(orderService.closeOrder(ImHelper.getToken(), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> resp) {
                        if (view.isActive()) {
                            if (resp != null) {
                                if (resp.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.onOrderClosed();
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(resp.getCode(), resp.getError()));
                                }
                            } else {
                                view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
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
     * Calls orderService.setReceipt for the stored order; success calls onReceiptSet.
     */
    @Override
    public void setReceipt() {
        view.showLoading();
        disposables.add(orderService.setReceipt(ImHelper.getToken(), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> resp) {
                        if (view.isActive()) {
                            if (resp != null) {
                                if (resp.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.onReceiptSet();
                                } else {
                                    // Only the code is wrapped here, without resp.getError().
                                    view.onError(new ExceptionHandle.CCBException(resp.getCode()));
                                }
                            } else {
                                view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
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
     * Member injection calls this right after construction, so the view holds this presenter
     * before start can run.
     */
    void attachView() {
        // After this the view and the presenter hold references to each other.
        view.setPresenter(this);
    }

    /**
     * Fetches the order info as a list and shows only its first element. start calls this, and
     * since it is public it can also be called directly to load again.
     */
    public void loadOrder() {
        view.showLoading();
        // The loading indicator shown just before this chain is cleared by onComplete or onError.
        disposables.add(orderService
                .getProductOrderInfo(ImHelper.getToken(), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<OrderEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<OrderEntity>> resp) {
                        if (view.isActive()) {
                            if (resp != null) {
                                if (resp.getCode() == CCBCode.CCB_SUCCESS) {
                                    // An empty or missing list with code -200 is reported as an
                                    // empty response.
                                    List<OrderEntity> orders = resp.getData();
                                    if (orders != null && !orders.isEmpty()) {
                                        // If the server returns more than one order, only the
                                        // first element is shown.
                                        view.showOrder(orders.get(0));
                                    } else {
                                        view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                                    }
                                } else {
                                    // Codes go through ExceptionHandle.handleException(int) here,
                                    // instead of the direct CCBException construction used in the
                                    // action methods.
                                    view.onError(ExceptionHandle.handleException(resp.getCode()));
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            // A transport or parse failure is first dismissed, then mapped by
                            // handleException(Throwable) for the view.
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
                })
        );
    }



}
