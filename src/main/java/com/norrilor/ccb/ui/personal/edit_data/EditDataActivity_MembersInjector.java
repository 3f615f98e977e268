/*
 * Injects an EditDataActivity by asking the stored presenter provider for a presenter and writing
 * it into the activity's presenter field. create is the factory that the edit component uses to
 * wire this injector.
 */
package com.norrilor.ccb.ui.personal.edit_data;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EditDataActivity_MembersInjector implements MembersInjector<EditDataActivity> {
  private final Provider<EditDataPresenter> presenterProvider;

  public EditDataActivity_MembersInjector(Provider<EditDataPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditDataActivity> create(
      Provider<EditDataPresenter> presenterProvider) {
    return new EditDataActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EditDataActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package-private, so this injector has to sit in the activity's package; each
    // injection calls get again.
    instance.presenter = presenterProvider.get();
  }
}
