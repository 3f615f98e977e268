/*
 * Finishes a constructed ShopEditPresenter by calling its @Inject method bindView. A null instance
 * throws NullPointerException instead of being skipped.
 */
package com.norrilor.ccb.ui.personal.shop.create_edit;

import dagger.MembersInjector;

public final class ShopEditPresenterMembersInjector implements MembersInjector<ShopEditPresenter> {
  @Override
  public void injectMembers(ShopEditPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This is the presenter's only injected member.
    instance.bindView();
  }

  public static MembersInjector<ShopEditPresenter> create() {
    return new ShopEditPresenterMembersInjector();
  }
}
