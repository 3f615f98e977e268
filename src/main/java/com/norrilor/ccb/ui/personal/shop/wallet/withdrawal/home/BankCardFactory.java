/*
 * Passes the module's optional bank card to the graph unchanged. Unlike the view and amount
 * factories it does no null check, because a missing card is a valid value.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.home;

import android.support.annotation.Nullable;

import com.norrilor.ccb.data.bean.BankCardsEntity;

import dagger.internal.Factory;

public final class BankCardFactory implements Factory<BankCardsEntity> {
  private final WithdrawalHomeModule module;

  public BankCardFactory(WithdrawalHomeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  @Nullable
  public BankCardsEntity get() {
    return provideBankCard();
  }

  public static Factory<BankCardsEntity> create(WithdrawalHomeModule module) {
    return new BankCardFactory(module);
  }

  /**
   * Returns null when the module was built without a card, which makes
   * WithdrawalHomePresenterImpl.start fetch the card list instead.
   */
  @Nullable
  public BankCardsEntity provideBankCard() {
    return module.provideBankCard();
  }
}
