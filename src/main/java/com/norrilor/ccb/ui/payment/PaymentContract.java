package com.norrilor.ccb.ui.payment;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BalanceEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;

/**
 * Pairs the payment screen with its presenter; the view is asked isActive() before any result is
 * shown.
 */
public class PaymentContract {
    interface View extends BaseView<Presenter> {
        boolean isActive();

        void showSetPasswordPrompt();

        void showPasswordInput();

        void showShoppingOrder(ShoppingOrderEntity order);

        void showBalance(BalanceEntity balance);

        void startAlipay(String orderInfo);

        /**
         * The presenter passes isVirtual as true when the last order read has type 1. It passes
         * loveMoney as the sum of the love money of the orders of other types.
         */
        void showPaySuccess(boolean isVirtual, double loveMoney, String name, String address, String phone);

        void showError(String msg);
    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {
        void checkPayPassword();

        void loadBalance();

        void payWithBalance(String password);

        void payWithAlipay();

        void payWithWeChat();

        void pollOrderStatus();
    }
}
