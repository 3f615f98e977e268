/*
 * Builds a MomentPublishPresenter on each get from the current view, activity and MomentService
 * providers. Before returning it, the factory runs the members injector on it, and with
 * PresenterMembersInjector that step calls bindView, so the view's presenter is set during
 * construction. Nothing is cached, so two calls give two presenters that each register with the
 * view the module holds.
 */
package com.norrilor.ccb.ui.publish.publish_moment;

import android.app.Activity;

import com.norrilor.ccb.http.ccb.MomentService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<MomentPublishPresenter> {
  private final MembersInjector<MomentPublishPresenter> membersInjector;

  private final Provider<MomentPublishContract.View2> viewProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<MomentService> momentServiceProvider;

  public PresenterFactory(
      MembersInjector<MomentPublishPresenter> membersInjector,
      Provider<MomentPublishContract.View2> viewProvider,
      Provider<Activity> activityProvider,
      Provider<MomentService> momentServiceProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null provider shows
    // up as a NullPointerException in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert momentServiceProvider != null;
    this.momentServiceProvider = momentServiceProvider;
  }

  public static Factory<MomentPublishPresenter> create(
      MembersInjector<MomentPublishPresenter> membersInjector,
      Provider<MomentPublishContract.View2> viewProvider,
      Provider<Activity> activityProvider,
      Provider<MomentService> momentServiceProvider) {
    return new PresenterFactory(
        membersInjector, viewProvider, activityProvider, momentServiceProvider);
  }

  @Override
  public MomentPublishPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new MomentPublishPresenter(
            viewProvider.get(), activityProvider.get(), momentServiceProvider.get()));
  }
}
