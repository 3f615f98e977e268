/*
 * Supplies the view stored in the module on each get. Unlike the numeric bindings, this value can
 * be null; in that case get throws a NullPointerException with the message instead of handing null
 * to the presenter.
 */
package com.norrilor.ccb.ui.complaints;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComplaintTypesModule_ProvideViewFactory implements Factory<ComplaintTypesContract.ComplaintTypesView> {
  private final ComplaintTypesModule module;

  public ComplaintTypesModule_ProvideViewFactory(ComplaintTypesModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ComplaintTypesContract.ComplaintTypesView get() {  
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ComplaintTypesContract.ComplaintTypesView> create(ComplaintTypesModule module) {  
    return new ComplaintTypesModule_ProvideViewFactory(module);
  }
}
