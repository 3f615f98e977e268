/*
 * Performs the presenter's method injection, which is only the attachView call, and refuses a null
 * instance with NullPointerException.
 */
package com.norrilor.ccb.ui.commonweal.my.projects;

import dagger.MembersInjector;

public final class MyProjectsPresenter_MembersInjector
    implements MembersInjector<MyProjectsPresenter> {

  public MyProjectsPresenter_MembersInjector() {}

  @Override
  public void injectMembers(MyProjectsPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // attachView takes no arguments, so this injector needs no providers.
    instance.attachView();
  }

  public static MembersInjector<MyProjectsPresenter> create() {
    return new MyProjectsPresenter_MembersInjector();
  }
}
