/*
 * Post-construction step for SelfMediaDetailPresenter. injectMembers rejects a null instance with
 * NullPointerException and otherwise only calls the presenter's attach, setting no fields.
 */
package com.norrilor.ccb.ui.ad.self.media.detail;

import dagger.MembersInjector;

public final class DetailPresenterMembersInjector implements MembersInjector<SelfMediaDetailPresenter> {
  @Override
  public void injectMembers(SelfMediaDetailPresenter instance) {
    injectPresenter(instance);
  }

  public static MembersInjector<SelfMediaDetailPresenter> create() {
    return new DetailPresenterMembersInjector();
  }

  public void injectPresenter(SelfMediaDetailPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attach();
  }
}
