/*
 * Lets the graph fetch the module's view on demand; each get calls provideView again and throws
 * NullPointerException if it yields null, as when the module was given a null view.
 */
package com.norrilor.ccb.ui.commonweal.my.love;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyLoveModule_ProvideViewFactory implements Factory<MyLoveContract.View> {
  private final MyLoveModule module;

  public MyLoveModule_ProvideViewFactory(MyLoveModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MyLoveContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyLoveContract.View> create(MyLoveModule module) {
    return new MyLoveModule_ProvideViewFactory(module);
  }
}
