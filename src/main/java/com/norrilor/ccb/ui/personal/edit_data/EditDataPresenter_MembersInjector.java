/*
 * Completes a newly built EditDataPresenter by calling its attachView, so the view receives its
 * presenter. A null instance throws a NullPointerException before anything runs.
 */
package com.norrilor.ccb.ui.personal.edit_data;

import dagger.MembersInjector;

public final class EditDataPresenter_MembersInjector implements MembersInjector<EditDataPresenter> {
  public EditDataPresenter_MembersInjector() {}

  @Override
  public void injectMembers(EditDataPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<EditDataPresenter> create() {
    return new EditDataPresenter_MembersInjector();
  }
}
