/*
 * Supplies the two per-screen values that Dagger cannot build on its own: the order id and the
 * view. The caller passes both in when it creates the module.
 */
package com.norrilor.ccb.ui.order.detail;

import dagger.Module;
import dagger.Provides;

@Module
public class OrderDetailModule {
    private String orderId;
    private OrderDetailContract.View view;

    public OrderDetailModule(String orderId, OrderDetailContract.View view) {
        this.orderId = orderId; this.view = view; }

    @Provides
    public OrderDetailContract.View provideView() {
        return view;
    }

    @Provides
    public String provideOrderId() {
        return orderId;
    }
}
