/*
 * Runs the presenter's @Inject method attachView on an already constructed instance, and rejects a
 * null instance with NullPointerException.
 */
package com.norrilor.ccb.ui.personal.shop.custom_service.edit;

import dagger.MembersInjector;

public final class EditCustomServicePresenter_MembersInjector
    implements MembersInjector<EditCustomServicePresenter> {
  @Override
  public void injectMembers(EditCustomServicePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<EditCustomServicePresenter> create() {
    return new EditCustomServicePresenter_MembersInjector();
  }
}
