/*
 * Builds a new AddBankCardPresenter on every get call from the current view, service and amount
 * providers. It then runs the members injector on it, which calls attachView, so the view is
 * linked to that presenter before it is returned.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.add_bank_card;

import com.norrilor.ccb.http.ccb.WithdrawService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddBankCardPresenter_Factory implements Factory<AddBankCardPresenter> {
  private final MembersInjector<AddBankCardPresenter> membersInjector;
  private final Provider<AddBankCardContract.View> viewProvider;
  private final Provider<WithdrawService> serviceProvider;
  private final Provider<Double> amountProvider;

  public AddBankCardPresenter_Factory(
      MembersInjector<AddBankCardPresenter> membersInjector,
      Provider<AddBankCardContract.View> viewProvider,
      Provider<WithdrawService> serviceProvider,
      Provider<Double> amountProvider) {
    // Each assert runs only with assertions enabled; otherwise a null provider surfaces as a
    // NullPointerException in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert amountProvider != null;
    this.amountProvider = amountProvider;
  }

  @Override
  public AddBankCardPresenter get() {
    // injectMembers returns the same instance it was given, after the injector has run on it.
    return MembersInjectors.injectMembers(
        membersInjector,
        new AddBankCardPresenter(viewProvider.get(), serviceProvider.get(), amountProvider.get()));
  }

  public static Factory<AddBankCardPresenter> create(
      MembersInjector<AddBankCardPresenter> membersInjector,
      Provider<AddBankCardContract.View> viewProvider,
      Provider<WithdrawService> serviceProvider,
      Provider<Double> amountProvider) {
    return new AddBankCardPresenter_Factory(
        membersInjector, viewProvider, serviceProvider, amountProvider);
  }
}
