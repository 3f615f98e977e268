/*
 * Completes a DynamicDetailPresenter after construction. It rejects a null instance with a
 * NullPointerException, then calls attachView so the view receives this presenter.
 */
package com.norrilor.ccb.ui.details.dynamic;

import dagger.MembersInjector;

public final class DynamicDetailPresenter_MembersInjector
    implements MembersInjector<DynamicDetailPresenter> {
  @Override
  public void injectMembers(DynamicDetailPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<DynamicDetailPresenter> create() {
    return new DynamicDetailPresenter_MembersInjector();
  }
}
