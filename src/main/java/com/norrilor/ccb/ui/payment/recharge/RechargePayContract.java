/*
 * Pairs the recharge screen's two sides: the view shows the amount, launches Alipay with an order
 * string, and reports success or errors, while the presenter starts each payment channel and polls
 * for the result.
 */
package com.norrilor.ccb.ui.payment.recharge;

import com.norrilor.ccb.base.BaseView;

/**
 * recharge payment
 */
public class RechargePayContract {

    interface View extends BaseView<Presenter> {

        /**
         * 展示充值的金额
         *
         * @param amount 充值金额
         */
        void showAmount(double amount);

        void startAlipay(String orderInfo);

        void onRechargeSuccess();

        /**
         * The presenter checks this in its network callbacks before touching the view, so results
         * that arrive after the screen is gone are dropped.
         */
        boolean isActive();

        void showError(String message);

    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {

        /**
         * 支付宝充值
         */
        void payByAlipay();

        /**
         * 微信充值
         */
        void payByWeChat();

        /**
         * 轮询充值结果
         */
        void pollRechargeStatus();

    }

}
