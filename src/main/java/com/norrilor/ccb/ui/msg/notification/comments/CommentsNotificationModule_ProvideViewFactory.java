/*
 * Wraps CommentsNotificationModule as a Dagger Factory, so the module's view can be passed to the
 * presenter constructor.
 */
package com.norrilor.ccb.ui.msg.notification.comments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommentsNotificationModule_ProvideViewFactory implements Factory<CommentsNotificationContract.CommentsView> {
  private final CommentsNotificationModule module;

  public CommentsNotificationModule_ProvideViewFactory(CommentsNotificationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CommentsNotificationContract.CommentsView get() {  
    // Throws NullPointerException if the module was built with a null view, because provideView is
    // not marked nullable.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommentsNotificationContract.CommentsView> create(
      CommentsNotificationModule module) {
    return new CommentsNotificationModule_ProvideViewFactory(module);
  }
}
