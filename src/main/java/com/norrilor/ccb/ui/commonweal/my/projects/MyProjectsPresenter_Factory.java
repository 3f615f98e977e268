/*
 * Builds a new presenter on every get. It pulls the view, service and mode from their providers,
 * calls the constructor, and then runs member injection, which calls attachView. A presenter
 * returned from here is therefore already registered with its view. No instance is cached, so two
 * calls produce two presenters, and the later one becomes the view's presenter.
 */
package com.norrilor.ccb.ui.commonweal.my.projects;

import com.norrilor.ccb.http.ccb.CharitableProjectService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyProjectsPresenter_Factory implements Factory<MyProjectsPresenter> {
  private final MembersInjector<MyProjectsPresenter> membersInjector;

  private final Provider<MyProjectsContract.View> viewProvider;

  private final Provider<CharitableProjectService> serviceProvider;

  private final Provider<Integer> fromProvider;

  public MyProjectsPresenter_Factory(
      MembersInjector<MyProjectsPresenter> membersInjector,
      Provider<MyProjectsContract.View> viewProvider,
      Provider<CharitableProjectService> serviceProvider,
      Provider<Integer> fromProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert fromProvider != null;
    this.fromProvider = fromProvider;
  }

  @Override
  public MyProjectsPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new MyProjectsPresenter(viewProvider.get(), serviceProvider.get(), fromProvider.get()));
  }

  public static Factory<MyProjectsPresenter> create(
      MembersInjector<MyProjectsPresenter> membersInjector,
      Provider<MyProjectsContract.View> viewProvider,
      Provider<CharitableProjectService> serviceProvider,
      Provider<Integer> fromProvider) {
    return new MyProjectsPresenter_Factory(
        membersInjector, viewProvider, serviceProvider, fromProvider);
  }
}
