/*
 * Fills the presenter field of an AdDetailActivity from a Provider, so the activity gets its
 * presenter through Dagger member injection instead of building one itself.
 */
package com.norrilor.ccb.ui.ad.detail;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AdDetailActivity_MembersInjector implements MembersInjector<AdDetailActivity> {
  private final Provider<AdDetailPresenter> presenterProvider;

  public AdDetailActivity_MembersInjector(
      Provider<AdDetailPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AdDetailActivity> create(
      Provider<AdDetailPresenter> presenterProvider) {
    return new AdDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AdDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again; with the uncached presenter factory the component wires
    // in, every injection constructs a fresh presenter, which attaches itself to the view.
    instance.presenter = presenterProvider.get();
  }
}
