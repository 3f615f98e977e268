/*
 * Members injector for FansPresenter. It sets no fields; it calls attachView on the new presenter
 * and rejects a null instance with a NullPointerException.
 */
package com.norrilor.ccb.ui.personal.fans;

import dagger.MembersInjector;

public final class FansPresenter_MembersInjector implements MembersInjector<FansPresenter> {
  public FansPresenter_MembersInjector() {}

  public static MembersInjector<FansPresenter> create() {
    return new FansPresenter_MembersInjector();
  }

  public void injectPresenter(FansPresenter presenter) {
    if (presenter == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    presenter.attachView();
  }

  @Override
  public void injectMembers(FansPresenter instance) {
    injectPresenter(instance);
  }
}
