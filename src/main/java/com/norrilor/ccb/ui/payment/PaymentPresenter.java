/*
 * Drives the payment screen: it shows the order and wallet balance, checks whether a pay password
 * exists, and starts a balance, Alipay or WeChat payment through the injected services. Every
 * request runs on the io scheduler and delivers its callbacks on the Android main thread. Each
 * handle method checks view.isActive first, so a finished screen is left alone. A successful
 * balance payment goes straight to loadOrderInfo. pollOrderStatus re-requests the status until the
 * pay status reaches 3 or more and then also calls loadOrderInfo, whose handler builds the success
 * summary.
 */
package com.norrilor.ccb.ui.payment;

import android.text.TextUtils;

import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.AlipayEntity;
import com.norrilor.ccb.data.bean.BalanceEntity;
import com.norrilor.ccb.data.bean.BalancePayEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.OrderDetailEntity;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.bean.OrderStateEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.WeChatPayEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.payment.url.QueryParamBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PaymentPresenter implements PaymentContract.Presenter {
    /**
     * Set once by the constructor. The shopping order's id keys every payment and order request
     * below.
     */
    private PaymentContract.View view;
    private MemberService memberService;
    private PayService payService;
    private OrderService orderService;
    private ShoppingOrderEntity shoppingOrder;
    /**
     * Collects the subscriptions started in this presenter so they can be disposed together.
     */
    private CompositeDisposable disposables;

    public PaymentPresenter(PaymentContract.View view, MemberService memberService,
                            PayService payService, OrderService orderService, ShoppingOrderEntity shoppingOrder) {
        this.view = view;
        this.shoppingOrder = shoppingOrder;
        this.memberService = memberService;
        this.payService = payService;
        this.orderService = orderService;
        disposables = new CompositeDisposable();
    }

    /**
     * Renders the order synchronously, then starts the balance request, whose result arrives later
     * on the main thread.
     */
    @Override
    public void start() {
        view.showShoppingOrder(shoppingOrder);
        loadBalance();
    }

    @Override
    public void loadBalance() {
        // Paired with dismissLoading in onError or onComplete. handleBalanceResult does not
        // dismiss it, so on success the indicator hides only on completion.
        view.showLoading();
        DisposableObserver<BaseBean<BalanceEntity>> balanceObserver = new DisposableObserver<BaseBean<BalanceEntity>>() {
            @Override
            public void onNext(BaseBean<BalanceEntity> balanceEntityBaseBean) {
                handleBalanceResult(balanceEntityBaseBean);
            }

            @Override
            public void onError(Throwable e) {
                // Checked before touching the view because the response can arrive after the
                // screen has gone. The same guard opens every callback below that uses the view.
                if (!view.isActive()) {
                    return;
                }
                view.dismissLoading();
                view.onError(ExceptionHandle.handleException(e));
            }

            @Override
            public void onComplete() {
                if (!view.isActive()) {
                    return;
                }
                view.dismissLoading();
            }

            public void handleBalanceResult(BaseBean<BalanceEntity> balanceEntityBaseBean) {
                if (!view.isActive()) {
                    return;
                }
                if (balanceEntityBaseBean == null) {
                    view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                    return;
                }
                // Only CCB_SUCCESS shows the balance. Any other code becomes a CCBException
                // carrying the server's code and error text, and the indicator stays until
                // onComplete.
                if (balanceEntityBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                    view.showBalance(balanceEntityBaseBean.getData());
                } else {
                    view.onError(new ExceptionHandle.CCBException(balanceEntityBaseBean.getCode(), balanceEntityBaseBean.getError()));
                }
            }
        };
        // subscribeOn(io) runs the request off the main thread and observeOn(mainThread) brings
        // callbacks back to it, where the view must be updated. Each request below uses the same
        // chain.
        disposables.add(memberService.getMemberPurse(ImHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(balanceObserver));
    }

    @Override
    public void payWithBalance(String password) {
        view.showLoading();
        DisposableObserver<BaseBean<BalancePayEntity>> observer = new DisposableObserver<BaseBean<BalancePayEntity>>() {
            @Override
            public void onNext(BaseBean<BalancePayEntity> baseBean) {
                handleBalancePayResult(baseBean);
            }

            @Override
            public void onError(Throwable e) {
                if (!view.isActive()) {
                    return;
                }
                view.dismissLoading();
                // Any failure, including a network error, is shown as the message of the
                // CCB_UNKNOWN exception rather than a mapping of e.
                view.showError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN).getMessage());
            }

            @Override
            public void onComplete() {
                if (!view.isActive()) {
                    return;
                }
                view.dismissLoading();
            }
        };
        // Sends the order id, the typed password and the fixed method name "Balance". On success
        // handleBalancePayResult moves on to loadOrderInfo.
        disposables.add(payService.toBalancePayment(ImHelper.getToken(), shoppingOrder.getOrderId(), password, "Balance")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    @Override
    public void payWithAlipay() {
        DisposableObserver<BaseBean<AlipayEntity>> observer = new DisposableObserver<BaseBean<AlipayEntity>>() {
            @Override
            public void onNext(BaseBean<AlipayEntity> baseBean) {
                handleAlipayResult(baseBean);
            }

            @Override
            public void onError(Throwable e) {
                if (!view.isActive()) {
                    return;
                }
                view.dismissLoading();
                view.showError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN).getMessage());
            }

            @Override
            public void onComplete() {
                if (!view.isActive()) {
                    return;
                }
                view.dismissLoading();
            }
        };
        // Passes the fixed method name "AlipayApp". handleAlipayResult turns the reply into an
        // order string for view.startAlipay.
        payService.toAlipayPayment(ImHelper.getToken(), shoppingOrder.getOrderId(), "AlipayApp")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    @Override
    public void payWithWeChat() {
        view.showLoading();
        DisposableObserver<BaseBean<WeChatPayEntity>> observer = new DisposableObserver<BaseBean<WeChatPayEntity>>() {
            @Override
            public void onNext(BaseBean<WeChatPayEntity> baseBean) {
                handleWeChatResult(baseBean);
            }

            @Override
            public void onError(Throwable e) {
                if (!view.isActive()) {
                    return;
                }
                view.dismissLoading();
                view.onError(ExceptionHandle.handleException(e));
            }

            @Override
            public void onComplete() {
                if (!view.isActive()) {
                    return;
                }
                view.dismissLoading();
            }
        };
        // Sends the order id with the fixed method name "WxpayApp". handleWeChatResult turns a
        // successful reply into a WeChat PayReq.
        disposables.add(payService.toWeChatPayment(ImHelper.getToken(), shoppingOrder.getOrderId(), "WxpayApp")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    /**
     * Each call makes one status request. Repetition comes from handleOrderStatusResult calling
     * back here while the pay status is below 3, and from onError, with no attempt limit.
     */
    @Override
    public void pollOrderStatus() {
        DisposableObserver<BaseBean<List<OrderStateEntity>>> orderStatusObserver =
                new DisposableObserver<BaseBean<List<OrderStateEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<OrderStateEntity>> listBaseBean) {
                        handleOrderStatusResult(listBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) {
                            return;
                        }
                        // A failed request starts another poll as long as the view is active.
                        pollOrderStatus();
                    }

                    @Override
                    public void onComplete() {

                    }
                };
        // delay(1, SECONDS) holds back each result by a second, so successive polls driven by
        // handleOrderStatusResult are at least a second apart.
        disposables.add(orderService.getOrderStatue(ImHelper.getToken(), shoppingOrder.getOrderId())
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(orderStatusObserver));
    }

    /**
     * Registers this presenter with the view. It is package-private, so only code in ui.payment
     * can call it.
     */
    void attachView() {
        view.setPresenter(this);
    }

    /**
     * Fetches the product orders for the shopping order's id. It is reached after a successful
     * balance payment or when polling sees a pay status of 3 or more, and its handler ends the
     * flow with showPaySuccess.
     */
    public void loadOrderInfo() {
        view.showLoading();
        DisposableObserver<BaseBean<List<OrderEntity>>> orderInfoObserver =
                new DisposableObserver<BaseBean<List<OrderEntity>>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<List<OrderEntity>> listBaseBean) {
                        handleOrderInfoResult(listBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.dismissLoading();
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        if (!view.isActive()) {
                            return;
                        }
                        view.dismissLoading();
                    }
                };
        disposables.add(orderService.getProductOrderInfo(ImHelper.getToken(), shoppingOrder.getOrderId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(orderInfoObserver));
    }

    @Override
    public void checkPayPassword() {
        DisposableObserver<BaseBean<Boolean>> passwordObserver = new DisposableObserver<BaseBean<Boolean>>() {
            @Override
            public void onNext(BaseBean<Boolean> booleanBaseBean) {
                handlePayPasswordResult(booleanBaseBean);
            }

            @Override
            public void onError(Throwable e) {
                if (!view.isActive()) {
                    return;
                }
                view.dismissLoading();
                view.onError(ExceptionHandle.handleException(e));
            }

            @Override
            public void onComplete() {
                if (!view.isActive()) {
                    return;
                }
                view.dismissLoading();
            }

            // isSuccess decides whether the request worked. Data true then shows the password
            // input, and false prompts the user to set a password. A failed request shows a
            // CCBException built from the server's code and error text.
            public void handlePayPasswordResult(BaseBean<Boolean> booleanBaseBean) {
                if (!view.isActive()) {
                    return;
                }
                if (booleanBaseBean == null) {
                    view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                    return;
                }
                if (booleanBaseBean.isSuccess()) {
                    if (booleanBaseBean.getData()) {
                        view.showPasswordInput();
                    } else {
                        view.showSetPasswordPrompt();
                    }
                } else {
                    view.onError(new ExceptionHandle.CCBException(booleanBaseBean.getCode(), booleanBaseBean.getError()));
                }
            }
        };
        disposables.add(memberService.hasPayPaw(ImHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(passwordObserver));
    }

    /**
     * Success does not poll the status and loads the order info directly. Failures go to showError
     * as text rather than onError.
     */
    private void handleBalancePayResult(BaseBean<BalancePayEntity> baseBean) {
        if (!view.isActive()) {
            return;
        }
        if (baseBean != null) {
            if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                loadOrderInfo();
            } else {
                view.showError(new ExceptionHandle.CCBException(baseBean.getCode(), baseBean.getError()).getMessage());
            }
        } else {
            view.showError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN).getMessage());
        }
    }

    // Keeps polling until the order's pay status reaches 3, then loads the order details
    private void handleOrderStatusResult(BaseBean<List<OrderStateEntity>> listBaseBean) {
        if (!view.isActive()) {
            return;
        }
        // A null body ends polling silently, and so does a non-success code, because neither path
        // calls pollOrderStatus again.
        if (listBaseBean == null) {
            return;
        }
        if (listBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
            // Only the first state in the list is read. Example: getPayStatue 2 starts another
            // poll, while 3 or 4 leads to loadOrderInfo.
            OrderStateEntity state = listBaseBean.getData().get(0);
            if (state.getPayStatue() >= 3) {
                loadOrderInfo();
            } else {
                pollOrderStatus();
            }
        }
    }

    /**
     * Merges all returned orders into one success summary. Orders whose getOrder is null are
     * skipped entirely.
     */
    private void handleOrderInfoResult(@NonNull BaseBean<List<OrderEntity>> listBaseBean) {
        if (!view.isActive()) {
            return;
        }
        if (listBaseBean == null) {
            return;
        }
        // Defaults apply when there are no orders or no details: virtual, loveMoney 0 and empty
        // strings.
        boolean isVirtual = true;
        double loveMoney = 0;
        String name = "";
        String address = "";
        String phone = "";
        List<OrderEntity> orderEntities = listBaseBean.getData();
        if (orderEntities != null && orderEntities.size() > 0) {
            for (OrderEntity orderEntity : orderEntities) {
                OrderDetailEntity orderDetail = orderEntity.getOrder();
                if (orderDetail != null) {
                    isVirtual = (orderDetail.getOrderType() == 1);
                    if (!isVirtual) {
                        // Example: types 2 then 1 with loveMoney 5.0 and 3.0 give a sum of 5.0 and
                        // isVirtual true.
                        loveMoney += orderDetail.getLoveMoney();
                    }
                    // Each contact field keeps the first non-empty value seen, and a null or empty
                    // value leaves it open for a later order. Example: consignees "" then "X" give
                    // name "X".
                    name = TextUtils.isEmpty(name) ? orderDetail.getConsignee() : name;
                    // The joined province, city and address always contain two spaces, so the
                    // string is never empty. The first order with details therefore fixes the
                    // address.
                    address = TextUtils.isEmpty(address) ? orderDetail.getProvince() + " " + orderDetail.getCity() + " " + orderDetail.getAddress() : address;
                    phone = TextUtils.isEmpty(phone) ? orderDetail.getConsigneePhone() : phone;
                }
            }
        }
        // Reached for every non-null body, including one whose data list is null.
        view.showPaySuccess(isVirtual, loveMoney, name, address, phone);
    }

    private void handleWeChatResult(BaseBean<WeChatPayEntity> baseBean) {
        if (!view.isActive()) {
            return;
        }
        if (baseBean == null) {
            view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
            return;
        }
        if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
            WeChatPayEntity weChatPayEntity = baseBean.getData();
            // Copies the server's signed prepay fields one-to-one into a PayReq. packageValue
            // comes from getPackageX and sign from getPaysign.
            PayReq request = new PayReq();
            request.appId = weChatPayEntity.getAppid();
            request.partnerId = weChatPayEntity.getPartnerid();
            request.prepayId = weChatPayEntity.getPrepayid();
            request.packageValue = weChatPayEntity.getPackageX();
            request.nonceStr = weChatPayEntity.getNoncestr();
            request.timeStamp = weChatPayEntity.getTimestamp();
            request.sign = weChatPayEntity.getPaysign();
            // Sends through the application-wide IWXAPI instance. The method returns right after
            // sending, and nothing here waits for the payment outcome.
            CCBApplication.getInstance().mIWXAPI.sendReq(request);
        } else {
            // A non-success code goes to onError as a CCBException, matching the balance and
            // password handlers.
            view.onError(new ExceptionHandle.CCBException(baseBean.getCode(), baseBean.getError()));
        }
    }

    private void handleAlipayResult(BaseBean<AlipayEntity> baseBean) {
        if (!view.isActive()) {
            return;
        }
        if (baseBean != null) {
            if (baseBean.getCode() == CCBCode.CCB_SUCCESS) {
                AlipayEntity data = baseBean.getData();
                // Builds the Alipay order string from the signed parameters returned by the server
                StringBuilder dataBuffer = new StringBuilder();
                // Nine pairs are joined by '&' with none before the first, giving eight
                // separators. They follow this fixed order, with sign last.
                dataBuffer.append(QueryParamBuilder.buildParam("app_id", data.getApp_id(), true));
                dataBuffer.append("&").append(QueryParamBuilder.buildParam("biz_content", data.getBiz_content(), true));
                dataBuffer.append("&").append(QueryParamBuilder.buildParam("charset", data.getCharset(), true));
                dataBuffer.append("&").append(QueryParamBuilder.buildParam("method", data.getMethod(), true));
                dataBuffer.append("&").append(QueryParamBuilder.buildParam("sign_type", data.getSign_type(), true));
                dataBuffer.append("&").append(QueryParamBuilder.buildParam("timestamp", data.getTimestamp(), true));
                dataBuffer.append("&").append(QueryParamBuilder.buildParam("version", data.getVersion(), true));
                dataBuffer.append("&").append(QueryParamBuilder.buildParam("notify_url", data.getNotify_url(), true));
                dataBuffer.append("&").append(QueryParamBuilder.buildParam("sign", data.getSign(), true));
                view.startAlipay(dataBuffer.toString());
            } else {
                // Failures here are shown through showError with the exception's message text.
                view.showError(new ExceptionHandle.CCBException(baseBean.getCode(), baseBean.getError()).getMessage());
            }
        } else {
            view.showError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN).getMessage());
        }
    }
}
