/*
 * Fills the activity's presenter field from the presenter provider. DaggerProtocolComponent.inject
 * calls it, and each call fetches a presenter from the provider.
 */
package com.norrilor.ccb.ui.protocol;

import dagger.MembersInjector;

public final class ProtocolActivity_MembersInjector implements MembersInjector<ProtocolActivity> {
  private final javax.inject.Provider<ProtocolPresenter> presenterProvider;

  public ProtocolActivity_MembersInjector(javax.inject.Provider<ProtocolPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProtocolActivity> create(
      javax.inject.Provider<ProtocolPresenter> presenterProvider) {
    return new ProtocolActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProtocolActivity instance) {
    // A null activity is rejected with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    injectActivity(instance);
  }

  public void injectActivity(ProtocolActivity instance) {
    instance.presenter = presenterProvider.get();
  }
}
