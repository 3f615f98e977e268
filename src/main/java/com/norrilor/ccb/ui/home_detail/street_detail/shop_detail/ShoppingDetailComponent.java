/*
 * Declares the injector that combines AppComponent's bindings with ShoppingDetailModule and fills
 * a ShoppingDetailActivity's injected fields through inject.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.shop_detail;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
    dependencies = AppComponent.class,
    modules = ShoppingDetailModule.class
)
public interface ShoppingDetailComponent {

    // 注入ActivityView
    void inject(ShoppingDetailActivity activity);
}
