/*
 * Wraps a MyHelpsModule so the graph can get its view on demand; each get asks the module again
 * and rejects a null result.
 */
package com.norrilor.ccb.ui.commonweal.my.helps;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyHelpsModule_ProvideViewFactory implements Factory<MyHelpsContract.MyHelpsView> {
  private final MyHelpsModule module;

  public MyHelpsModule_ProvideViewFactory(MyHelpsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MyHelpsContract.MyHelpsView get() {
    // A module built with a null view makes this throw NullPointerException when the view is first
    // requested, not later inside the presenter.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyHelpsContract.MyHelpsView> create(MyHelpsModule module) {
    return new MyHelpsModule_ProvideViewFactory(module);
  }
}
