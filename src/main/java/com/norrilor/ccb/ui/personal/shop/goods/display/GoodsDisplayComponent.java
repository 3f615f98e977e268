package com.norrilor.ccb.ui.personal.shop.goods.display;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

/**
 * Services come from AppComponent; the view and shelvesId come from GoodsDisplayModule.
 */
@Component(dependencies = AppComponent.class, modules = GoodsDisplayModule.class)
public interface GoodsDisplayComponent {
    void inject(GoodsActivity goodsActivity);
}
