/*
 * Completes an ApplyCategoryPresenter after construction by calling attachView, which registers
 * the presenter with its view; it keeps no state and throws NullPointerException for a null
 * presenter.
 */
package com.norrilor.ccb.ui.commonweal.apply.category;

import dagger.MembersInjector;

public final class ApplyCategoryPresenter_MembersInjector
    implements MembersInjector<ApplyCategoryPresenter> {
  public ApplyCategoryPresenter_MembersInjector() {}

  public static MembersInjector<ApplyCategoryPresenter> create() {
    return new ApplyCategoryPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(ApplyCategoryPresenter instance) {
    injectPresenter(instance);
  }

  public void injectPresenter(ApplyCategoryPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }
}
