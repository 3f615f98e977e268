/*
 * Supplies the view passed to its constructor to the component, so the presenter receives that
 * same view object on every provision.
 */
package com.norrilor.ccb.ui.shopping.cart;

import dagger.Module;
import dagger.Provides;

@Module
public class ShoppingCartModule {

    private ShoppingCartContract.ShoppingCartView view;

    public ShoppingCartModule(ShoppingCartContract.ShoppingCartView view) {
        this.view = view;
    }

    @Provides
    public ShoppingCartContract.ShoppingCartView provideView() {
        return view;
    }
}
