package com.norrilor.ccb.ui.personal.shop.create_edit;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = ShopEditModule.class)
public interface CreateEditShopComponent {
    void inject(CreateEditShopActivity activity);
}
