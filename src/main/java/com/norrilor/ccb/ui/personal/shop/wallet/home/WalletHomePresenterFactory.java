/*
 * Builds a ShopWalletPresenter on each get call. It takes a view and three services from their
 * providers and passes them to the constructor. It then runs the new object through the members
 * injector and returns it. The static create method takes the same five dependencies as the
 * constructor. Nothing is cached, so every get asks each provider again and yields a fresh
 * presenter.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.home;

import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.ccb.ProfitService;
import com.norrilor.ccb.http.ccb.WithdrawService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

// 用作创建ShopWalletPresenter并注入相关配置
public final class WalletHomePresenterFactory implements Factory<ShopWalletPresenter> {
  /**
   * Runs on each newly built presenter; MembersInjectors.injectMembers returns that same
   * presenter, which becomes the result of get.
   */
  private final MembersInjector<ShopWalletPresenter> membersInjector;

  private final Provider<ShopWalletContract.View> viewProvider;

  private final Provider<ProfitService> profitServiceProvider;

  private final Provider<WithdrawService> withdrawServiceProvider;

  private final Provider<MemberService> memberServiceProvider;

  public WalletHomePresenterFactory(
      MembersInjector<ShopWalletPresenter> membersInjector,
      Provider<ShopWalletContract.View> viewProvider,
      Provider<ProfitService> profitServiceProvider,
      Provider<WithdrawService> withdrawServiceProvider,
      Provider<MemberService> memberServiceProvider) {
    // The asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, on the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert profitServiceProvider != null;
    this.profitServiceProvider = profitServiceProvider;
    assert withdrawServiceProvider != null;
    this.withdrawServiceProvider = withdrawServiceProvider;
    assert memberServiceProvider != null;
    this.memberServiceProvider = memberServiceProvider;
  }

  @Override
  public ShopWalletPresenter get() {
    // Providers are asked in the order view, profit, withdraw, member, which matches the presenter
    // constructor's parameter order.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ShopWalletPresenter(
            viewProvider.get(),
            profitServiceProvider.get(),
            withdrawServiceProvider.get(),
            memberServiceProvider.get()));
  }

  public static Factory<ShopWalletPresenter> create(
      MembersInjector<ShopWalletPresenter> membersInjector,
      Provider<ShopWalletContract.View> viewProvider,
      Provider<ProfitService> profitServiceProvider,
      Provider<WithdrawService> withdrawServiceProvider,
      Provider<MemberService> memberServiceProvider) {
    return new WalletHomePresenterFactory(
            membersInjector,
            viewProvider,
            profitServiceProvider,
            withdrawServiceProvider,
            memberServiceProvider);
  }
}
