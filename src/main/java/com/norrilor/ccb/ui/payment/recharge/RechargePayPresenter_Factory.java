/*
 * Creates a new RechargePayPresenter on every get(). It pulls the view, PayService and amount from
 * their providers, calls the constructor, and then runs the members injector on the new instance
 * before returning it. That injector makes the presenter register itself with its view, so a
 * presenter returned from here is already bound. Nothing is cached between calls, so two get()
 * calls produce two presenters.
 */
package com.norrilor.ccb.ui.payment.recharge;

import com.norrilor.ccb.http.ccb.PayService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RechargePayPresenter_Factory implements Factory<RechargePayPresenter> {
  /**
   * Runs after construction and is what calls bindView on each new presenter.
   */
  private final MembersInjector<RechargePayPresenter> rechargePayPresenterMembersInjector;

  private final Provider<RechargePayContract.View> viewProvider;

  private final Provider<PayService> payServiceProvider;

  private final Provider<Double> amountProvider;

  public RechargePayPresenter_Factory(
      MembersInjector<RechargePayPresenter> rechargePayPresenterMembersInjector,
      Provider<RechargePayContract.View> viewProvider,
      Provider<PayService> payServiceProvider,
      Provider<Double> amountProvider) {
    assert rechargePayPresenterMembersInjector != null;
    this.rechargePayPresenterMembersInjector = rechargePayPresenterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert payServiceProvider != null;
    this.payServiceProvider = payServiceProvider;
    assert amountProvider != null;
    this.amountProvider = amountProvider;
  }

  @Override
  public RechargePayPresenter get() {
    // The providers are read left to right (view, service, amount), so a failure in one, such as a
    // null view, stops before the later ones are asked and before the injector runs.
    return MembersInjectors.injectMembers(
        rechargePayPresenterMembersInjector,
        new RechargePayPresenter(
            viewProvider.get(), payServiceProvider.get(), amountProvider.get()));
  }

  public static Factory<RechargePayPresenter> create(
      MembersInjector<RechargePayPresenter> rechargePayPresenterMembersInjector,
      Provider<RechargePayContract.View> viewProvider,
      Provider<PayService> payServiceProvider,
      Provider<Double> amountProvider) {
    return new RechargePayPresenter_Factory(
        rechargePayPresenterMembersInjector, viewProvider, payServiceProvider, amountProvider);
  }
}
