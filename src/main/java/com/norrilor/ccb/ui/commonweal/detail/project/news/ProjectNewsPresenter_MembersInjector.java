/*
 * Runs after the presenter is constructed: it rejects a null instance and otherwise calls
 * attachView, which hands the presenter to its view.
 */
package com.norrilor.ccb.ui.commonweal.detail.project.news;

import dagger.MembersInjector;

public final class ProjectNewsPresenter_MembersInjector
    implements MembersInjector<ProjectNewsPresenter> {
  @Override
  public void injectMembers(ProjectNewsPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<ProjectNewsPresenter> create() {
    return new ProjectNewsPresenter_MembersInjector();
  }
}
