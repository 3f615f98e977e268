/*
 * Supplies the module's view on each get. A module built with a null view makes get throw
 * NullPointerException with the message below.
 */
package com.norrilor.ccb.ui.commonweal.my.projects;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyProjectsModule_ProvideViewFactory implements Factory<MyProjectsContract.View> {
  private final MyProjectsModule module;

  public MyProjectsModule_ProvideViewFactory(MyProjectsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MyProjectsContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyProjectsContract.View> create(MyProjectsModule module) {
    return new MyProjectsModule_ProvideViewFactory(module);
  }
}
