/*
 * Supplies the Activity held by MomentPublishModule to the injection graph. It reads the activity
 * from the module on every get call and throws NullPointerException if the module returns null.
 */
package com.norrilor.ccb.ui.publish.publish_moment;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {
  private final MomentPublishModule module;

  public ActivityFactory(MomentPublishModule module) {
    // The assert checks only when Java assertions are enabled; otherwise a null module fails
    // later, in get.
    assert module != null;
    this.module = module;
  }

  public static Factory<Activity> create(MomentPublishModule module) {
    return new ActivityFactory(module);
  }

  @Override
  public Activity get() {
    return Preconditions.checkNotNull(
        module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
