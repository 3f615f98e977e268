/*
 * Builds a presenter each time get is called. It takes the view and service from their providers,
 * then runs the members injector, which binds the presenter to the view before it is returned.
 * Nothing is cached, so two get calls produce two presenters and the view ends up holding the
 * second one.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ambassador;

import com.norrilor.ccb.http.ccb.CharitableProjectService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoveAmbassadorPresenterImpl_Factory implements Factory<LoveAmbassadorPresenterImpl> {
  private final MembersInjector<LoveAmbassadorPresenterImpl> membersInjector;

  private final Provider<LoveAmbassadorContract.LoveAmbassadorView> viewProvider;

  private final Provider<CharitableProjectService> serviceProvider;

  public LoveAmbassadorPresenterImpl_Factory(MembersInjector<LoveAmbassadorPresenterImpl> membersInjector, Provider<LoveAmbassadorContract.LoveAmbassadorView> viewProvider, Provider<CharitableProjectService> serviceProvider) {  assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public static Factory<LoveAmbassadorPresenterImpl> create(MembersInjector<LoveAmbassadorPresenterImpl> membersInjector, Provider<LoveAmbassadorContract.LoveAmbassadorView> viewProvider, Provider<CharitableProjectService> serviceProvider) {
      return new LoveAmbassadorPresenterImpl_Factory(membersInjector, viewProvider, serviceProvider);
  }

  @Override
  public LoveAmbassadorPresenterImpl get() {
      // injectMembers returns the same instance it injected, so the presenter returned here is
      // already bound.
      return MembersInjectors.injectMembers(membersInjector, new LoveAmbassadorPresenterImpl(viewProvider.get(), serviceProvider.get()));
  }
}
