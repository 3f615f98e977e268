/*
 * Supplies the View2 held by MomentPublishModule. It reads the view from the module on every get
 * and throws NullPointerException with this message if the module returns null.
 */
package com.norrilor.ccb.ui.publish.publish_moment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewFactory implements Factory<MomentPublishContract.View2> {
  private final MomentPublishModule module;

  public ViewFactory(MomentPublishModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<MomentPublishContract.View2> create(MomentPublishModule module) {
    return new ViewFactory(module);
  }

  @Override
  public MomentPublishContract.View2 get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
