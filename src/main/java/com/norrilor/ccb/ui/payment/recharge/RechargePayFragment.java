/*
 * Payment-method page for a recharge: the user picks WeChat or Alipay, and the confirm button asks
 * the presenter to start that payment. Results come back through startAlipay's Alipay call or
 * through a broadcast with the WeChat callback action. A payment reported as done or pending is
 * confirmed by presenter.pollRechargeStatus, whose outcome arrives through onRechargeSuccess or
 * showError; both lead to PayResultActivity. The presenter must be set through setPresenter before
 * onCreateView, because view setup calls presenter.start(). The broadcast receiver is registered
 * in onCreateView and unregistered in onDestroyView.
 */
package com.norrilor.ccb.ui.payment.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.payment.result.PayResultActivity;
import com.norrilor.ccb.ui.payment.url.PayResultParser;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class RechargePayFragment extends BaseFragment implements RechargePayContract.View {

    @BindView(R.id.order_container)
    LinearLayout orderContainer;
    @BindView(R.id.payment_amount_tv)
    TextView paymentAmountTv;
    @BindView(R.id.wechat_icon_iv)
    ImageView wechatIconIv;
    @BindView(R.id.wechat_title_tv)
    TextView wechatTitleTv;
    @BindView(R.id.wechat_rdo)
    RadioButton wechatRdo;
    @BindView(R.id.wechat_lay)
    RelativeLayout wechatLay;
    @BindView(R.id.alipay_icon_iv)
    ImageView alipayIconIv;
    @BindView(R.id.alipay_title_tv)
    TextView alipayTitleTv;
    @BindView(R.id.alipay_rdo)
    RadioButton alipayRdo;
    @BindView(R.id.alipay_lay)
    RelativeLayout alipayLay;
    @BindView(R.id.confirm_payment_btn)
    Button confirmPaymentBtn;
    Unbinder unbinder;

    /**
     * Kept from showAmount so onRechargeSuccess can show it; stays 0 if showAmount was never
     * called.
     */
    private double amount;

    private RechargePayContract.Presenter presenter;

    public static RechargePayFragment newInstance() {
        return new RechargePayFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_recharge_pay, container, false);
        unbinder = ButterKnife.bind(this, view);

        // This also calls presenter.start(), so presenter must already be non-null at this point.
        registerWxPaymentReceiver();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with the registration in onCreateView, so each created view registers once and
        // unregisters once.
        getActivity().unregisterReceiver(wxPaymentReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private BroadcastReceiver wxPaymentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.norrilor.ccb.action.wx.payment.callback".equals(intent.getAction())) {
                // A missing state extra reads as false and is treated as failure; on success, the
                // recharge is confirmed by polling the server rather than by this broadcast alone.
                if (intent.getBooleanExtra("extra_wx_payment_state", false)) {
                    presenter.pollRechargeStatus();

                } else {
                    showError(intent.getStringExtra("extra_wx_payment_msg"));
                }
            }
        }
    };

    @Override
    public void setPresenter(RechargePayContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    public void bindPresenter(RechargePayContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showAmount(double amount) {
        this.amount = amount;
        paymentAmountTv.setText(TextFormatUtils.formatWithThousands(amount));
    }

    /**
     * Keeps at most one method checked: checking WeChat unchecks Alipay and vice versa, and that
     * uncheck fires this handler again with isChecked false, which is ignored, so it does not
     * loop.
     */
    @OnCheckedChanged(value = {R.id.wechat_rdo, R.id.alipay_rdo})
    protected void onPaymentTypeCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (buttonView.getId() == R.id.wechat_rdo) {
                alipayRdo.setChecked(false);
            } else if (buttonView.getId() == R.id.alipay_rdo) {
                wechatRdo.setChecked(false);
            }
        }
    }

    @OnClick(R.id.confirm_payment_btn)
    protected void onConfirmPayment(View view) {
        // With neither method checked, only a toast is shown and no payment starts.
        if (alipayRdo.isChecked()) {
            presenter.payByAlipay();
        } else if (wechatRdo.isChecked()) {
            presenter.payByWeChat();
        } else {
            Toast.makeText(getActivity(), R.string.choose_payment_type_tips, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void startAlipay(final String orderInfo) {
        // Loading stays up on the 9000, 8000 and 6004 path, where polling takes over; the other
        // paths dismiss it before opening the fail screen.
        showLoading();
        Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> e) throws Exception {
                // payV2 runs on the io scheduler because it waits for the Alipay flow to finish;
                // the single map it returns is emitted to the main thread.
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                e.onNext(result);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Map<String, String>>() {
                    @Override
                    public void onNext(Map<String, String> result) {
                        // Skipped if the fragment was detached while Alipay was open.
                        if (isActive()) {
                            PayResultParser parser = new PayResultParser(result);
                            String resultStatus = parser.getResultStatus();
                            // TextUtils.equals handles null, so a null status matches none of
                            // these and falls through to unknown_error.
                            if (TextUtils.equals(resultStatus, "9000")
                                    || TextUtils.equals(resultStatus, "8000")
                                    || TextUtils.equals(resultStatus, "6004")) {
                                // “9000”、“8000”、“6004”交由服务端确认充值结果
                                presenter.pollRechargeStatus();

                            } else {
                                // 其余状态码按支付失败处理
                                // “4000”代表系统错误
                                // “5000”代表重复请求
                                // “6001”代表用户中途取消
                                // “6002”代表网络连接异常
                                String errorMessage;
                                if (TextUtils.equals(resultStatus, "4000")) {
                                    errorMessage = getString(R.string.order_payment_fail);

                                } else if (TextUtils.equals(resultStatus, "5000")) {
                                    errorMessage = getString(R.string.repeat_request);

                                } else if (TextUtils.equals(resultStatus, "6001")) {
                                    errorMessage = getString(R.string.user_cancelled_halfway);

                                } else if (TextUtils.equals(resultStatus, "6002")) {
                                    errorMessage = getString(R.string.netword_connection_error);

                                } else {
                                    errorMessage = getString(R.string.unknown_error);
                                }

                                dismissLoading();
                                PayResultActivity.startForFail(getActivity(), errorMessage);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (isActive()) {
                            dismissLoading();
                            // Exceptions from PayTask or the emitter are turned by ExceptionHandle
                            // into a message for the fail screen.
                            PayResultActivity.startForFail(getActivity(),
                                    ExceptionHandle.handleException(throwable).getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isActive()) {
                            dismissLoading();
                        }
                    }
                });
    }

    @Override
    public void onError(ExceptionHandle.CCBException throwable) {
        // Shows only a toast; failures that need the result screen go through showError.
        ToastUtils.showToast(throwable.getMessage());
    }

    @Override
    public boolean isActive() {
        // isAdded is false once the fragment is detached from its activity, so the Alipay
        // callbacks above then do nothing.
        return isAdded();
    }

    @Override
    public void onRechargeSuccess() {
        // Passes the amount saved by showAmount; the remaining arguments are fixed values.
        PayResultActivity.startForSuccess(getContext(), amount, true, 0, true,
                null, null, null);
        // Finishing the host activity keeps this page from staying open beneath the result screen.
        getActivity().finish();
    }

    @Override
    public void showError(String error) {
        PayResultActivity.startForFail(getActivity(), error);
    }

    private void registerWxPaymentReceiver() {
        presenter.start();
        IntentFilter filter = new IntentFilter();
        // The filter admits only the WeChat callback action, which onReceive checks again before
        // reading the extras.
        filter.addAction("com.norrilor.ccb.action.wx.payment.callback");
        CommonUtils.registerReceiverNotExported(getActivity(), wxPaymentReceiver, filter);
    }

    @Override
    public void showLoading() {
        DialogMaker.showProgressDialog(getActivity(), "", true);
    }

    @Override
    public void dismissLoading() {
        DialogMaker.dismissProgressDialog();
    }

}
