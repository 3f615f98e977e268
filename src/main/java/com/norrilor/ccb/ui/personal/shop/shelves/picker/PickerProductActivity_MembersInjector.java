/*
 * Fills the activity's presenter field by asking the presenter provider for an instance each time
 * it injects.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.picker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PickerProductActivity_MembersInjector implements MembersInjector<PickerProductActivity> {
  private final Provider<PickerProductPresenter> presenterProvider;

  public PickerProductActivity_MembersInjector(Provider<PickerProductPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PickerProductActivity> create(Provider<PickerProductPresenter> presenterProvider) {
    return new PickerProductActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PickerProductActivity instance) {
    // A null activity is rejected with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // With the component's unscoped provider, each call creates a new presenter that also binds
    // itself to the fragment.
    instance.presenter = presenterProvider.get();
  }
}
