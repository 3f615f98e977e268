package com.norrilor.ccb.ui.ccb.im.sys.msg;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SysMessageActivity_MembersInjector implements MembersInjector<SysMessageActivity> {
  private final Provider<SysMessagePresenter> presenterProvider;

  public SysMessageActivity_MembersInjector(Provider<SysMessagePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SysMessageActivity> create(
      Provider<SysMessagePresenter> presenterProvider) {
    return new SysMessageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SysMessageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
