/*
 * Sets the activity's presenter field from a provider; it does not create or cache the presenter
 * itself, so each injectMembers call asks the provider for one.
 */
package com.norrilor.ccb.ui.personal.shop.custom_service.edit;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditCustomServiceActivity_MembersInjector
    implements MembersInjector<EditCustomServiceActivity> {
  private final Provider<EditCustomServicePresenter> presenterProvider;

  public EditCustomServiceActivity_MembersInjector(
      Provider<EditCustomServicePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditCustomServiceActivity> create(
      Provider<EditCustomServicePresenter> presenterProvider) {
    return new EditCustomServiceActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EditCustomServiceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
