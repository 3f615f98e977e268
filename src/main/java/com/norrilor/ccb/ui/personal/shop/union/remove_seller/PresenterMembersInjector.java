/*
 * Performs the presenter's member injection, which here consists only of calling attach so the
 * presenter registers itself on its view through setPresenter.
 */
package com.norrilor.ccb.ui.personal.shop.union.remove_seller;

import dagger.MembersInjector;

public final class PresenterMembersInjector
    implements MembersInjector<RemoveSellerPresenter> {
  public PresenterMembersInjector() {  }

  public static MembersInjector<RemoveSellerPresenter> create() {
    return new PresenterMembersInjector();
  }

  @Override
  public void injectMembers(RemoveSellerPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attach();
  }
}
