/*
 * Hands out the module's view on each get and rejects null with NullPointerException. A module
 * built with a null view therefore fails at injection time rather than when it is constructed.
 */
package com.norrilor.ccb.ui.personal.setting.feedback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedbackModule_ProvideViewFactory implements Factory<FeedbackContract.FeedbackView> {
  private final FeedbackModule module;

  public FeedbackModule_ProvideViewFactory(FeedbackModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FeedbackContract.FeedbackView get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedbackContract.FeedbackView> create(FeedbackModule module) {
    return new FeedbackModule_ProvideViewFactory(module);
  }
}
