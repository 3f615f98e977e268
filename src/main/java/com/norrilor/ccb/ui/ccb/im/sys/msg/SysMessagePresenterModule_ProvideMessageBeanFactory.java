package com.norrilor.ccb.ui.ccb.im.sys.msg;

import com.norrilor.ccb.data.db.CCBNotificationBean;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SysMessagePresenterModule_ProvideMessageBeanFactory implements Factory<CCBNotificationBean> {
  private final SysMessagePresenterModule module;

  public SysMessagePresenterModule_ProvideMessageBeanFactory(SysMessagePresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CCBNotificationBean get() {
    return Preconditions.checkNotNull(
        module.provideMessageBean(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CCBNotificationBean> create(SysMessagePresenterModule module) {
    return new SysMessagePresenterModule_ProvideMessageBeanFactory(module);
  }
}
