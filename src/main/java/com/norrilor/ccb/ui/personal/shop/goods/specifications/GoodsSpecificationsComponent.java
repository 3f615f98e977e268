/*
 * Declares the Dagger component that injects GoodsSpecificationsActity, using AppComponent as a
 * dependency and GoodsSpecificationsModule for the view.
 */
package com.norrilor.ccb.ui.personal.shop.goods.specifications;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = GoodsSpecificationsModule.class)
public interface GoodsSpecificationsComponent {
    void inject(GoodsSpecificationsActity activity);
}
