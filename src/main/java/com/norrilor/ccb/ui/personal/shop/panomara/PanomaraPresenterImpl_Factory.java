/*
 * Builds a PanomaraPresenterImpl on each get from a freshly fetched view and service, then runs
 * the members injector on it. The injector calls attachView, so the returned presenter is already
 * registered with its view.
 */
package com.norrilor.ccb.ui.personal.shop.panomara;

import com.norrilor.ccb.http.ccb.StreetService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PanomaraPresenterImpl_Factory implements Factory<PanomaraPresenterImpl> {
  private final MembersInjector<PanomaraPresenterImpl> membersInjector;

  private final Provider<PanomaraContract.PanomaraView> viewProvider;

  private final Provider<StreetService> streetServiceProvider;

  public PanomaraPresenterImpl_Factory(
      MembersInjector<PanomaraPresenterImpl> membersInjector,
      Provider<PanomaraContract.PanomaraView> viewProvider,
      Provider<StreetService> streetServiceProvider) {
    // These null checks run only when assertions are enabled; otherwise a null provider fails
    // later in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert streetServiceProvider != null;
    this.streetServiceProvider = streetServiceProvider;
  }

  @Override
  public PanomaraPresenterImpl get() {
    // No instance is cached, so two calls give two presenters. Each one calls setPresenter on the
    // same view, and the later one wins.
    return MembersInjectors.injectMembers(
        membersInjector,
        new PanomaraPresenterImpl(viewProvider.get(), streetServiceProvider.get()));
  }

  public static Factory<PanomaraPresenterImpl> create(
      MembersInjector<PanomaraPresenterImpl> membersInjector,
      Provider<PanomaraContract.PanomaraView> viewProvider,
      Provider<StreetService> streetServiceProvider) {
    return new PanomaraPresenterImpl_Factory(membersInjector, viewProvider, streetServiceProvider);
  }
}
