package com.norrilor.ccb.ui.personal.shop.wallet.home;

import dagger.Module;
import dagger.Provides;

@Module
public class ShopWalletModule {

    private ShopWalletContract.View view;

    public ShopWalletModule(ShopWalletContract.View view) {
        this.view = view;
    }

    @Provides
    public ShopWalletContract.View provideView() {
        return view;
    }
}
