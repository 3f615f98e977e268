package com.norrilor.ccb.ui.personal.shop.goods.display;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the view and shelvesId passed by the caller and hands them back unchanged.
 */
@Module
public class GoodsDisplayModule {
    private int shelvesId;
    private GoodsDisplayContract.View view;

    public GoodsDisplayModule(GoodsDisplayContract.View view, int shelvesId) {
        this.view = view;
        this.shelvesId = shelvesId;
    }

    @Provides
    public GoodsDisplayContract.View provideView() {
        return  view;
    }

    @Provides
    public int provideShelvesId() {
        return  shelvesId;
    }
}
