package com.norrilor.ccb.ui.personal.shop.union.remove_seller;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = RemoveSellerModule.class)
public interface RemoveSellerComponent {
    void inject(RemoveSellersActivity activity);
}
