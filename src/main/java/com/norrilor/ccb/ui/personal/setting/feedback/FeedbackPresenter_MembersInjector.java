/*
 * Completes a FeedbackPresenter after construction by calling its attachView, so the presenter
 * registers itself with its view; a null presenter throws NullPointerException.
 */
package com.norrilor.ccb.ui.personal.setting.feedback;

import dagger.MembersInjector;

public final class FeedbackPresenter_MembersInjector
    implements MembersInjector<FeedbackPresenter> {
  @Override
  public void injectMembers(FeedbackPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<FeedbackPresenter> create() {
    return new FeedbackPresenter_MembersInjector();
  }
}
