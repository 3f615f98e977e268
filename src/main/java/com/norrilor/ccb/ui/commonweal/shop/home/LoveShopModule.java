/*
 * Dagger module that supplies the view passed to its constructor, the love shop fragment, wherever
 * LoveShopContract.View is needed.
 */
package com.norrilor.ccb.ui.commonweal.shop.home;

import dagger.Module;
import dagger.Provides;

@Module
public class LoveShopModule {
    private LoveShopContract.View view;

    public LoveShopModule(LoveShopContract.View view) {
        this.view = view;
    }
    @Provides
    public LoveShopContract.View provideView() {
        return view;
    }
}
