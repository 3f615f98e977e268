/*
 * Declares the cart component, which depends on AppComponent for services and on
 * ShoppingCartModule for the view, and exposes only activity injection.
 */
package com.norrilor.ccb.ui.shopping.cart;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = ShoppingCartModule.class)
public interface ShoppingCartComponent {

    void inject(ShoppingCartActivity activity);

}
