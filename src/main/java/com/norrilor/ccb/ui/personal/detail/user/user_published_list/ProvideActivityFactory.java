/*
 * Adapts UserPublishedListModule's provideActivity to Dagger's Factory interface, asking the
 * module afresh on every get().
 */
package com.norrilor.ccb.ui.personal.detail.user.user_published_list;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideActivityFactory implements Factory<Activity> {
  private final UserPublishedListModule module;

  public ProvideActivityFactory(UserPublishedListModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity();
  }

  public static Factory<Activity> create(UserPublishedListModule module) {
    return new ProvideActivityFactory(module);
  }

  public Activity provideActivity() {
    return Preconditions.checkNotNull(
        module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
