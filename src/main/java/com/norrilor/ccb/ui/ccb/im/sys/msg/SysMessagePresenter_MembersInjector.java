package com.norrilor.ccb.ui.ccb.im.sys.msg;

import dagger.MembersInjector;

public final class SysMessagePresenter_MembersInjector implements MembersInjector<SysMessagePresenter> {
  public SysMessagePresenter_MembersInjector() {}

  @Override
  public void injectMembers(SysMessagePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<SysMessagePresenter> create() {
    return new SysMessagePresenter_MembersInjector();
  }
}
