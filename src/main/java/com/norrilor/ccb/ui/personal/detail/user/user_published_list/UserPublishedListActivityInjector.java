package com.norrilor.ccb.ui.personal.detail.user.user_published_list;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Sets the presenter field on UserPublishedListActivity directly, so that field must stay visible
 * to this package.
 */
public final class UserPublishedListActivityInjector implements MembersInjector<UserPublishedListActivity> {
  private final Provider<UserPublishedListPresenter> presenterProvider;

  public UserPublishedListActivityInjector(Provider<UserPublishedListPresenter> presenterProvider) {
    // This check runs only when assertions are enabled; otherwise a null provider fails later,
    // inside injectActivity.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserPublishedListActivity> create(
      Provider<UserPublishedListPresenter> presenterProvider) {
    return new UserPublishedListActivityInjector(presenterProvider);
  }

  /**
   * Injects members into the provided argument using the injections which were used to construct
   * this instance.
   *
   * @throws NullPointerException if the argument is {@code null} and not supported by the injector.
   */
  @Override
  public void injectMembers(UserPublishedListActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(UserPublishedListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // Each injection asks the provider again, so whether activities share a presenter depends on
    // how the provider is scoped.
    instance.presenter = presenterProvider.get();
  }
}
