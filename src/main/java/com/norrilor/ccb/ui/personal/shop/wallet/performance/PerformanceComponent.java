/*
 * Dagger component contract that combines AppComponent's bindings with PerformanceModule to inject
 * a PerformanceActivity; PerformanceComponentImpl implements it.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.performance;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
    dependencies = AppComponent.class,
    modules = PerformanceModule.class
)
public interface PerformanceComponent {

    void inject(PerformanceActivity activity);
}
