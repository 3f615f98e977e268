package com.norrilor.ccb.ui.ccb.im.sys.msg;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SysMessagePresenterModule_ProvideViewFactory implements Factory<SysMessageContract.SysMessageView> {
  private final SysMessagePresenterModule module;

  public SysMessagePresenterModule_ProvideViewFactory(SysMessagePresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SysMessageContract.SysMessageView get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SysMessageContract.SysMessageView> create(SysMessagePresenterModule module) {
    return new SysMessagePresenterModule_ProvideViewFactory(module);
  }
}
