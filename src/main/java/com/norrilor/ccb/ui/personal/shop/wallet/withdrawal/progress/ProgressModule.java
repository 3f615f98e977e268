/*
 * Holds the values supplied when the screen is opened and hands them to the component: the view is
 * required, since its factory rejects null, while the withdraw info and order number may each be
 * null, letting the presenter show the info directly or load it by order number.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress;

import android.support.annotation.Nullable;

import com.norrilor.ccb.data.bean.WithdrawInfoEntity;

import dagger.Module;
import dagger.Provides;

@Module
public class ProgressModule {
  private WithdrawContract.View view;

  @Nullable
  private WithdrawInfoEntity withdrawInfo;

  @Nullable
  private String orderNo;

  public ProgressModule(WithdrawContract.View view,
                        @Nullable WithdrawInfoEntity withdrawInfo,
                        @Nullable String orderNo) {
    this.view = view;
    this.withdrawInfo = withdrawInfo;
    this.orderNo = orderNo;
  }

  @Provides
  public WithdrawContract.View provideView() {
    return view;
  }

  @Nullable
  @Provides
  public WithdrawInfoEntity provideWithdrawInfo() {
    return withdrawInfo;
  }

  @Nullable
  @Provides
  public String provideOrderNo() {
    return orderNo;
  }

}
