package com.norrilor.ccb.ui.order.display;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.enum_type.OrderStateEnum;

/**
 * 订单列表
 */
public class OrderDisplayContract {
    /**
     * One view per order state. OrderPresenter holds several views at once and routes each call to
     * the first attached view whose getState() matches, so a second view with the same state is
     * never reached. While isActive() is false, results for that view are dropped, and in most
     * actions so is dismissLoading.
     */
    public interface OrderView extends BaseView<OrderPresenterContract> {
        /**
         * 显示订单
         *
         * @param orderPage 订单
         */
        void showOrders(BasePagerBean<OrderEntity> orderPage);

        /**
         * 取消订单
         *
         * @param orderId 订单id
         */
        void onOrderCancelled(String orderId);

        /**
         * 删除订单
         * @param orderId 订单id
         */
        void onSellerOrderDeleted(String orderId);

        /**
         * 删除订单成功
         * @param orderId 订单id
         */
        void onOrderDeleted(String orderId);

        /**
         * 没有电话号码
         */
        void showNoPhone();

        /**
         * 接单成功
         * @param orderId 订单id
         */
        void onOrderAccepted(String orderId);

        /**
         * 发货成功
         * @param orderId 订单id
         */
        void onOrderDelivered(String orderId);

        /**
         * 收货成功
         * @param orderId 订单id
         */
        void onOrderReceived(String orderId);

        /**
         * 打开与该会员的聊天
         *
         * @param phone 会员的电话号码（聊天账号）
         */
        void openChat(long phone);

        /**
         * 获取展示的订单状态
         * @return 展示的订单状态
         */
        OrderStateEnum getState();

        /**
         * 获取当前展示状态
         * @return 当前显示的状态
         */
        boolean isActive();

        /**
         * 设置当前为商家状态还是买家状态
         */
        void setSellerMode(boolean seller);
    }

    /**
     * In the action methods, the state argument only picks which view gets the loading and result
     * callbacks; it is sent to the server only in loadOrders. pageIndex starts at 1, as
     * loadFirstPage passes. delayReceiving takes days before orderId, unlike the other actions.
     */
    public interface OrderPresenterContract extends Presenter {
        /**
         * 获取订单
         * @param state 订单状态
         */
        void loadOrders(OrderStateEnum state, long pageIndex);

        /**
         * 取消订单
         * @param state 订单状态
         * @param orderId 订单id
         */
        void cancelOrder(OrderStateEnum state, String orderId);

        /**
         * 删除订单
         * @param state 订单状态
         * @param orderId 订单id
         */
        void deleteOrder(OrderStateEnum state, String orderId);

        /**
         * 查看会员的手机号
         * @param state 订单状态
         * @param memberId 会员id
         */
        void queryMemberPhone(OrderStateEnum state, long memberId);

        /**
         * 拒绝接单
         * @param state 订单状态
         * @param orderId 订单id
         */
        void refuseOrder(OrderStateEnum state, String orderId);

        /**
         * 商家删除订单
         * @param state 订单状态
         * @param orderId 订单id
         */
        void removeSellerOrder(OrderStateEnum state, String orderId);

        /**
         * 接单
         * @param state 订单状态
         * @param orderId 订单id
         */
        void acceptOrder(OrderStateEnum state, String orderId, String arrivalDate);

        /**
         * 发货
         * @param state 订单状态
         * @param orderId 订单id
         */
        void deliverOrder(OrderStateEnum state, String orderId, long arrivalDate);

        /**
         * 确认收货
         * @param state 订单状态
         * @param orderId 订单id
         */
        void confirmReceipt(OrderStateEnum state, String orderId);

        /**
         * 延迟收货
         * @param state 订单状态
         * @param orderId 订单id
         * @param days 天数
         */
        void delayReceiving(OrderStateEnum state, int days, String orderId);

        /**
         * 关闭订单
         *
         * @param orderId 订单id
         */
        void closeOrder(OrderStateEnum state, String orderId);

        /**
         * 设置View
         * @param orderView 设置View
         */
        void attachView(OrderView orderView);

        /**
         * 移除View
         * @param orderView 移除的View
         */
        void detachView(OrderView orderView);

    }
}
