/*
 * Injects HomeSearchActivity by setting its presenter field from the provider it was built with.
 * DaggerSearchComponent passes SearchPresenter_Factory, so every injectMembers call assigns a
 * freshly built presenter.
 */
package com.norrilor.ccb.ui.search;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeSearchActivity_MembersInjector
    implements MembersInjector<HomeSearchActivity> {
  private final Provider<SearchPresenter> presenterProvider;

  public HomeSearchActivity_MembersInjector(Provider<SearchPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeSearchActivity> create(
      Provider<SearchPresenter> presenterProvider) {
    return new HomeSearchActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomeSearchActivity instance) {
    // A null activity is rejected before any presenter is built.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
