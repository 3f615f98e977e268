/*
 * Wires the love-ranking screen's dependencies. The builder collects a LoveRankingModule and an
 * AppComponent, and initialize chains their providers into a presenter factory; inject then hands
 * a presenter to the activity. The module supplies the view and the project id, while the service
 * is asked of the app component each time it is needed. Each call to inject builds a new presenter
 * through the factory, and building it also registers that presenter with the view.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ranking;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.ContributionRecordService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLoveRankingComponent implements LoveRankingComponent {
  private Provider<LoveRankingContract.View> viewProvider;

  private Provider<ContributionRecordService> serviceProvider;

  private Provider<Long> projectIdProvider;

  private Provider<LoveRankingPresenter> presenterFactory;

  private MembersInjector<LoveRankingPresenter> membersInjector;

  private MembersInjector<LoveRankingActivity> activityInjector;

  /**
   * Reached only from Builder.build, which has already checked that both inputs are set.
   */
  private DaggerLoveRankingComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the presenter factory captures the members injector and the three providers, so
   * they must exist first, and the activity injector in turn needs the factory.
   */
  private void initialize(final Builder builder) {

    this.membersInjector = PresenterMembersInjector.create();

    this.viewProvider = ViewFactory.create(builder.loveRankingModule);

    this.serviceProvider =
        new ContributionRecordServiceProvider(builder.baseComponent);

    this.projectIdProvider = ProjectIdFactory.create(builder.loveRankingModule);

    this.presenterFactory =
        PresenterFactory.create(
            membersInjector, viewProvider, serviceProvider, projectIdProvider);

    this.activityInjector =
        LoveRankingActivity_MembersInjector.create(presenterFactory);
  }

  @Override
  public void inject(LoveRankingActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private LoveRankingModule loveRankingModule;

    private AppComponent baseComponent;

    private Builder() {}

    /**
     * Fails fast with an IllegalStateException naming the missing input if a setter was never
     * called; the setters reject null, so a non-null field means it was set.
     */
    public LoveRankingComponent build() {
      if (loveRankingModule == null) {
        throw new IllegalStateException(
            LoveRankingModule.class.getCanonicalName() + " must be set");
      }
      if (baseComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoveRankingComponent(this);
    }

    public Builder loveRankingModule(LoveRankingModule loveRankingModule) {
      this.loveRankingModule = Preconditions.checkNotNull(loveRankingModule);
      return this;
    }

    public Builder baseComponent(AppComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }

  /**
   * Adapts the app component to a Provider, asking it for the service on every get and rejecting a
   * null result with a NullPointerException.
   */
  private static class ContributionRecordServiceProvider implements Provider<ContributionRecordService> {
    private final AppComponent appComponent;

    ContributionRecordServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ContributionRecordService get() {
      return Preconditions.checkNotNull(
              appComponent.contributionRecordService(),
              "Cannot return null from a non-@Nullable component method");
    }
  }
}
