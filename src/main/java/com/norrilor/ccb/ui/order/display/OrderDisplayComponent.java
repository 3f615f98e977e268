/*
 * Component that depends on AppComponent and OrderDisplayModule and injects OrdersActivity.
 */
package com.norrilor.ccb.ui.order.display;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

/**
 * 订单列表
 */
@Component(
        dependencies = {AppComponent.class},
        modules = OrderDisplayModule.class
)
public interface OrderDisplayComponent {
    void inject(OrdersActivity ordersActivity);
}
