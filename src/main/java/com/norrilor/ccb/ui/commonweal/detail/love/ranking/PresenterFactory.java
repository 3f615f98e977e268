/*
 * Builds a new presenter on every get. It pulls the view, service and project id from their
 * providers, constructs the presenter, then runs the members injector on it, which binds the
 * presenter to its view. Nothing is cached, so two calls give two presenters, and each registers
 * itself with the view.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ranking;

import com.norrilor.ccb.http.ccb.ContributionRecordService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<LoveRankingPresenter> {
  private final MembersInjector<LoveRankingPresenter> membersInjector;

  private final Provider<LoveRankingContract.View> viewProvider;

  private final Provider<ContributionRecordService> serviceProvider;

  private final Provider<Long> projectIdProvider;

  public PresenterFactory(
      MembersInjector<LoveRankingPresenter> membersInjector,
      Provider<LoveRankingContract.View> viewProvider,
      Provider<ContributionRecordService> serviceProvider,
      Provider<Long> projectIdProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert projectIdProvider != null;
    this.projectIdProvider = projectIdProvider;
  }

  public static Factory<LoveRankingPresenter> create(
      MembersInjector<LoveRankingPresenter> membersInjector,
      Provider<LoveRankingContract.View> viewProvider,
      Provider<ContributionRecordService> serviceProvider,
      Provider<Long> projectIdProvider) {
    return new PresenterFactory(membersInjector, viewProvider, serviceProvider, projectIdProvider);
  }

  /**
   * The project id provider boxes the module's long and longValue unboxes it for the constructor;
   * ProjectIdFactory has already rejected null.
   */
  @Override
  public LoveRankingPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new LoveRankingPresenter(
            viewProvider.get(),
            serviceProvider.get(),
            projectIdProvider.get().longValue()));
  }
}
