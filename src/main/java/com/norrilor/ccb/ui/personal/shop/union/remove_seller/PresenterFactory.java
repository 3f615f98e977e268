/*
 * Builds a new RemoveSellerPresenter from the view and the StreetService that its two providers
 * supply, then passes it through the members injector. For this presenter, member injection calls
 * attach, so the view receives the presenter. Nothing is cached, so each get() call yields a fresh
 * presenter and a fresh setPresenter call on the view.
 */
package com.norrilor.ccb.ui.personal.shop.union.remove_seller;

import com.norrilor.ccb.http.ccb.StreetService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<RemoveSellerPresenter> {
  private final MembersInjector<RemoveSellerPresenter> membersInjector;

  private final Provider<RemoveSellerContract.View> viewProvider;

  private final Provider<StreetService> streetServiceProvider;

  public PresenterFactory(
      MembersInjector<RemoveSellerPresenter> membersInjector,
      Provider<RemoveSellerContract.View> viewProvider,
      Provider<StreetService> streetServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert streetServiceProvider != null;
    this.streetServiceProvider = streetServiceProvider;
  }

  @Override
  public RemoveSellerPresenter get() {
    // The constructor runs first and member injection second, so attach sees a fully built
    // presenter whose view field is already set.
    return MembersInjectors.injectMembers(
        membersInjector,
        new RemoveSellerPresenter(
            viewProvider.get(), streetServiceProvider.get()));
  }

  public static Factory<RemoveSellerPresenter> create(
      MembersInjector<RemoveSellerPresenter> membersInjector,
      Provider<RemoveSellerContract.View> viewProvider,
      Provider<StreetService> streetServiceProvider) {
    return new PresenterFactory(
        membersInjector, viewProvider, streetServiceProvider);
  }
}
