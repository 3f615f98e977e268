/*
 * Adapts CreateEditUnionModule.provideView() into a Factory. Each get() asks the module again and
 * throws a NullPointerException with this message if the module holds a null view.
 */
package com.norrilor.ccb.ui.personal.shop.union.create_edit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class CreateEditUnionModule_ProvideViewFactory
    implements Factory<CreateEditUnionContract.View> {
  private final CreateEditUnionModule module;

  public CreateEditUnionModule_ProvideViewFactory(CreateEditUnionModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CreateEditUnionContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CreateEditUnionContract.View> create(CreateEditUnionModule module) {
      return new CreateEditUnionModule_ProvideViewFactory(module);
  }
}
