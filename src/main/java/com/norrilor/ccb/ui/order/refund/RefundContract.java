/*
 * Pairs the refund screen's view and presenter interfaces: the presenter starts after-sales
 * actions for one refund id, and the view receives the loaded info, one success callback per
 * action, and reports through isActive whether it can still be updated.
 */
package com.norrilor.ccb.ui.order.refund;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.AfterSaleInfoEntity;

public class RefundContract {

  interface View extends BaseView<Presenter> {

    /**
     * @ describe 获取售后信息
     */
    void showAfterSaleInfo(AfterSaleInfoEntity afterSaleInfo);

    void showCancelSuccess();

    void showAppealSuccess();

    void showDeleteSuccess();

    void showRejectSuccess();

    void showAgreeSuccess();

    void finishWithResult();

    boolean isActive();

  }

  interface Presenter extends com.norrilor.ccb.base.Presenter {

    void setRefundId(String refundId);

    void appeal();

    void rejectRefund(String reason);

    void cancelRefund();

    void deleteOrder();

    void sellerDeleteOrder();

    void agreeRefund();
  }
}
