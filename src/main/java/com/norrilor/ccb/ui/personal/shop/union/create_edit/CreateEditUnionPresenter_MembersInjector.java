/*
 * Finishes a CreateEditUnionPresenter after construction by calling attach(), which registers it
 * with its view. A null instance throws a NullPointerException.
 */
package com.norrilor.ccb.ui.personal.shop.union.create_edit;

import dagger.MembersInjector;

@SuppressWarnings("unchecked")
public final class CreateEditUnionPresenter_MembersInjector implements MembersInjector<CreateEditUnionPresenter> {
  public CreateEditUnionPresenter_MembersInjector() {
  }

  public static MembersInjector<CreateEditUnionPresenter> create() {
      return new CreateEditUnionPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(CreateEditUnionPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attach();
  }
}
