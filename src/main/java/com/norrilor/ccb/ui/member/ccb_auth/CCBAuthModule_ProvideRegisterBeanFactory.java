/*
 * Supplies CCBAuthModule's RegisterBean to the presenter factory, reading the module again on
 * every get.
 */
package com.norrilor.ccb.ui.member.ccb_auth;

import android.support.annotation.Nullable;

import com.norrilor.ccb.data.bean.RegisterBean;

import dagger.internal.Factory;

public final class CCBAuthModule_ProvideRegisterBeanFactory implements Factory<RegisterBean> {
  private final CCBAuthModule module;

  public CCBAuthModule_ProvideRegisterBeanFactory(CCBAuthModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * A null bean passes straight through here, unlike in the view and type factories, which reject
   * null.
   */
  @Override
  @Nullable
  public RegisterBean get() {
    return module.provideRegisterBean();
  }

  public static Factory<RegisterBean> create(CCBAuthModule module) {
    return new CCBAuthModule_ProvideRegisterBeanFactory(module);
  }
}
