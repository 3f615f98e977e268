/*
 * Each get creates a new ProjectNewsPresenter around the current view from the view provider. It
 * then runs the member injector on that presenter before returning it.
 */
package com.norrilor.ccb.ui.commonweal.detail.project.news;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ProjectNewsPresenter_Factory implements Factory<ProjectNewsPresenter> {
  private final MembersInjector<ProjectNewsPresenter> membersInjector;

  private final Provider<ProjectNewsContract.View> viewProvider;

  public ProjectNewsPresenter_Factory(
      MembersInjector<ProjectNewsPresenter> membersInjector,
      Provider<ProjectNewsContract.View> viewProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public ProjectNewsPresenter get() {
    // Member injection runs on the finished object, so attachView is called only after the
    // constructor has stored the view. Reversing the order would leave the view null when
    // setPresenter is called.
    return MembersInjectors.injectMembers(
        membersInjector, new ProjectNewsPresenter(viewProvider.get()));
  }

  public static Factory<ProjectNewsPresenter> create(
      MembersInjector<ProjectNewsPresenter> membersInjector,
      Provider<ProjectNewsContract.View> viewProvider) {
    return new ProjectNewsPresenter_Factory(membersInjector, viewProvider);
  }
}
