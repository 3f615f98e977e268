/*
 * Drives the order-confirmation screen: on start it requests the user's saved addresses and shows
 * the order at once, and submitOrder sends the chosen address, payment, timing, delivery method
 * and message for this order to the server. Both requests run on the IO scheduler and deliver on
 * the main thread. Results are dropped when view.isActive() is false, since the screen may be gone
 * by the time a response arrives. Subscriptions are collected in one CompositeDisposable so they
 * can be disposed together.
 */
package com.norrilor.ccb.ui.shopping.confirm;

import com.norrilor.ccb.data.bean.AddressEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.ReceiptAddressService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.shopping.confirm.ConfirmOrderContract.ConfirmOrderPresenter;
import com.norrilor.ccb.ui.shopping.confirm.ConfirmOrderContract.ConfirmOrderView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OrderConfirmPresenter implements ConfirmOrderPresenter {

    private ConfirmOrderView view;
    private OrderService orderService;
    private ReceiptAddressService receiptAddressService;
    private ShoppingOrderEntity order;
    private CompositeDisposable disposables;

    public OrderConfirmPresenter(ConfirmOrderView view, OrderService orderService, ReceiptAddressService receiptAddressService, ShoppingOrderEntity orderEntity) {
        this.view = view;
        this.orderService = orderService;
        this.receiptAddressService = receiptAddressService;
        this.order = orderEntity;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Called by PresenterMembersInjector right after construction, so the view receives a
     * presenter whose fields are already set.
     */
    void bindView(){
        view.setPresenter(this);
    }

    @Override
    public void start() {
        loadAddressList();
        view.showOrders(order);
    }

    /**
     * Used when an address is picked; it goes through the same showAddress call as the
     * default-address lookup and is guarded so a closed screen is not updated.
     */
    public void useAddress(AddressEntity item) {
        if(view.isActive()){
            view.showAddress(item);
        }
    }

    /**
     * 订单完善
     *
     * @param addressId      收货地址Id
     * @param payMethod      支付方式
     * @param presetTime     预期送达时间
     */
    @Override
    public void submitOrder(Long addressId, String payMethod, String presetTime, String deliveryMethod, String message) {
        // The loading indicator is cleared only in onComplete or onError, not after onNext.
        view.showLoading();
        // The request always carries the id of the order this presenter was built with, so every
        // submit updates that same order.
        disposables.add(orderService
                .setPerfect(
                        ImHelper.getToken(),
                        order.getOrderId(),
                        addressId,
                        payMethod,
                        presetTime,
                        deliveryMethod,
                        message
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ShoppingOrderEntity>>() {
                    @Override
                    public void onNext(BaseBean<ShoppingOrderEntity> value) {
                        handleResult(value);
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

                    // Three outcomes: a success code shows the updated order, any other code
                    // becomes a CCBException carrying the server's code and error text, and a null
                    // body is reported as CCB_UNKNOWN.
                    void handleResult(BaseBean<ShoppingOrderEntity> result) {
                        if(view.isActive()) {
                            if (result != null) {
                                if (result.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.showSubmitResult(result.getData());
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(result.getCode(), result.getError()));
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }
                })
        );
    }

    public void loadAddressList() {
        disposables.add(receiptAddressService
                .getMyList(ImHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<AddressEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<AddressEntity>> value) {
                        handleResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Picks the first address flagged as default and stops; if none is flagged, or
                    // the code is not success, this method leaves the address section untouched.
                    void handleResult(BaseBean<List<AddressEntity>> result) {
                        if(!view.isActive()){
                            return;
                        }
                        if(result != null){
                            if(result.getCode() == CCBCode.CCB_SUCCESS){
                                List<AddressEntity> items = result .getData();
                                for(AddressEntity item : items){
                                    if(item.isIsDefault()){
                                        view.showAddress(item);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                })
        );
    }
}
