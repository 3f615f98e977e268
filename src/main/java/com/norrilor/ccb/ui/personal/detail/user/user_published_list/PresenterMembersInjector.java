package com.norrilor.ccb.ui.personal.detail.user.user_published_list;

import dagger.MembersInjector;

/**
 * Has no fields to set. Its only effect is calling attachView, which makes the view hold this
 * presenter.
 */
public final class PresenterMembersInjector implements MembersInjector<UserPublishedListPresenter> {
  public PresenterMembersInjector() {}

  public static MembersInjector<UserPublishedListPresenter> create() {
    return new PresenterMembersInjector();
  }

  /**
   * Injects members into the provided argument using the injections which were used to construct
   * this instance.
   *
   * @throws NullPointerException if the argument is {@code null} and not supported by the injector.
   */
  @Override
  public void injectMembers(UserPublishedListPresenter instance) {
    injectPresenter(instance);
  }

  public void injectPresenter(UserPublishedListPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // Without this step the view's presenter stays unset, because construction alone never calls
    // setPresenter.
    instance.attachView();
  }
}
