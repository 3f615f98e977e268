/*
 * Injects a FansManagementActivity by asking the presenter provider for a presenter and storing it
 * in the activity's presenter field; a null activity throws a NullPointerException. create is the
 * factory the fans component uses.
 */
package com.norrilor.ccb.ui.personal.fans;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FansManagementActivity_MembersInjector implements MembersInjector<FansManagementActivity> {
  private final Provider<FansPresenter> presenterProvider;

  public FansManagementActivity_MembersInjector(Provider<FansPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FansManagementActivity> create(
      Provider<FansPresenter> presenterProvider) {
    return new FansManagementActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FansManagementActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package-private, so this injector has to sit in the activity's package.
    instance.presenter = presenterProvider.get();
  }
}
