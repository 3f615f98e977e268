/*
 * Declares the injector for MyShopActivity, built from MyShopModule plus an AppComponent
 * dependency.
 */
package com.norrilor.ccb.ui.personal.shop.home;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = MyShopModule.class)
public interface MyShopComponent {
  void inject(MyShopActivity activity);
}
