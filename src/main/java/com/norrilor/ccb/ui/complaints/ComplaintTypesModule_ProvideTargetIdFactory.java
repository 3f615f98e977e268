/*
 * Wraps the module's target id as a Long for injection, reading the module again on each get. A
 * boxed primitive cannot be null, so the null check always passes.
 */
package com.norrilor.ccb.ui.complaints;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComplaintTypesModule_ProvideTargetIdFactory implements Factory<Long> {
  private final ComplaintTypesModule module;

  public ComplaintTypesModule_ProvideTargetIdFactory(ComplaintTypesModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Long get() {  
    return Preconditions.checkNotNull(module.provideTargetId(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Long> create(ComplaintTypesModule module) {  
    return new ComplaintTypesModule_ProvideTargetIdFactory(module);
  }
}
