/*
 * Declares the contract for the refund order list. The presenter loads pages, looks up members and
 * deletes orders, and it reports back through the view's list, removal, chat and error callbacks.
 */
package com.norrilor.ccb.ui.order.refund.home;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.AfterSaleInfoEntity;
import com.norrilor.ccb.data.bean.BasePagerBean;

/**
 * <p>类描述：退货订单列表</p>
 */

public class RefundContract {

    interface View extends BaseView<Presenter> {

        /** 显示订单列表*/
        void showOrders(BasePagerBean<AfterSaleInfoEntity> refundPage);

        /**
         * Presenter callbacks check this before touching any view.
         */
        boolean isActive();

        /**
         * Page number the presenter sends with each list request.
         */
        long getCurrentPage();

        void removeItem();

        void showMemberNotFound();

        void showChat(long phone);
    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {

        void lookupMemberPhone(long memberId);

        void deleteSellerOrder(String id);

        void deleteOrder(String id);
    }
}
