/*
 * Factory that reads the view from the module on each get and rejects a null one.
 */
package com.norrilor.ccb.ui.sys.order.invitation.code;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InvitationCodeModule_ProvideViewFactory
    implements Factory<InvitationCodeContract.View> {
  private final InvitationCodeModule module;

  public InvitationCodeModule_ProvideViewFactory(InvitationCodeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public InvitationCodeContract.View get() {
    // If the module was built with a null view, this throws NullPointerException when the
    // presenter is created, not when the module is constructed.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InvitationCodeContract.View> create(InvitationCodeModule module) {
    return new InvitationCodeModule_ProvideViewFactory(module);
  }
}
