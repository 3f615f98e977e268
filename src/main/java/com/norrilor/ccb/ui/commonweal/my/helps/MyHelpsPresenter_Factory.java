/*
 * Builds a new MyHelpsPresenter on each get, taking the view and the CharitableProjectService from
 * their providers and then running the members injector on the new instance. Because that injector
 * calls attachToView, the presenter returned here has already registered itself with its view.
 */
package com.norrilor.ccb.ui.commonweal.my.helps;

import com.norrilor.ccb.http.ccb.CharitableProjectService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyHelpsPresenter_Factory implements Factory<MyHelpsPresenter> {
  private final MembersInjector<MyHelpsPresenter> myHelpsPresenterMembersInjector;

  private final Provider<MyHelpsContract.MyHelpsView> viewProvider;

  private final Provider<CharitableProjectService> projectServiceProvider;

  public MyHelpsPresenter_Factory(
      MembersInjector<MyHelpsPresenter> myHelpsPresenterMembersInjector,
      Provider<MyHelpsContract.MyHelpsView> viewProvider,
      Provider<CharitableProjectService> projectServiceProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later in get.
    assert myHelpsPresenterMembersInjector != null;
    this.myHelpsPresenterMembersInjector = myHelpsPresenterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert projectServiceProvider != null;
    this.projectServiceProvider = projectServiceProvider;
  }

  @Override
  public MyHelpsPresenter get() {
    // injectMembers returns the same instance it was given, so the caller receives the attached
    // presenter.
    return MembersInjectors.injectMembers(
        myHelpsPresenterMembersInjector,
        new MyHelpsPresenter(viewProvider.get(), projectServiceProvider.get()));
  }

  public static Factory<MyHelpsPresenter> create(
      MembersInjector<MyHelpsPresenter> myHelpsPresenterMembersInjector,
      Provider<MyHelpsContract.MyHelpsView> viewProvider,
      Provider<CharitableProjectService> projectServiceProvider) {
    return new MyHelpsPresenter_Factory(
        myHelpsPresenterMembersInjector, viewProvider, projectServiceProvider);
  }
}
