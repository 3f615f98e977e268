/*
 * Assigns SetLoginPawActivity.presenter from the presenter provider. A null activity throws
 * NullPointerException before the provider is touched.
 */
package com.norrilor.ccb.ui.member.set_login_paw;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SetLoginPawActivity_MembersInjector implements MembersInjector<SetLoginPawActivity> {
  private final Provider<SetLoginPawPresenter> presenterProvider;

  public SetLoginPawActivity_MembersInjector(Provider<SetLoginPawPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SetLoginPawActivity> create(Provider<SetLoginPawPresenter> presenterProvider) {
    return new SetLoginPawActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SetLoginPawActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a new presenter from the provider, since the component keeps no cached
    // instance, so injecting the same activity twice replaces the first presenter.
    instance.presenter = presenterProvider.get();
  }
}
