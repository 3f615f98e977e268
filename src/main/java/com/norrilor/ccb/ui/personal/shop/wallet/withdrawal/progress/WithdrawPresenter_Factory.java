/*
 * Builds a WithdrawPresenter on every get: it reads the view, service, withdraw info and order
 * number from their providers at that moment, calls the constructor, then runs the members
 * injector, which attaches the presenter to its view. Nothing is cached, so two get calls give two
 * presenters, each registering itself with the view.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress;

import com.norrilor.ccb.data.bean.WithdrawInfoEntity;
import com.norrilor.ccb.http.ccb.WithdrawService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class WithdrawPresenter_Factory implements Factory<WithdrawPresenter> {
  private final MembersInjector<WithdrawPresenter> membersInjector;

  private final Provider<WithdrawContract.View> viewProvider;

  private final Provider<WithdrawService> serviceProvider;

  private final Provider<WithdrawInfoEntity> infoProvider;

  private final Provider<String> orderNoProvider;

  /**
   * The asserts check the providers only when Java assertions are enabled; otherwise a null
   * provider surfaces later as a NullPointerException inside get.
   */
  public WithdrawPresenter_Factory(MembersInjector<WithdrawPresenter> membersInjector, Provider<WithdrawContract.View> viewProvider, Provider<WithdrawService> serviceProvider, Provider<WithdrawInfoEntity> infoProvider, Provider<String> orderNoProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert infoProvider != null;
    this.infoProvider = infoProvider;
    assert orderNoProvider != null;
    this.orderNoProvider = orderNoProvider;
  }

  @Override
  public WithdrawPresenter get() {
    // Construction must precede injection because the injector calls attachView on the finished
    // instance; MembersInjectors.injectMembers returns that same instance.
    return MembersInjectors.injectMembers(membersInjector, new WithdrawPresenter(viewProvider.get(), serviceProvider.get(), infoProvider.get(), orderNoProvider.get()));
  }

  public static Factory<WithdrawPresenter> create(MembersInjector<WithdrawPresenter> membersInjector, Provider<WithdrawContract.View> viewProvider, Provider<WithdrawService> serviceProvider, Provider<WithdrawInfoEntity> infoProvider, Provider<String> orderNoProvider) {
    return new WithdrawPresenter_Factory(membersInjector, viewProvider, serviceProvider, infoProvider, orderNoProvider);
  }
}
