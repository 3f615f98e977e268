/*
 * Supplies the captcha type held by CCBAuthModule to the presenter factory as a boxed Integer.
 */
package com.norrilor.ccb.ui.member.ccb_auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CCBAuthModule_ProvideTypeFactory implements Factory<Integer> {
  private final CCBAuthModule module;

  public CCBAuthModule_ProvideTypeFactory(CCBAuthModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Integer get() {
    // The int is boxed before the check, so this null check can never fail.
    return Preconditions.checkNotNull(
        module.provideCaptchaType(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(CCBAuthModule module) {
    return new CCBAuthModule_ProvideTypeFactory(module);
  }
}
