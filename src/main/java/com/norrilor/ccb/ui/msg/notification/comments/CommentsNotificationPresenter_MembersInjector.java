/*
 * Performs the presenter's method injection: injectMembers rejects a null instance and calls
 * attachView, which links the presenter to its view. There are no fields to fill and no state is
 * kept.
 */
package com.norrilor.ccb.ui.msg.notification.comments;

import dagger.MembersInjector;

public final class CommentsNotificationPresenter_MembersInjector implements MembersInjector<CommentsNotificationPresenter> {
  
  public CommentsNotificationPresenter_MembersInjector() {  }

  @Override
  public void injectMembers(CommentsNotificationPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<CommentsNotificationPresenter> create() {
    return new CommentsNotificationPresenter_MembersInjector();  }
}
