/*
 * Supplies the view stored in LoginModule; a null view is not caught when the module is built but
 * fails here with NullPointerException once a presenter is requested.
 */
package com.norrilor.ccb.ui.member.ccb_login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewProvider implements Factory<CCBLoginContract.View> {
  private final LoginModule module;

  public ViewProvider(LoginModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CCBLoginContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CCBLoginContract.View> create(LoginModule module) {
    return new ViewProvider(module);
  }
}
