/*
 * Holds the view given at construction and supplies it to the graph as EditGoodsSpecContract.View.
 */
package com.norrilor.ccb.ui.personal.shop.goods.edit_goods_spec;

import dagger.Module;
import dagger.Provides;

@Module
public class EditGoodsSpecModule {
    private EditGoodsSpecContract.View view;

    public EditGoodsSpecModule(EditGoodsSpecContract.View view) {
        this.view = view;
    }

    @Provides
    public EditGoodsSpecContract.View provideView() {
        return view;
    }
}
