/*
 * Builds a new WithdrawalHomePresenterImpl on each get. It pulls the view, the service, the
 * optional card and the amount from their providers, constructs the presenter, then runs the
 * members injector on it. Nothing is cached, so two calls produce two presenters, each bound to
 * the view in turn.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.home;

import com.norrilor.ccb.data.bean.BankCardsEntity;
import com.norrilor.ccb.http.ccb.WithdrawService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WithdrawalPresenterFactory
    implements Factory<WithdrawalHomePresenterImpl> {
  private final MembersInjector<WithdrawalHomePresenterImpl> presenterMembersInjector;

  private final Provider<WithdrawalHomeContract.WithdrawalHomeView>
      viewProvider;

  private final Provider<WithdrawService> withdrawServiceProvider;

  private final Provider<BankCardsEntity>
      bankCardProvider;

  private final Provider<Double> amountProvider;

  public WithdrawalPresenterFactory(
      MembersInjector<WithdrawalHomePresenterImpl> presenterMembersInjector,
      Provider<WithdrawalHomeContract.WithdrawalHomeView>
          viewProvider,
      Provider<WithdrawService> withdrawServiceProvider,
      Provider<BankCardsEntity>
          bankCardProvider,
      Provider<Double> amountProvider) {
    // These checks run only when the JVM has assertions enabled. Otherwise a null provider
    // surfaces later, when get is called.
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert withdrawServiceProvider != null;
    this.withdrawServiceProvider = withdrawServiceProvider;
    assert bankCardProvider != null;
    this.bankCardProvider = bankCardProvider;
    assert amountProvider != null;
    this.amountProvider = amountProvider;
  }

  @Override
  public WithdrawalHomePresenterImpl get() {
    return createPresenter();
  }

  public static Factory<WithdrawalHomePresenterImpl> create(
      MembersInjector<WithdrawalHomePresenterImpl> presenterMembersInjector,
      Provider<WithdrawalHomeContract.WithdrawalHomeView>
          viewProvider,
      Provider<WithdrawService> withdrawServiceProvider,
      Provider<BankCardsEntity>
          bankCardProvider,
      Provider<Double> amountProvider) {
    return new WithdrawalPresenterFactory(
        presenterMembersInjector,
        viewProvider,
        withdrawServiceProvider,
        bankCardProvider,
        amountProvider);
  }

  /**
   * The providers are read in argument order on every call. The boxed amount is unboxed, so a
   * module amount of 250.0 reaches the constructor as the primitive 250.0.
   * MembersInjectors.injectMembers applies PresenterMembersInjector, which calls bindView, and
   * then returns the same instance.
   */
  public WithdrawalHomePresenterImpl createPresenter() {
    return MembersInjectors.injectMembers(
        presenterMembersInjector,
        new WithdrawalHomePresenterImpl(
            viewProvider.get(),
            withdrawServiceProvider.get(),
            bankCardProvider.get(),
            amountProvider.get().doubleValue()));
  }
}
