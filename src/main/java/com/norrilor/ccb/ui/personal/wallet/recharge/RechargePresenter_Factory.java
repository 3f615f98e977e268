/*
 * Builds a new presenter on each get(). It pulls the view and the order service from their
 * providers, constructs the presenter, then runs the members injector on it, which calls bindView.
 * Callers therefore receive a presenter already registered with its view.
 */
package com.norrilor.ccb.ui.personal.wallet.recharge;

import com.norrilor.ccb.http.ccb.OrderService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RechargePresenter_Factory implements Factory<RechargePresenter> {
  private final MembersInjector<RechargePresenter> membersInjector;

  private final Provider<RechargeContract.View> viewProvider;

  private final Provider<OrderService> orderServiceProvider;

  public RechargePresenter_Factory(
      MembersInjector<RechargePresenter> membersInjector,
      Provider<RechargeContract.View> viewProvider,
      Provider<OrderService> orderServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert orderServiceProvider != null;
    this.orderServiceProvider = orderServiceProvider;
  }

  @Override
  public RechargePresenter get() {
    // Members injection runs after the constructor, so bindView sees the view field already set.
    // The injected instance is what gets returned.
    return MembersInjectors.injectMembers(
        membersInjector,
        new RechargePresenter(viewProvider.get(), orderServiceProvider.get()));
  }

  public static Factory<RechargePresenter> create(
      MembersInjector<RechargePresenter> membersInjector,
      Provider<RechargeContract.View> viewProvider,
      Provider<OrderService> orderServiceProvider) {
    return new RechargePresenter_Factory(membersInjector, viewProvider, orderServiceProvider);
  }
}
