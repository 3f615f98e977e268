/*
 * Implements PerformanceComponent by wiring providers by hand. The Builder collects a
 * PerformanceModule and an AppComponent, build checks that both were set, and initialize chains
 * them into a presenter provider. The view comes from the module and the StatisticsService is
 * fetched from AppComponent on each request. PerformancePresenterFactory combines the two, then
 * runs PerformancePresenterMembersInjector to attach the view. inject hands the activity to
 * PerformanceActivityMembersInjector, which stores a newly built presenter in it.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.performance;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.StatisticsService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

@SuppressWarnings("unused")
public final class PerformanceComponentImpl implements PerformanceComponent {
  private MembersInjector<PerformanceActivity> activityMembersInjector;

  private Provider<PerformancePresenter> presenterProvider;

  private MembersInjector<PerformancePresenter> performancePresenterMembersInjector;

  private Provider<PerformanceContract.View> viewProvider;

  private Provider<StatisticsService> statisticsServiceProvider;

  private PerformanceComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is built from the ones assigned above it. Moving the
   * presenter or activity injector assignment earlier would hand their create methods null
   * providers.
   */
  private void initialize(final Builder builder) {

    this.performancePresenterMembersInjector = PerformancePresenterMembersInjector.create();

    this.viewProvider = PerformanceModuleProvideViewFactory.create(builder.module);

    this.statisticsServiceProvider = new StatisticsServiceProvider(builder.appComponent);

    this.presenterProvider =
        PerformancePresenterFactory.create(
            performancePresenterMembersInjector, viewProvider, statisticsServiceProvider);

    this.activityMembersInjector = PerformanceActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(PerformanceActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  /**
   * Adapts AppComponent to a Provider, asking it again on every get rather than caching the
   * service.
   */
  private static class StatisticsServiceProvider implements Provider<StatisticsService> {
    private final AppComponent appComponent;

    StatisticsServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    public StatisticsService getStatisticsService() {
      // A null service from AppComponent throws NullPointerException with this message instead of
      // reaching the presenter.
      return Preconditions.checkNotNull(
          appComponent.statisticsService(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StatisticsService get() {
      return getStatisticsService();
    }
  }

  public static final class Builder {
    private PerformanceModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(PerformanceModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Both setters reject null arguments, so these checks only catch a setter that was never
     * called.
     */
    public PerformanceComponent build() {
      if (module == null) {
        throw new IllegalStateException(PerformanceModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }

      return new PerformanceComponentImpl(this);
    }
  }
}
