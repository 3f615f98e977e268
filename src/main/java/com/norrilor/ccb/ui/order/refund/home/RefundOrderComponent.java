/*
 * Dagger component combining AppComponent services with RefundOrderModule values to inject
 * RefundOrderActivity.
 */
package com.norrilor.ccb.ui.order.refund.home;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = RefundOrderModule.class)
public interface RefundOrderComponent {
    void inject(RefundOrderActivity activity);
}
