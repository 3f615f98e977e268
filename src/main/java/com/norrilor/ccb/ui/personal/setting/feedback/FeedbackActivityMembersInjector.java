/*
 * Fills FeedbackActivity's presenter field from a presenter provider and throws
 * NullPointerException when given a null activity.
 */
package com.norrilor.ccb.ui.personal.setting.feedback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FeedbackActivityMembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<FeedbackPresenter> presenterProvider;

  public FeedbackActivityMembersInjector(Provider<FeedbackPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FeedbackActivity> create(
      Provider<FeedbackPresenter> presenterProvider) {
    return new FeedbackActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes whatever the provider returns. With the factory wired in the component, that
    // is a new presenter, so injecting the same activity twice replaces its presenter.
    instance.presenter = presenterProvider.get();
  }
}
