/*
 * Fills the activity's presenter field from the given provider, asking it once per injectMembers
 * call.
 */
package com.norrilor.ccb.ui.commonweal.detail.project.news;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProjectNewsActivityMembersInjector
    implements MembersInjector<ProjectNewsActivity> {
  private final Provider<ProjectNewsPresenter> presenterProvider;

  public ProjectNewsActivityMembersInjector(Provider<ProjectNewsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProjectNewsActivity> create(
      Provider<ProjectNewsPresenter> presenterProvider) {
    return new ProjectNewsActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProjectNewsActivity instance) {
    // A null activity is rejected with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
