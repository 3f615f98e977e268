/*
 * Provides the view bound in AddressListModule. Each get asks the module again and throws
 * NullPointerException with the given message if the module returns null, so a module built with a
 * null view fails at injection time.
 */
package com.norrilor.ccb.ui.address.display;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddressListModuleViewFactory implements Factory<AddressListContract.View> {
  private final AddressListModule module;

  public AddressListModuleViewFactory(AddressListModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AddressListContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddressListContract.View> create(AddressListModule module) {
    return new AddressListModuleViewFactory(module);
  }
}
