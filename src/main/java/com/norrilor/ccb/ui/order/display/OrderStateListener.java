/*
 * Callback with a single no-argument notice that order state changed.
 */
package com.norrilor.ccb.ui.order.display;

public interface OrderStateListener {
    /**
     * 订单状态已改变
     */
    void onOrderStateChanged();
}
