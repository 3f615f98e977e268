/*
 * Dagger component for the shop category screen, depending on AppComponent and ShopCategoryModule,
 * that injects ShopCategoryActivity.
 */
package com.norrilor.ccb.ui.personal.shop.category;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class,modules = ShopCategoryModule.class)
public interface ShopCategoryComponent
{
    void inject(ShopCategoryActivity activity);
}
