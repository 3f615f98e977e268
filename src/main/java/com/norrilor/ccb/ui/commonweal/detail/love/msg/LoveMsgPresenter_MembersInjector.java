/*
 * Member injection for LoveMsgPresenter has no fields to set and only calls attachView, so the
 * view gets its presenter right after construction. A null instance throws a NullPointerException.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.msg;

import dagger.MembersInjector;

public final class LoveMsgPresenter_MembersInjector implements MembersInjector<LoveMsgPresenter> {
  public LoveMsgPresenter_MembersInjector() {}

  public static MembersInjector<LoveMsgPresenter> create() {
    return new LoveMsgPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(LoveMsgPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }
}
