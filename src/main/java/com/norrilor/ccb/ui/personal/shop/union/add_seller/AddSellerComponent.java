/*
 * Combines AppComponent with AddSellerModule to inject the add-seller activity's presenter.
 */
package com.norrilor.ccb.ui.personal.shop.union.add_seller;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class,modules = AddSellerModule.class)
public interface AddSellerComponent {
    void inject(AddSellerActivity activity);
}
