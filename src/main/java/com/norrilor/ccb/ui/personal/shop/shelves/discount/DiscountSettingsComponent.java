/*
 * Dagger component declaration that depends on AppComponent, uses DiscountSettingsModule, and
 * exposes a single injection target, DiscountSettingsActivity.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.discount;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
    dependencies = {AppComponent.class},
    modules = DiscountSettingsModule.class
)
public interface DiscountSettingsComponent {
  void inject(DiscountSettingsActivity activity);
}
