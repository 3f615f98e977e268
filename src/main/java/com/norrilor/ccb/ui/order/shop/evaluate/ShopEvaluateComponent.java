/*
 * Declares the component that injects ShopEvaluateActivity, using ShopEvaluateModule plus services
 * taken from AppComponent.
 */
package com.norrilor.ccb.ui.order.shop.evaluate;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = ShopEvaluateModule.class)
public interface ShopEvaluateComponent {
    void inject(ShopEvaluateActivity activity);
}
