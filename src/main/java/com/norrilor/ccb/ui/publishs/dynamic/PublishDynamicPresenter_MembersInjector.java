/*
 * Runs after the presenter is constructed. It sets no fields and only calls bindView, linking the
 * presenter to its view; a null instance is rejected with a NullPointerException.
 */
package com.norrilor.ccb.ui.publishs.dynamic;

import dagger.MembersInjector;

public final class PublishDynamicPresenter_MembersInjector implements MembersInjector<PublishDynamicPresenter> {
  @Override
  public void injectMembers(PublishDynamicPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bindView();
  }

  public static MembersInjector<PublishDynamicPresenter> create() {
    return new PublishDynamicPresenter_MembersInjector();
  }

}
