/*
 * Supplies the goods-detail component with the screen's View and an optional ProductEntity, both
 * taken from the constructor arguments.
 */
package com.norrilor.ccb.ui.personal.shop.goods.detail_1;

import com.norrilor.ccb.data.bean.ProductEntity;

import dagger.Module;
import dagger.Provides;

import io.reactivex.annotations.Nullable;

@Module
public class GoodsDetailModule {

    private GoodsDetailContract.View view;
    private ProductEntity product;

    public GoodsDetailModule(GoodsDetailContract.View view,ProductEntity product) {

        this.view = view;
        this.product = product;
    }

    @Provides
    public GoodsDetailContract.View provideView() {
        return this.view;
    }

    /**
     * Marked nullable, so a null product passes through its factory unchecked, unlike the view.
     */
    @Provides @Nullable
    public ProductEntity provideProduct(){

        return this.product;
    }
}
