/*
 * Builds a new ExportPresenter around the View from its provider on every get() call, then runs
 * member injection, which calls attach so the view receives the presenter. Nothing is cached
 * between calls.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.exoprt;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<ExportPresenter> {
  private final MembersInjector<ExportPresenter> membersInjector;

  private final Provider<ExportContract.View> viewProvider;

  public PresenterFactory(
      MembersInjector<ExportPresenter> membersInjector,
      Provider<ExportContract.View> viewProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public ExportPresenter get() {
    // Construction comes before injection, so attach sees a presenter whose view is already set.
    return MembersInjectors.injectMembers(membersInjector, new ExportPresenter(viewProvider.get()));
  }

  public static Factory<ExportPresenter> create(
      MembersInjector<ExportPresenter> membersInjector,
      Provider<ExportContract.View> viewProvider) {
    return new PresenterFactory(membersInjector, viewProvider);
  }
}
