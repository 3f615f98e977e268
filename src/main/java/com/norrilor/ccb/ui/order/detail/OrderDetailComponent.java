/*
 * Dagger component that joins OrderDetailModule with AppComponent's bindings to inject an
 * OrderDetailActivity.
 */
package com.norrilor.ccb.ui.order.detail;

import com.norrilor.ccb.base.AppComponent;
import dagger.Component;

@Component(modules = OrderDetailModule.class,dependencies = AppComponent.class)
public interface OrderDetailComponent {
    void inject(OrderDetailActivity orderListActivity);
}
