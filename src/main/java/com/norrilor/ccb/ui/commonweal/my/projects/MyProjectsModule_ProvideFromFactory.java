/*
 * Supplies the module's int mode as an Integer, and each get calls provideFrom again. The null
 * check cannot fail here, because the value is a boxed primitive.
 */
package com.norrilor.ccb.ui.commonweal.my.projects;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyProjectsModule_ProvideFromFactory implements Factory<Integer> {
  private final MyProjectsModule module;

  public MyProjectsModule_ProvideFromFactory(MyProjectsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Integer get() {
    return Preconditions.checkNotNull(
        module.provideFrom(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(MyProjectsModule module) {
    return new MyProjectsModule_ProvideFromFactory(module);
  }
}
