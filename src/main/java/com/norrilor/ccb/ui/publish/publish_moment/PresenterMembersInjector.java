/*
 * Completes a newly built presenter by calling bindView, which registers it with its view; a null
 * instance throws NullPointerException.
 */
package com.norrilor.ccb.ui.publish.publish_moment;

import dagger.MembersInjector;

public final class PresenterMembersInjector
    implements MembersInjector<MomentPublishPresenter> {
  @Override
  public void injectMembers(MomentPublishPresenter instance) {
    injectPresenter(instance);
  }

  public void injectPresenter(MomentPublishPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs after the constructor, because bindView uses the view field that the constructor sets.
    instance.bindView();
  }

  public static MembersInjector<MomentPublishPresenter> create() {
    return new PresenterMembersInjector();
  }
}
