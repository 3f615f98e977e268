/*
 * Completes a new HomePresenter after construction by calling its bindView, which registers the
 * presenter with its view; a null instance is rejected with a NullPointerException.
 */
package com.norrilor.ccb.ui.personal.detail.user.home;

import dagger.MembersInjector;

public final class HomePresenterMembersInjector implements MembersInjector<HomePresenter> {
  @Override
  public void injectMembers(HomePresenter instance) {
    injectPresenter(instance);
  }

  public static MembersInjector<HomePresenter> create() {
    return new HomePresenterMembersInjector();
  }

  public void injectPresenter(HomePresenter presenter) {
    if (presenter == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    presenter.bindView();
  }
}
