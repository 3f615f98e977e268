/*
 * Hands the view passed to its constructor to Dagger, so the component can give it to the
 * presenter.
 */
package com.norrilor.ccb.ui.personal.shop.goods.specifications;

import dagger.Module;
import dagger.Provides;

@Module
public class GoodsSpecificationsModule {
    private GoodsSpecificationsContract.SpecificationsView view;

    public GoodsSpecificationsModule(GoodsSpecificationsContract.SpecificationsView view) {
        this.view = view;
    }

    @Provides
    public GoodsSpecificationsContract.SpecificationsView provideView() {
        return view;
    }
}
