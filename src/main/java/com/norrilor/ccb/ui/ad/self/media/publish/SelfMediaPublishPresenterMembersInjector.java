/*
 * Members injector whose only work is to call bindView on the presenter, so the view gets its
 * presenter. A null instance throws NullPointerException instead.
 */
package com.norrilor.ccb.ui.ad.self.media.publish;

import dagger.MembersInjector;

public final class SelfMediaPublishPresenterMembersInjector
    implements MembersInjector<SelfMediaPublishPresenter> {
  @Override
  public void injectMembers(SelfMediaPublishPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bindView();
  }

  public static MembersInjector<SelfMediaPublishPresenter> create() {
    return new SelfMediaPublishPresenterMembersInjector();
  }
}
