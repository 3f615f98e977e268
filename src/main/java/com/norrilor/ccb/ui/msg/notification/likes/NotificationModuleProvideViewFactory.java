/*
 * Adapts NotificationModule.provideView to a Provider. Each get asks the module again and so
 * returns the same stored view. checkNotNull turns a null view into a NullPointerException
 * carrying the message below.
 */
package com.norrilor.ccb.ui.msg.notification.likes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationModuleProvideViewFactory implements Factory<LikesNotificationContract.View> {
  private final NotificationModule module;

  public NotificationModuleProvideViewFactory(NotificationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LikesNotificationContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LikesNotificationContract.View> create(NotificationModule module) {
    return new NotificationModuleProvideViewFactory(module);
  }
}
