/*
 * Puts a presenter into TrustorConfirmsActivity's presenter field, taking it from the supplied
 * provider at each injection. ConfirmComponentImpl passes the presenter factory here, so every
 * injection builds and binds a fresh presenter.
 */
package com.norrilor.ccb.ui.commonweal.apply.trustor.confirms;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityMembersInjector
    implements MembersInjector<TrustorConfirmsActivity> {
  private final Provider<ConfirmPresenter> presenterProvider;

  public ActivityMembersInjector(Provider<ConfirmPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TrustorConfirmsActivity> create(
      Provider<ConfirmPresenter> presenterProvider) {
    return new ActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TrustorConfirmsActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(TrustorConfirmsActivity instance) {
    // Fails before the provider is asked, so no presenter is built or bound for a null activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
