/*
 * Completes a newly built ConfirmPresenter by calling bindView, which registers it as the view's
 * presenter.
 */
package com.norrilor.ccb.ui.commonweal.apply.trustor.confirms;

import dagger.MembersInjector;

public final class ConfirmPresenterMembersInjector
    implements MembersInjector<ConfirmPresenter> {
  public ConfirmPresenterMembersInjector() {
  }

  @Override
  public void injectMembers(ConfirmPresenter instance) {
    injectPresenter(instance);
  }

  public static MembersInjector<ConfirmPresenter> create() {
    return new ConfirmPresenterMembersInjector();
  }

  public void injectPresenter(ConfirmPresenter instance) {
    // A null presenter throws NullPointerException here with a fixed message, before bindView is
    // reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bindView();
  }
}
