package com.norrilor.ccb.ui.personal.shop.shelves.discount;

import dagger.MembersInjector;

public final class DiscountSettingsPresenterImpl_MembersInjector
    implements MembersInjector<DiscountSettingsPresenterImpl> {
  @Override
  public void injectMembers(DiscountSettingsPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter has no injected fields, so injection only binds it to its view.
    instance.bindView();
  }

  public static MembersInjector<DiscountSettingsPresenterImpl> create() {
    return new DiscountSettingsPresenterImpl_MembersInjector();
  }
}
