/*
 * Performs the export presenter's member injection, which consists only of calling attach so the
 * presenter registers itself with its view.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.exoprt;

import dagger.MembersInjector;

public final class PresenterMembersInjector implements MembersInjector<ExportPresenter> {
  public PresenterMembersInjector() {  }

  public static MembersInjector<ExportPresenter> create() {
    return new PresenterMembersInjector();
  }

  @Override
  public void injectMembers(ExportPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attach();
  }
}
