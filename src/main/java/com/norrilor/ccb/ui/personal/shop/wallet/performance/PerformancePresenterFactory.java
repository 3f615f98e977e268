/*
 * Builds a new PerformancePresenter on every get from the current view and StatisticsService
 * providers, then runs the members injector on it before returning it. The injector step is what
 * calls attachView, so presenters from this factory already have their view pointing back at them.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.performance;

import com.norrilor.ccb.http.ccb.StatisticsService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

@SuppressWarnings("unused")
public final class PerformancePresenterFactory implements Factory<PerformancePresenter> {
  private final MembersInjector<PerformancePresenter> membersInjector;

  private final Provider<PerformanceContract.View> viewProvider;

  private final Provider<StatisticsService> statisticsServiceProvider;

  public PerformancePresenterFactory(
      MembersInjector<PerformancePresenter> membersInjector,
      Provider<PerformanceContract.View> viewProvider,
      Provider<StatisticsService> statisticsServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert statisticsServiceProvider != null;
    this.statisticsServiceProvider = statisticsServiceProvider;
  }

  @Override
  public PerformancePresenter get() {
    // Constructor arguments are resolved first, then the members injector runs on the finished
    // object. With PerformancePresenterMembersInjector, that means the view's setPresenter is
    // called before the presenter reaches the caller.
    return MembersInjectors.injectMembers(
        membersInjector,
        new PerformancePresenter(viewProvider.get(), statisticsServiceProvider.get()));
  }

  public static Factory<PerformancePresenter> create(
      MembersInjector<PerformancePresenter> membersInjector,
      Provider<PerformanceContract.View> viewProvider,
      Provider<StatisticsService> statisticsServiceProvider) {
    return new PerformancePresenterFactory(membersInjector, viewProvider, statisticsServiceProvider);
  }
}
