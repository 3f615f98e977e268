package com.norrilor.ccb.ui.personal.shop.wallet.home;

import dagger.Module;
import dagger.Provides;

@Module
public class ShopWalletModule {

    private ShopWalletContract.View2 view;

    public ShopWalletModule(ShopWalletContract.View2 view) {
        this.view = view;
    }

    @Provides
    public ShopWalletContract.View2 provideView() {
        return view;
    }
}
