package com.norrilor.ccb.ui.personal.shop.goods.display;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the view and type passed by the caller and hands them back unchanged.
 */
@Module
public class GoodsDisplayModule {
    private int type;
    private GoodsDisplayContract.View view;

    public GoodsDisplayModule(GoodsDisplayContract.View view, int type) {
        this.view = view;
        this.type = type;
    }

    @Provides
    public GoodsDisplayContract.View provideView() {
        return  view;
    }

    @Provides
    public int provideType() {
        return  type;
    }
}
