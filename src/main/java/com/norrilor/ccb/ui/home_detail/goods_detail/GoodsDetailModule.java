/*
 * Holds the view given to its constructor and hands that same instance to the graph through
 * provideView.
 */
package com.norrilor.ccb.ui.home_detail.goods_detail;

import dagger.Module;
import dagger.Provides;

@Module
public class GoodsDetailModule {

    private GoodsDetailContract.View view;

    public GoodsDetailModule(GoodsDetailContract.View view) {
        this.view = view;
    }

    @Provides
    public GoodsDetailContract.View provideView() {
        return view;
    }
}
