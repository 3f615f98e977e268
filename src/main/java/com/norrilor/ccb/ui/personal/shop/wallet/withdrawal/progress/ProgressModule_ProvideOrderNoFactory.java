/*
 * Supplies the order number from ProgressModule on each get; unlike the view factory it performs
 * no null check, so a null order number passes straight through to the presenter.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress;

import android.support.annotation.Nullable;

import dagger.internal.Factory;

public final class ProgressModule_ProvideOrderNoFactory implements Factory<String> {
  private final ProgressModule module;

  public ProgressModule_ProvideOrderNoFactory(ProgressModule module) {
    assert module != null;
    this.module = module;
  }

  @Nullable
  @Override
  public String get() {
    return module.provideOrderNo();
  }

  public static Factory<String> create(ProgressModule module) {
    return new ProgressModule_ProvideOrderNoFactory(module);
  }
}
