/*
 * Sets CreateEditUnionActivity's package-private presenter field from a provider, and rejects a
 * null activity with a NullPointerException.
 */
package com.norrilor.ccb.ui.personal.shop.union.create_edit;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class CreateEditUnionActivity_MembersInjector
    implements MembersInjector<CreateEditUnionActivity> {
  private final Provider<CreateEditUnionPresenter> presenterProvider;

  public CreateEditUnionActivity_MembersInjector(Provider<CreateEditUnionPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreateEditUnionActivity> create(Provider<CreateEditUnionPresenter> presenterProvider) {
      return new CreateEditUnionActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CreateEditUnionActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field gets whatever the provider returns on this call. With
    // CreateEditUnionPresenter_Factory that is a newly built and attached presenter each time.
    instance.presenter = presenterProvider.get();
  }
}
