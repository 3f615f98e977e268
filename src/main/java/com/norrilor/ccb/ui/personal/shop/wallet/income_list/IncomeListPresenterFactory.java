/*
 * Creates an IncomeListPresenter on each get from the view, profit service, list type and love
 * profit service providers. It passes the presenter through the members injector, which attaches
 * it to the view, and returns it. The static create method mirrors the constructor, and the
 * asserts check the providers only when assertions are enabled.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.income_list;

import com.norrilor.ccb.http.ccb.LoveProfitService;
import com.norrilor.ccb.http.ccb.ProfitService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

// 用作创建IncomeListPresenter并注入相关配置
public final class IncomeListPresenterFactory implements Factory<IncomeListPresenter> {
  private final MembersInjector<IncomeListPresenter> membersInjector;

  private final Provider<IncomeListContract.View> viewProvider;

  private final Provider<ProfitService> profitServiceProvider;

  /**
   * Yields a boxed Integer, which is unboxed into the presenter's int parameter.
   */
  private final Provider<Integer> fromTypeProvider;

  private final Provider<LoveProfitService> loveProfitServiceProvider;

  public IncomeListPresenterFactory(
      MembersInjector<IncomeListPresenter> membersInjector,
      Provider<IncomeListContract.View> viewProvider,
      Provider<ProfitService> profitServiceProvider,
      Provider<Integer> fromTypeProvider,
      Provider<LoveProfitService> loveProfitServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert profitServiceProvider != null;
    this.profitServiceProvider = profitServiceProvider;
    assert fromTypeProvider != null;
    this.fromTypeProvider = fromTypeProvider;
    assert loveProfitServiceProvider != null;
    this.loveProfitServiceProvider = loveProfitServiceProvider;
  }

  @Override
  public IncomeListPresenter get() {
    // The constructor takes the list type before the love profit service, so the providers are
    // asked in that order. Nothing is cached, so every get builds and attaches a new presenter.
    return MembersInjectors.injectMembers(
        membersInjector,
        new IncomeListPresenter(
            viewProvider.get(),
            profitServiceProvider.get(),
            fromTypeProvider.get(),
            loveProfitServiceProvider.get()));
  }

  public static Factory<IncomeListPresenter> create(
      MembersInjector<IncomeListPresenter> membersInjector,
      Provider<IncomeListContract.View> viewProvider,
      Provider<ProfitService> profitServiceProvider,
      Provider<Integer> fromTypeProvider,
      Provider<LoveProfitService> loveProfitServiceProvider) {
    return new IncomeListPresenterFactory(
            membersInjector,
            viewProvider,
            profitServiceProvider,
            fromTypeProvider,
            loveProfitServiceProvider);
  }
}
