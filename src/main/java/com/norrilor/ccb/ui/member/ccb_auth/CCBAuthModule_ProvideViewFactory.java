/*
 * Supplies the view held by CCBAuthModule to the presenter factory, reading the module again on
 * every get.
 */
package com.norrilor.ccb.ui.member.ccb_auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CCBAuthModule_ProvideViewFactory
    implements Factory<CCBAuthContract.CCBAuthView> {
  private final CCBAuthModule module;

  public CCBAuthModule_ProvideViewFactory(CCBAuthModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CCBAuthContract.CCBAuthView get() {
    // A null view fails here with NullPointerException at injection time, not later inside the
    // presenter.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CCBAuthContract.CCBAuthView> create(CCBAuthModule module) {
    return new CCBAuthModule_ProvideViewFactory(module);
  }
}
