/*
 * Pairs the view and presenter interfaces of the confirm-order screen. The fragment implements the
 * view and reports each outcome: order shown, order or payment failed, payment succeeded, reload,
 * or navigate to payment. The presenter adds confirmPayment on top of Presenter's start.
 */
package com.norrilor.ccb.ui.sys.order.confirm;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;

public class ConfirmSysOrderContract {
  interface ConfirmSysOrderView extends BaseView<ConfirmSysOrderPresenter> {
    /**
     * Lets the presenter skip UI callbacks once the fragment is detached.
     */
    boolean isViewAdded();
    void showOrderInfo(ShoppingOrderEntity shoppingOrder);
    void showOrderFailed();
    void navigateToPayment(ShoppingOrderEntity order);
    void showPaymentFailed();
    void reloadOrder(ShoppingOrderEntity order);
    void showPaymentSuccess();
  }

  interface ConfirmSysOrderPresenter extends Presenter {
    void confirmPayment();
  }
}
