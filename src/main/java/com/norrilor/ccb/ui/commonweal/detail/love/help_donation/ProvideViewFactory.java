/*
 * Hands the module's view to the graph; a module holding null fails here with a
 * NullPointerException when the presenter is built, not when the module is created.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.help_donation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideViewFactory implements Factory<HelpDonationContract.HelpDonationView> {
  private final HelpDonationModule module;

  public ProvideViewFactory(HelpDonationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HelpDonationContract.HelpDonationView get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HelpDonationContract.HelpDonationView> create(HelpDonationModule module) {
    return new ProvideViewFactory(module);
  }
}
