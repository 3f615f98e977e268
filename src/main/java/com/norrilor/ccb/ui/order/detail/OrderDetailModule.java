package com.norrilor.ccb.ui.order.detail;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the two values that come from the screen itself: the order id and the view.
 */
@Module
public class OrderDetailModule {
    private String orderId;
    private OrderDetailContract.View2 view;

    public OrderDetailModule(String orderId, OrderDetailContract.View2 view) {
        // Both values are stored as given. A null one only fails when a factory asks for it.
        this.orderId = orderId; this.view = view; }

    @Provides
    public OrderDetailContract.View2 provideView() {
        return view;
    }

    @Provides
    public String provideOrderId() {
        return orderId;
    }
}
