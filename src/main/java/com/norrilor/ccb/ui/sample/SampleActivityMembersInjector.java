/*
 * Fills SampleActivity's presenter field from a provider.
 */
package com.norrilor.ccb.ui.sample;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SampleActivityMembersInjector implements MembersInjector<SampleActivity> {
  private final Provider<SamplePresenterImpl> provider;

  public SampleActivityMembersInjector(Provider<SamplePresenterImpl> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<SampleActivity> create(Provider<SamplePresenterImpl> provider) {
      return new SampleActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(SampleActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls provider.get on each injection. With PresenterFactory as the provider, each injection
    // builds a new presenter and attaches it to the view.
    instance.presenter = provider.get();
  }
}
