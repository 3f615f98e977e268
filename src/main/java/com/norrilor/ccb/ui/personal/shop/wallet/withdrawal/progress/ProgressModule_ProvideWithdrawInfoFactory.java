/*
 * Supplies the withdraw info from ProgressModule on each get with no null check, since a null
 * value is allowed and makes WithdrawPresenter.start load the info by order number instead.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress;

import android.support.annotation.Nullable;

import com.norrilor.ccb.data.bean.WithdrawInfoEntity;

import dagger.internal.Factory;

public final class ProgressModule_ProvideWithdrawInfoFactory implements Factory<WithdrawInfoEntity> {
  private final ProgressModule module;

  public ProgressModule_ProvideWithdrawInfoFactory(ProgressModule module) {
    assert module != null;
    this.module = module;
  }

  @Nullable
  @Override
  public WithdrawInfoEntity get() {
    return module.provideWithdrawInfo();
  }

  public static Factory<WithdrawInfoEntity> create(ProgressModule module) {
    return new ProgressModule_ProvideWithdrawInfoFactory(module);
  }
}
