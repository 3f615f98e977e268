/*
 * Finishes a new presenter by calling bindView, so the view takes the presenter as its own; a null
 * instance throws NullPointerException.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.picker;

import dagger.MembersInjector;

public final class PickerProductPresenter_MembersInjector implements MembersInjector<PickerProductPresenter> {
  public PickerProductPresenter_MembersInjector() {
  }

  public static MembersInjector<PickerProductPresenter> create() {
    return new PickerProductPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(PickerProductPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bindView();
  }
}
