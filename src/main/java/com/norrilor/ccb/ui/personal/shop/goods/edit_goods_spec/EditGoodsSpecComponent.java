/*
 * Declares the component that injects EditGoodsSpecActity, drawing on AppComponent and
 * EditGoodsSpecModule.
 */
package com.norrilor.ccb.ui.personal.shop.goods.edit_goods_spec;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class,modules = EditGoodsSpecModule.class)
public interface EditGoodsSpecComponent {
    void inject(EditGoodsSpecActity editGoodsSpecActity);
}
