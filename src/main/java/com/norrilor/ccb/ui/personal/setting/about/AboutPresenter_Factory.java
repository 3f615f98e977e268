/*
 * Creates a new AboutPresenter from the provided view on every get. It then runs the members
 * injector on it, so bindView has registered the presenter with that view before it is returned.
 */
package com.norrilor.ccb.ui.personal.setting.about;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class AboutPresenter_Factory implements Factory<AboutPresenter> {
  private final MembersInjector<AboutPresenter> membersInjector;

  private final Provider<AboutContract.View> viewProvider;

  public AboutPresenter_Factory(
      MembersInjector<AboutPresenter> membersInjector,
      Provider<AboutContract.View> viewProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public AboutPresenter get() {
    // Nothing is cached. With a view whose setPresenter replaces the stored field, as
    // AboutFragment's does, the most recent get decides which presenter the view holds.
    return MembersInjectors.injectMembers(
        membersInjector, new AboutPresenter(viewProvider.get()));
  }

  public static Factory<AboutPresenter> create(
      MembersInjector<AboutPresenter> membersInjector,
      Provider<AboutContract.View> viewProvider) {
    return new AboutPresenter_Factory(membersInjector, viewProvider);
  }
}
