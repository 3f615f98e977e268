/*
 * Drives the recharge screen. It shows the amount, asks the server for an Alipay or WeChat Pay
 * order, and hands the reply to the matching payment client. It then polls the server until the
 * order reports a paid status. Both payment requests run on the IO scheduler, deliver on the main
 * thread, store the server's order id in orderId, and are added to disposables. pollRechargeStatus
 * reads that id, so it only has a real order to ask about after a payment request has succeeded.
 */
package com.norrilor.ccb.ui.payment.recharge;

import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.AlipayEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.RechargeStatusEntity;
import com.norrilor.ccb.data.bean.WeChatPayEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.PayService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.payment.url.QueryParamBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

/**
 * recharge pay presenter
 */
public class RechargePayPresenter implements RechargePayContract.Presenter {

    private RechargePayContract.View view;
    private PayService payService;
    /**
     * Cleared when a payment request starts and set from its successful response, so it holds
     * either the latest order's id or null.
     */
    private String orderId;
    private CompositeDisposable disposables;
    private double amount;
    /**
     * Formats the amount with grouping and two decimals before sending. For example, 1234.5
     * becomes "1,234.50" and 0.456 rounds to "0.46".
     */
    DecimalFormat amountFormat = new DecimalFormat("#,##0.00");

    public RechargePayPresenter(RechargePayContract.View view, PayService payService, double amount) {
        this.view = view;
        this.payService = payService;
        this.amount = amount;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // Only displays the injected amount; no request is made until a payment method is chosen.
        view.showAmount(amount);
    }

    @Override
    public void payByAlipay() {
        // Cleared before the request so that a failed or rejected request leaves no earlier order
        // id for pollRechargeStatus.
        orderId = null;
        // The loading indicator is dismissed only in onError or onComplete, so it stays up while
        // onNext hands off to the payment client or shows an error.
        view.showLoading();
        // The amount goes out as the formatted string, e.g. "1,234.50", together with the user
        // token and the "AlipayApp" channel label.
        disposables.add(payService.toAlipayRecharge(ImHelper.getToken(), amountFormat.format(amount), "AlipayApp")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<AlipayEntity>>() {
                    @Override
                    public void onNext(BaseBean<AlipayEntity> alipayEntityBaseBean) {
                        if (view.isActive()) {
                            if (alipayEntityBaseBean != null) {
                                if (alipayEntityBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                    AlipayEntity alipayEntity = alipayEntityBaseBean.getData();
                                    orderId = alipayEntity.getOrderId();
                                    StringBuilder builder = new StringBuilder();
                                    // Builds the order string as key=value pairs joined by "&" in
                                    // a fixed order, with sign last; each value passes through
                                    // QueryParamBuilder with the flag true.
                                    builder.append(QueryParamBuilder.buildParam("app_id", alipayEntity.getApp_id(), true));
                                    builder.append("&").append(QueryParamBuilder.buildParam("biz_content", alipayEntity.getBiz_content(), true));
                                    builder.append("&").append(QueryParamBuilder.buildParam("charset", alipayEntity.getCharset(), true));
                                    builder.append("&").append(QueryParamBuilder.buildParam("method", alipayEntity.getMethod(), true));
                                    builder.append("&").append(QueryParamBuilder.buildParam("sign_type", alipayEntity.getSign_type(), true));
                                    builder.append("&").append(QueryParamBuilder.buildParam("timestamp", alipayEntity.getTimestamp(), true));
                                    builder.append("&").append(QueryParamBuilder.buildParam("version", alipayEntity.getVersion(), true));
                                    builder.append("&").append(QueryParamBuilder.buildParam("notify_url", alipayEntity.getNotify_url(), true));
                                    builder.append("&").append(QueryParamBuilder.buildParam("sign", alipayEntity.getSign(), true));
                                    view.startAlipay(builder.toString());
                                } else {
                                    // A non-success code shows the message from the error object
                                    // returned by the server.
                                    view.showError(alipayEntityBaseBean.getError().getMessage());
                                }
                            } else {
                                // A null response body is reported with the generic unknown-error
                                // message.
                                view.showError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN).getMessage());
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            // Any failure shows the same unknown-error message, because the
                            // throwable is ignored here, unlike in payByWeChat.
                            view.showError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN).getMessage());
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

    @Override
    public void payByWeChat() {
        orderId = null;
        view.showLoading();
        // Follows the same request flow as payByAlipay with the "WxpayApp" label, but the signed
        // fields are copied into a WeChat PayReq and sent through the application's shared IWXAPI
        // rather than through the view.
        disposables.add(payService.toWeChatRecharge(ImHelper.getToken(), amountFormat.format(amount), "WxpayApp")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<WeChatPayEntity>>() {
                    @Override
                    public void onNext(BaseBean<WeChatPayEntity> wxPayEntityBaseBean) {
                        if (view.isActive()) {
                            if (wxPayEntityBaseBean != null) {
                                if (wxPayEntityBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                    WeChatPayEntity wxPayEntity = wxPayEntityBaseBean.getData();
                                    orderId = wxPayEntity.getOrderId();
                                    PayReq request = new PayReq();
                                    request.appId = wxPayEntity.getAppid();
                                    request.partnerId = wxPayEntity.getPartnerid();
                                    request.prepayId = wxPayEntity.getPrepayid();
                                    request.packageValue = wxPayEntity.getPackageX();
                                    request.nonceStr = wxPayEntity.getNoncestr();
                                    request.timeStamp = wxPayEntity.getTimestamp();
                                    request.sign = wxPayEntity.getPaysign();
                                    CCBApplication.getInstance().mIWXAPI.sendReq(request);
                                } else {
                                    // Errors go to view.onError as an exception built from the
                                    // response code and error, not to the showError string that
                                    // the Alipay path uses.
                                    view.onError(new ExceptionHandle.CCBException(wxPayEntityBaseBean.getCode(), wxPayEntityBaseBean.getError()));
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
                            // Unlike payByAlipay, the actual throwable is mapped by
                            // ExceptionHandle, so different failures can give different messages.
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

    @Override
    public void pollRechargeStatus() {
        // Each response is held one second before delivery, and then polling either finishes or
        // calls itself again. delay() does not hold errors, so after a failure the next request is
        // sent at once. This subscription is not added to disposables.
        payService.getRechargeStatus(ImHelper.getToken(), orderId)
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<RechargeStatusEntity>>() {
                    @Override
                    public void onNext(BaseBean<RechargeStatusEntity> rechargeStatusEntityBaseBean) {
                        if (view.isActive()) {
                            if (rechargeStatusEntityBaseBean != null) {
                                // A response with a non-success code or a null body ends polling
                                // without telling the view.
                                if (rechargeStatusEntityBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                    int payStatus = rechargeStatusEntityBaseBean.getData().getPayStatue();
                                    // Any status of 3 or higher ends polling with
                                    // onRechargeSuccess; for example, 2 triggers another poll and
                                    // 3 does not.
                                    if (payStatus >= 3) {
                                        view.onRechargeSuccess();
                                    } else {
                                        pollRechargeStatus();
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            pollRechargeStatus();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Called by RechargePayPresenter_MembersInjector right after construction, so the view holds
     * this presenter before the factory returns it.
     */
    void bindView() {
        view.setPresenter(this);
    }
}
