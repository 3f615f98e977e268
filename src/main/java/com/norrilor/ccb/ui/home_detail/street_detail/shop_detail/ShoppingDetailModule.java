/*
 * Holds the view passed to its constructor and returns that same instance from provideView, making
 * it the component's binding for the contract View.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.shop_detail;

import dagger.Module;
import dagger.Provides;

@Module
public class ShoppingDetailModule {

    // Module提供View的实例
    private ShoppingDetailContract.View view;

    public ShoppingDetailModule(ShoppingDetailContract.View view) {
        this.view = view;
    }

    @Provides
    public ShoppingDetailContract.View provideView() {
        return view;
    }
}
