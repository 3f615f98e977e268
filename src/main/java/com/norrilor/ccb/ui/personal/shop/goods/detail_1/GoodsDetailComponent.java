/*
 * Dagger component that injects a GoodsDetailActivity from GoodsDetailModule plus services exposed
 * by AppComponent.
 */
package com.norrilor.ccb.ui.personal.shop.goods.detail_1;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(modules = GoodsDetailModule.class ,dependencies = AppComponent.class)
public interface GoodsDetailComponent {

    void inject(GoodsDetailActivity activity);
}
