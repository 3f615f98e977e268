/*
 * Holds the two package-private interfaces through which the order detail screen and its presenter
 * talk. The view asks the presenter for order actions, and the presenter answers through the
 * matching view callback or through onError.
 */
package com.norrilor.ccb.ui.order.detail;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.OrderEntity;

public class OrderDetailContract {
    interface Presenter extends com.norrilor.ccb.base.Presenter {

        void delayReceiving(int days);

        void setDelivery(long arrivalDate);

        void setAccept(String arrivalDate);

        void checkFreightAmount(String orderId, long productId, long specMappingId, int productCount);

        void deleteOrder();

        void sellerDeleteOrder();

        void refuseOrder();

        void cancelOrder();

        void closeOrder();

        void setReceipt();

        void loadMember(long memberId);
    }

    interface View extends BaseView<Presenter> {

        void showOrder(OrderEntity orderEntity);

        void onOrderDeleted();

        void sendAddressTo(String account);

        void onDeliverySet();

        void onAccepted();

        /**
         * The presenter checks this in each network callback, so any result that arrives while it
         * returns false is dropped.
         */
        boolean isActive();

        void openApplyRefund(boolean isFreightAmount);

        void onReceivingDelayed(String msg);

        void onOrderRefused();

        void onOrderClosed();

        void onReceiptSet();

        void showMember(MemberEntity member);

    }
}
