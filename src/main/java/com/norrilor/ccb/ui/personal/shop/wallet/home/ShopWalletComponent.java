package com.norrilor.ccb.ui.personal.shop.wallet.home;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = ShopWalletModule.class)
public interface ShopWalletComponent {
    void inject(ShopWalletActivity activity);
}
