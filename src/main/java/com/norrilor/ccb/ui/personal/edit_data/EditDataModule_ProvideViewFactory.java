/*
 * Adapts EditDataModule.provideView to a provider. Each get returns the module's view and throws a
 * NullPointerException if it is null, so a module built without a view fails when the presenter is
 * built.
 */
package com.norrilor.ccb.ui.personal.edit_data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditDataModule_ProvideViewFactory implements Factory<EditDataContract.View> {
  private final EditDataModule module;

  public EditDataModule_ProvideViewFactory(EditDataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EditDataContract.View get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EditDataContract.View> create(EditDataModule module) {
    return new EditDataModule_ProvideViewFactory(module);
  }
}
