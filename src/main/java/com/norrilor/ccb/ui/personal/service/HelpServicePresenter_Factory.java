/*
 * Builds a new HelpServicePresenter on each get: it takes a view and a HelpServiceService from
 * their providers and passes them to the constructor. It then runs the members injector on the new
 * instance. That injector calls bindPresenter, so the presenter returned is already registered
 * with its view. Nothing is cached, so two calls to get produce two presenters.
 */
package com.norrilor.ccb.ui.personal.service;

import com.norrilor.ccb.http.ccb.HelpServiceService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class HelpServicePresenter_Factory implements Factory<HelpServicePresenter> {
  private final MembersInjector<HelpServicePresenter> membersInjector;

  private final Provider<ServiceContract.ServiceViewContract> viewProvider;

  private final Provider<HelpServiceService> serviceProvider;

  public HelpServicePresenter_Factory(
      MembersInjector<HelpServicePresenter> membersInjector,
      Provider<ServiceContract.ServiceViewContract> viewProvider,
      Provider<HelpServiceService> serviceProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider fails later,
    // inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public HelpServicePresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new HelpServicePresenter(viewProvider.get(), serviceProvider.get()));
  }

  public static Factory<HelpServicePresenter> create(
      MembersInjector<HelpServicePresenter> membersInjector,
      Provider<ServiceContract.ServiceViewContract> viewProvider,
      Provider<HelpServiceService> serviceProvider) {
    return new HelpServicePresenter_Factory(membersInjector, viewProvider, serviceProvider);
  }
}
