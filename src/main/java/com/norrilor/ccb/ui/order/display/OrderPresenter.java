/*
 * Runs the order list's network actions and sends each result to the view registered for the
 * matching order state. Views register through attachView, which also gives them this presenter
 * and the seller flag. findView then picks the first registered view whose getState equals the
 * requested state. Each action builds a service request, runs it on the io scheduler, delivers on
 * the Android main thread and adds the subscription to disposables; its observer checks that the
 * view exists and is active before showing orders, a success callback or an error. The seller flag
 * chooses between buyer and seller endpoints for loading and deleting.
 */
package com.norrilor.ccb.ui.order.display;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.enum_type.OrderStateEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OrderPresenter implements OrderDisplayContract.OrderPresenterContract {
    /**
     * Registered views, usually one per order state; since this is a list, the same view added
     * twice takes two entries and detachView removes only the first.
     */
    private List<OrderDisplayContract.OrderView> views = new ArrayList<>();
    private OrderService orderService;
    private PayService payService;
    private MemberService memberService;
    /**
     * Set once by the constructor; attachView copies it to each view, and loadOrders and
     * deleteOrder read it to pick endpoints.
     */
    private boolean seller;
    /**
     * Collects the subscription of every request started here.
     */
    private CompositeDisposable disposables;

    /**
     * Services and the seller flag come from the injector; disposables is created here, so each
     * presenter has its own, and views starts empty.
     */
    public OrderPresenter(OrderService orderService, PayService payService, MemberService memberService, boolean seller) {
        this.orderService = orderService;
        this.payService = payService;
        this.memberService = memberService;
        this.seller = seller;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Linear search by enum identity that returns the first match. When no registered view shows
     * that state it returns null, and the callers then skip loading and drop every result of the
     * request.
     */
    public OrderDisplayContract.OrderView findView(OrderStateEnum state) {
        for (OrderDisplayContract.OrderView view : views) {
            // Enum constants compare correctly with ==; a null state matches a view whose getState
            // returns null.
            if (state == view.getState()) {
                return view;
            }
        }
        return null;
    }

    @Override
    public void start() {

    }

    /**
     * The view is resolved once, before the request, and still receives the result after
     * detachView unless it reports inactive. Success and CCB_EXIST show toasts rather than a view
     * callback, so the list is not updated here.
     */
    @Override
    public void delayReceiving(OrderStateEnum state, int days, String orderId) {
        final OrderDisplayContract.OrderView view = findView(state);
        // Loading is shown only when a matching view exists and is active at call time.
        if (view != null && view.isActive()) {
            view.showLoading();
        }

        // The service takes token, orderId, days, while this method's signature takes days before
        // orderId.
        disposables.add(orderService.delayReceiving(ImHelper.getToken(), orderId, days)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    protected void handleResult(@NonNull BaseBean<Void> bean) {
                        // The view is checked again because it may have become inactive while the
                        // request ran.
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        // A null body falls through to a CCB_UNKNOWN error; any code other than
                        // the two handled here becomes a CCBException carrying only the code.
                        if (bean != null) {
                            // CCB_EXIST gets its own toast instead of going to onError.
                            if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                ToastUtils.showToast("延迟收货成功！");
                            } else if (bean.getCode() == CCBCode.CCB_EXIST) {
                                ToastUtils.showToast("您已延迟收货");
                            } else {
                                view.onError(new ExceptionHandle.CCBException(bean.getCode()));
                            }
                        } else {
                            view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onComplete follows onNext, so after a code error the view shows the
                        // error first and dismisses loading afterwards.
                        if (view != null && view.isActive()) {
                            view.dismissLoading();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // A transport failure skips handleResult; loading is dismissed here before
                        // the mapped error is shown, the reverse of the order after a code error.
                        if (view != null && view.isActive()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(throwable));
                        }
                    }

                    @Override
                    public void onNext(@NonNull BaseBean<Void> bean) {
                        handleResult(bean);
                    }
                }));
    }

    /**
     * pageIndex is passed as given and the page size is fixed at 25; loadFirstPage passes 1, so
     * the first page is numbered 1. state must be non-null, because the non-EVALUATE branches call
     * state.getState().
     */
    @Override
    public void loadOrders(final OrderStateEnum state, long pageIndex) {
        final OrderDisplayContract.OrderView view = findView(state);

        // 获取订单列表
        Observable<BaseBean<BasePagerBean<OrderEntity>>> orderObservable;

        // EVALUATE has its own endpoint with no state argument and ignores the seller flag, so
        // buyer and seller make the same call for that tab.
        if (state == OrderStateEnum.EVALUATE) {
            orderObservable = orderService.getUnCommentOrder(ImHelper.getToken(), pageIndex, 25);
        } else {
            // For example, seller mode with a state other than EVALUATE and page 3 calls
            // getSellerOrder(token, state.getState(), 3, 25).
            if (seller) {
                orderObservable = orderService.getSellerOrder(ImHelper.getToken(), state.getState(), pageIndex, 25);
            } else {
                orderObservable = orderService.getMyOrder(ImHelper.getToken(), state.getState(), pageIndex, 25);
            }
        }

        // subscribeOn puts the network call on the io scheduler, and observeOn brings every
        // callback back to the Android main thread, where the view methods are called.
        disposables.add(orderObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<OrderEntity>>>() {
                    // On success the page bean from getData goes to showOrders. Failure codes are
                    // mapped through ExceptionHandle.handleException, whereas most other actions
                    // build a CCBException directly.
                    protected void handleResult(BaseBean<BasePagerBean<OrderEntity>> bean) {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        if (bean != null) {
                            if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.showOrders(bean.getData());
                            } else {
                                view.onError(ExceptionHandle.handleException(
                                        bean.getCode()));
                            }
                        } else {
                            view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                        }
                    }

                    // Nothing to close, since list loads show no loading indicator.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        view.onError(ExceptionHandle.handleException(throwable));
                    }

                    @Override
                    public void onNext(BaseBean<BasePagerBean<OrderEntity>> bean) {
                        handleResult(bean);
                    }

                }));
    }

    @Override
    public void deleteOrder(final OrderStateEnum state, final String orderId) {
        final OrderDisplayContract.OrderView view = findView(state);
        Observable<BaseBean<Void>> observable;
        // Shows no loading and reports success through onOrderDeleted, also in seller mode where
        // it calls sellerDelOrder; buyer mode calls deleteOrder.
        if (seller) {
            observable = orderService.sellerDelOrder(ImHelper.getToken(), orderId);
        } else {
            observable = orderService.deleteOrder(ImHelper.getToken(), orderId);
        }
        disposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    // Success reports onOrderDeleted with the orderId passed in; a failure code or
                    // a null body becomes a CCBException with no server text.
                    protected void handleResult(BaseBean<Void> bean) {
                        if (view == null || !view.isActive()) {
                            return;
                        }

                        if (bean != null) {
                            if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onOrderDeleted(orderId);
                            } else {
                                view.onError(new ExceptionHandle.CCBException(bean.getCode()));
                            }
                        } else {
                            view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
                        }
                    }

                    // Nothing to close, since deleteOrder does not call showLoading.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // With no loading to dismiss, the error goes straight to the view if it is
                        // active.
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        view.onError(ExceptionHandle.handleException(throwable));
                    }

                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        handleResult(bean);
                    }
                }));
    }

    /**
     * arrivalDate is passed unchanged to setDelivery. Loading, if shown, is closed in onComplete or
     * onError; each is skipped when the view is null or inactive.
     */
    @Override
    public void deliverOrder(OrderStateEnum state, final String orderId, long arrivalDate) {
        // The lookup comes before showLoading, so loading appears only on the view that will
        // receive the result.
        final OrderDisplayContract.OrderView view = findView(state);
        if (view != null && view.isActive()) {
            view.showLoading();
        }
        disposables.add(orderService.setDelivery(ImHelper.getToken(), orderId, arrivalDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    protected void handleResult(BaseBean<Void> bean) {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        if (bean != null) {
                            if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                // Success reports onOrderDelivered with the orderId captured from
                                // the call, not one read from the response, whose body is Void.
                                view.onOrderDelivered(orderId);
                            } else {
                                view.onError(new ExceptionHandle.CCBException(bean.getCode()));
                            }
                        } else {
                            view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        view.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A transport failure dismisses loading first and then shows the error
                        // mapped from the Throwable.
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        view.dismissLoading();
                        view.onError(ExceptionHandle.handleException(throwable));
                    }

                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        handleResult(bean);
                    }
                }));
    }

    /**
     * arrivalDate is passed unchanged to setAccept. Success reports onOrderAccepted with the same
     * orderId.
     */
    @Override
    public void acceptOrder(OrderStateEnum state, final String orderId, String arrivalDate) {
        final OrderDisplayContract.OrderView view = findView(state);
        if (view != null && view.isActive()) {
            view.showLoading();
        }
        // setAccept receives token, orderId and the String arrivalDate; the presenter does not
        // parse or check its format, while deliverOrder takes its date as a long.
        disposables.add(orderService.setAccept(ImHelper.getToken(), orderId, arrivalDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    protected void handleResult(BaseBean<Void> bean) {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        if (bean != null) {
                            if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onOrderAccepted(orderId);
                            } else {
                                // A refused code reaches the view as a CCBException without server
                                // text, after which onComplete dismisses loading.
                                view.onError(new ExceptionHandle.CCBException(bean.getCode()));
                            }
                        } else {
                            view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Closes the loading opened at the top of acceptOrder once handleResult
                        // has run.
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        view.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        view.dismissLoading();
                        view.onError(ExceptionHandle.handleException(throwable));
                    }

                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        handleResult(bean);
                    }
                }));
    }

    /**
     * The view receives this presenter and the seller flag before it joins the list that findView
     * searches. Nothing checks for duplicates or for another view with the same state, and
     * findView keeps returning the earlier one.
     */
    @Override
    public void attachView(final OrderDisplayContract.OrderView orderView) {
        orderView.setPresenter(this);
        orderView.setSellerMode(seller);
        views.add(orderView);
    }

    public void loadFirstPage(final OrderStateEnum state) {
        loadOrders(state, 1);
    }

    /**
     * On success, a chat opens with the member (his IM account is his phone) only when exactly one
     * member comes back. A null or empty list, or more than one entry, calls showNoPhone instead.
     * Failure codes carry the server's getError() text.
     */
    @Override
    public void queryMemberPhone(OrderStateEnum state, long memberId) {
        // The state only picks which registered view receives the result; it is not sent to the
        // server.
        final OrderDisplayContract.OrderView view = findView(state);
        if (view != null && view.isActive()) {
            view.showLoading();
        }
        // The service takes a bracketed list of ids, so a memberId of 42 becomes "[42]".
        String memberIdList = "[" + memberId + "]";
        // This request carries no token, unlike the order and pay calls.
        disposables.add(memberService.getInfos(memberIdList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<MemberEntity>>>() {
                    protected void handleResult(BaseBean<List<MemberEntity>> bean) {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        if (bean != null) {
                            if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                List<MemberEntity> data = bean.getData();
                                if (data != null && data.size() == 1) {
                                    view.openChat(bean.getData().get(0).getPhone());
                                } else {
                                    view.showNoPhone();
                                }
                            } else {
                                view.onError(new ExceptionHandle.CCBException(bean.getCode(), bean.getError()));
                            }
                        } else {
                            // A null body is mapped through handleException rather than becoming a
                            // direct CCBException.
                            view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        // Runs after handleResult, so openChat or showNoPhone is called while
                        // loading is still shown.
                        view.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        view.dismissLoading();
                        view.onError(ExceptionHandle.handleException(throwable));
                    }

                    @Override
                    public void onNext(BaseBean<List<MemberEntity>> bean) {
                        handleResult(bean);
                    }
                }));
    }

    /**
     * Sent through payService, not orderService, and with no loading indicator; a successful
     * refusal reports onOrderCancelled, the same callback that cancelOrder and closeOrder use.
     */
    @Override
    public void refuseOrder(OrderStateEnum state, final String orderId) {
        final OrderDisplayContract.OrderView view = findView(state);
        disposables.add(payService.refuseOrder(ImHelper.getToken(), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    // Same result handling as cancelOrder: only the code is kept on failure.
                    protected void handleResult(BaseBean<Void> bean) {
                        if (view == null || !view.isActive()) {
                            return;
                        }

                        if (bean != null) {
                            if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onOrderCancelled(orderId);
                            } else {
                                view.onError(new ExceptionHandle.CCBException(bean.getCode()));
                            }
                        } else {
                            view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
                        }
                    }

                    // Empty because refuseOrder shows no loading.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        view.onError(ExceptionHandle.handleException(throwable));
                    }

                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        handleResult(bean);
                    }
                }));
    }

    /**
     * Only later findView calls are affected, since observers of requests already in flight keep
     * their own reference to the view. List.remove drops the first equal entry and does nothing if
     * the view was never attached.
     */
    @Override
    public void detachView(OrderDisplayContract.OrderView orderView) {
        views.remove(orderView);
    }

    /**
     * Same flow as refuseOrder against payService.cancelOrder: no loading, and success reported as
     * onOrderCancelled with the caller's orderId.
     */
    @Override
    public void cancelOrder(OrderStateEnum state, final String orderId) {
        final OrderDisplayContract.OrderView view = findView(state);
        disposables.add(payService.cancelOrder(ImHelper.getToken(), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    protected void handleResult(BaseBean<Void> bean) {
                        if (view == null || !view.isActive()) {
                            return;
                        }

                        if (bean != null) {
                            if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onOrderCancelled(orderId);
                            } else {
                                view.onError(new ExceptionHandle.CCBException(bean.getCode()));
                            }
                        } else {
                            view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        view.onError(ExceptionHandle.handleException(throwable));
                    }

                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        handleResult(bean);
                    }
                }));
    }

    /**
     * Calls sellerDelOrder whatever the seller flag is, shows loading and reports
     * onSellerOrderDeleted; deleteOrder in seller mode hits the same endpoint but reports
     * onOrderDeleted and shows no loading.
     */
    @Override
    public void removeSellerOrder(OrderStateEnum state, final String orderId) {
        final OrderDisplayContract.OrderView view = findView(state);
        if (view != null && view.isActive()) {
            view.showLoading();
        }
        disposables.add(orderService.sellerDelOrder(ImHelper.getToken(), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    protected void handleResult(BaseBean<Void> bean) {
                        if (view == null || !view.isActive()) {
                            return;
                        }

                        if (bean != null) {
                            if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onSellerOrderDeleted(orderId);
                            } else {
                                view.onError(new ExceptionHandle.CCBException(bean.getCode()));
                            }
                        } else {
                            view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        // Dismisses the loading shown before sellerDelOrder once the result has
                        // been handled.
                        view.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        view.dismissLoading();
                        view.onError(ExceptionHandle.handleException(throwable));
                    }

                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        handleResult(bean);
                    }
                }));
    }

    /**
     * Success is reported through onOrderCancelled, as for cancel and refuse. A failure code keeps
     * the server's getError text, which the other order actions drop; queryMemberPhone is the only
     * other method that keeps it.
     */
    @Override
    public void closeOrder(OrderStateEnum state, final String orderId) {
        // Loading opens only for an active view and closes in onComplete or onError under the same
        // guard.
        final OrderDisplayContract.OrderView view = findView(state);
        if (view != null && view.isActive()) {
            view.showLoading();
        }
        disposables.add(orderService.closeOrder(ImHelper.getToken(), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    protected void handleResult(BaseBean<Void> bean) {
                        if (view == null || !view.isActive()) {
                            return;
                        }

                        if (bean != null) {
                            if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onOrderCancelled(orderId);
                            } else {
                                view.onError(new ExceptionHandle.CCBException(bean.getCode(), bean.getError()));
                            }
                        } else {
                            view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        view.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        view.dismissLoading();
                        view.onError(ExceptionHandle.handleException(throwable));
                    }

                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        handleResult(bean);
                    }
                }));
    }

    /**
     * Calls setReceipt and reports onOrderReceived; loading is shown before the request and closed
     * in onComplete or onError.
     */
    @Override
    public void confirmReceipt(OrderStateEnum state, final String orderId) {
        final OrderDisplayContract.OrderView view = findView(state);
        if (view != null && view.isActive()) {
            view.showLoading();
        }
        disposables.add(orderService.setReceipt(ImHelper.getToken(), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    protected void handleResult(BaseBean<Void> bean) {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        if (bean != null) {
                            if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                // orderId is the one captured from the call; the Void body carries
                                // nothing to report.
                                view.onOrderReceived(orderId);
                            } else {
                                view.onError(new ExceptionHandle.CCBException(bean.getCode()));
                            }
                        } else {
                            view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        view.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A missing or inactive view gets neither the dismissal nor the error.
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        view.dismissLoading();
                        view.onError(ExceptionHandle.handleException(throwable));
                    }

                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        handleResult(bean);
                    }
                }));
    }
}
