/*
 * Dagger component for the love shop screen, drawing services from AppComponent and the view from
 * LoveShopModule.
 */
package com.norrilor.ccb.ui.commonweal.shop.home;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
        dependencies = AppComponent.class,
        modules = LoveShopModule.class
)
public interface LoveShopComponent {
    void inject(LoveShopActivity activity);
}
