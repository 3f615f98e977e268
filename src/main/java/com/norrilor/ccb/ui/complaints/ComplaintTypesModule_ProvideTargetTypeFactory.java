/*
 * Wraps the module's target type as an Integer for injection, reading the module again on each
 * get. A boxed primitive cannot be null, so the null check always passes.
 */
package com.norrilor.ccb.ui.complaints;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComplaintTypesModule_ProvideTargetTypeFactory implements Factory<Integer> {
  private final ComplaintTypesModule module;

  public ComplaintTypesModule_ProvideTargetTypeFactory(ComplaintTypesModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Integer get() {  
    return Preconditions.checkNotNull(module.provideTargetType(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(ComplaintTypesModule module) {  
    return new ComplaintTypesModule_ProvideTargetTypeFactory(module);
  }
}
