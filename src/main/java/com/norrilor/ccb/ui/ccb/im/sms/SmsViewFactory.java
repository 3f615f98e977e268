/*
 * Supplies the view held by a SmsMessageModule to Dagger, returning that same instance on every
 * call. It throws NullPointerException if the module was given a null view.
 */
package com.norrilor.ccb.ui.ccb.im.sms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SmsViewFactory implements Factory<SmsContract.SmsView> {
  private final SmsMessageModule module;

  public SmsViewFactory(SmsMessageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SmsContract.SmsView get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SmsContract.SmsView> create(SmsMessageModule module) {
    return new SmsViewFactory(module);
  }
}
