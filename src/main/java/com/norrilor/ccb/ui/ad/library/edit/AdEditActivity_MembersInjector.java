/*
 * Fills an AdEditActivity's presenter field with a value from a Provider of AdEditPresenter;
 * create builds the injector and injectMembers performs the assignment.
 */
package com.norrilor.ccb.ui.ad.library.edit;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdEditActivity_MembersInjector implements MembersInjector<AdEditActivity> {
  private final Provider<AdEditPresenter> presenterProvider;

  public AdEditActivity_MembersInjector(Provider<AdEditPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AdEditActivity> create(
      Provider<AdEditPresenter> presenterProvider) {
    return new AdEditActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AdEditActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so the activity receives whatever instance the provider
    // supplies at that moment.
    instance.presenter = presenterProvider.get();
  }
}
