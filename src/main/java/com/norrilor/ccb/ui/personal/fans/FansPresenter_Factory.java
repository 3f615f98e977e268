/*
 * Dagger factory that builds a FansPresenter from the view and service providers and then runs the
 * members injector on it. Each get() makes a new presenter and reads both providers again. The
 * injection step calls attachView, which hands the presenter to the view.
 */
package com.norrilor.ccb.ui.personal.fans;

import com.norrilor.ccb.http.ccb.UserOperationService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FansPresenter_Factory implements Factory<FansPresenter> {
  private final MembersInjector<FansPresenter> membersInjector;

  private final Provider<FansContract.View> viewProvider;

  private final Provider<UserOperationService> userServiceProvider;

  public FansPresenter_Factory(
      MembersInjector<FansPresenter> membersInjector,
      Provider<FansContract.View> viewProvider,
      Provider<UserOperationService> userServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public FansPresenter get() {
    // The constructor runs before injection, so the view field is already set when attachView uses
    // it.
    return MembersInjectors.injectMembers(
        membersInjector, new FansPresenter(viewProvider.get(), userServiceProvider.get()));
  }

  public static Factory<FansPresenter> create(
      MembersInjector<FansPresenter> membersInjector,
      Provider<FansContract.View> viewProvider,
      Provider<UserOperationService> userServiceProvider) {
    return new FansPresenter_Factory(membersInjector, viewProvider, userServiceProvider);
  }
}
