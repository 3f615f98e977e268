/*
 * Builds a LoveVerifyPresenter from the view and service providers, then hands it to the members
 * injector so that attach runs before the instance is returned. Every get creates a new presenter
 * and registers it with the view again.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.verify;

import com.norrilor.ccb.http.ccb.CharitableConfirmService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LoveVerifyPresenter_Factory implements Factory<LoveVerifyPresenter> {
  private final MembersInjector<LoveVerifyPresenter> membersInjector;

  private final javax.inject.Provider<LoveVerifyContract.View> viewProvider;

  private final javax.inject.Provider<CharitableConfirmService> serviceProvider;

  public LoveVerifyPresenter_Factory(
      MembersInjector<LoveVerifyPresenter> membersInjector,
      javax.inject.Provider<LoveVerifyContract.View> viewProvider,
      javax.inject.Provider<CharitableConfirmService> serviceProvider) {
    // These checks run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  /**
   * Constructor injection comes first and members injection second, because attach needs the view
   * field that the constructor sets.
   */
  @Override
  public LoveVerifyPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new LoveVerifyPresenter(viewProvider.get(), serviceProvider.get()));
  }

  public static Factory<LoveVerifyPresenter> create(
      MembersInjector<LoveVerifyPresenter> membersInjector,
      javax.inject.Provider<LoveVerifyContract.View> viewProvider,
      javax.inject.Provider<CharitableConfirmService> serviceProvider) {
    return new LoveVerifyPresenter_Factory(membersInjector, viewProvider, serviceProvider);
  }
}
