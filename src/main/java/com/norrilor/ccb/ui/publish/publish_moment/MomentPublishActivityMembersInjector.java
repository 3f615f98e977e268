/*
 * Fills the imageResultHandler field of a MomentPublishActivity with a presenter taken from the
 * provider, and refuses a null target. Each call asks the provider again, so with PresenterFactory
 * behind it every injection gets a new presenter.
 */
package com.norrilor.ccb.ui.publish.publish_moment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MomentPublishActivityMembersInjector implements MembersInjector<MomentPublishActivity> {
  private final Provider<MomentPublishPresenter> presenterProvider;

  public MomentPublishActivityMembersInjector(Provider<MomentPublishPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MomentPublishActivity> create(Provider<MomentPublishPresenter> presenterProvider) {
    return new MomentPublishActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MomentPublishActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(MomentPublishActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // With PresenterFactory as the provider, this presenter has already called setPresenter on the
    // view by the time it is stored.
    instance.imageResultHandler = presenterProvider.get();
  }
}
