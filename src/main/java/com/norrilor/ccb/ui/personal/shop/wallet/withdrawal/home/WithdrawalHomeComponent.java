/*
 * Declares the injector that DaggerWithdrawalHomeComponent implements, taking WithdrawService from
 * AppComponent and everything else from WithdrawalHomeModule.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.home;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = {AppComponent.class}, modules = WithdrawalHomeModule.class)
public interface WithdrawalHomeComponent {

    void inject(WithdrawalActivity component);
}
