/*
 * Supplies the screen's view to the injection graph, returning whatever view its constructor
 * received, null included.
 */
package com.norrilor.ccb.ui.personal.shop.home;

import dagger.Module;
import dagger.Provides;

@Module
public class MyShopModule {

    private MyShopContract.View view;

    public MyShopModule(MyShopContract.View view) {
        this.view = view;
    }

    @Provides
    public MyShopContract.View provideView() {
        return view;
    }

}
