/*
 * Declares the injector for GoodsDetailActivity; it takes services from AppComponent and the view
 * from GoodsDetailModule.
 */
package com.norrilor.ccb.ui.home_detail.goods_detail;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
  dependencies = {AppComponent.class},
  modules = {GoodsDetailModule.class}
)
public interface GoodsDetailComponent {
  void inject(GoodsDetailActivity activity);
}
