/*
 * Creates a new EditCustomServicePresenter on every get. It pulls the view and service from their
 * providers, calls the constructor, then runs the members injector on the new instance before
 * returning it. That second step calls attachView, so a presenter returned here is already
 * registered with its view. No instance is kept between calls.
 */
package com.norrilor.ccb.ui.personal.shop.custom_service.edit;

import com.norrilor.ccb.http.ccb.StreetService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EditCustomServicePresenter_Factory implements Factory<EditCustomServicePresenter> {
  private final MembersInjector<EditCustomServicePresenter> membersInjector;
  private final Provider<EditCustomServiceContract.View> viewProvider;
  private final Provider<StreetService> streetServiceProvider;

  public EditCustomServicePresenter_Factory(
      MembersInjector<EditCustomServicePresenter> membersInjector,
      Provider<EditCustomServiceContract.View> viewProvider,
      Provider<StreetService> streetServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert streetServiceProvider != null;
    this.streetServiceProvider = streetServiceProvider;
  }

  @Override
  public EditCustomServicePresenter get() {
    // Member injection must follow construction because attachView uses the view field that the
    // constructor sets.
    return MembersInjectors.injectMembers(
        membersInjector,
        new EditCustomServicePresenter(viewProvider.get(), streetServiceProvider.get()));
  }

  public static Factory<EditCustomServicePresenter> create(
      MembersInjector<EditCustomServicePresenter> membersInjector,
      Provider<EditCustomServiceContract.View> viewProvider,
      Provider<StreetService> streetServiceProvider) {
    return new EditCustomServicePresenter_Factory(membersInjector, viewProvider, streetServiceProvider);
  }
}
