/*
 * Fills MomentDetailActivity's package-private presenter field from a provider, which this class
 * can assign directly because it is in the same package.
 */
package com.norrilor.ccb.ui.home_detail.dynamic_detail.detail;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MomentDetailActivity_MembersInjector
    implements MembersInjector<MomentDetailActivity> {
  private final Provider<DynamicDetailPresenter> presenterProvider;

  public MomentDetailActivity_MembersInjector(
      Provider<DynamicDetailPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MomentDetailActivity> create(
      Provider<DynamicDetailPresenter> presenterProvider) {
    return new MomentDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MomentDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so injecting twice replaces the presenter with a new
    // instance when the provider does not cache.
    instance.presenter = presenterProvider.get();
  }
}
