/*
 * Builds a new CreateEditUnionPresenter on every get(), taking the view and the StreetService from
 * their providers at that moment. It then runs the members injector on the presenter, which calls
 * attach() so the view is handed the presenter before it is returned. The constructor's asserts
 * only check for null providers when assertions are enabled.
 */
package com.norrilor.ccb.ui.personal.shop.union.create_edit;

import com.norrilor.ccb.http.ccb.StreetService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class CreateEditUnionPresenter_Factory
    implements Factory<CreateEditUnionPresenter> {
  private final MembersInjector<CreateEditUnionPresenter> membersInjector;
  private final Provider<CreateEditUnionContract.View> viewProvider;
  private final Provider<StreetService> serviceProvider;

  public CreateEditUnionPresenter_Factory(MembersInjector<CreateEditUnionPresenter> membersInjector, Provider<CreateEditUnionContract.View> viewProvider, Provider<StreetService> serviceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CreateEditUnionPresenter get() {
    // injectMembers returns the same instance after injecting, so the caller receives a presenter
    // that is already attached.
    return MembersInjectors.injectMembers(
        membersInjector, new CreateEditUnionPresenter(viewProvider.get(), serviceProvider.get()));
  }

  public static Factory<CreateEditUnionPresenter> create(MembersInjector<CreateEditUnionPresenter> membersInjector, Provider<CreateEditUnionContract.View> viewProvider, Provider<StreetService> serviceProvider) {
      return new CreateEditUnionPresenter_Factory(membersInjector, viewProvider, serviceProvider);
  }
}
