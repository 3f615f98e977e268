/*
 * Calls provideView on the module at each get, so it returns whatever view the module holds at
 * that moment. A null result is refused with NullPointerException carrying the given message,
 * because the provider method is not marked nullable.
 */
package com.norrilor.ccb.ui.commonweal.detail.project.news;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProjectNewsModule_ProvideViewFactory implements Factory<ProjectNewsContract.View> {
  private final ProjectNewsModule module;

  public ProjectNewsModule_ProvideViewFactory(ProjectNewsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ProjectNewsContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProjectNewsContract.View> create(ProjectNewsModule module) {
    return new ProjectNewsModule_ProvideViewFactory(module);
  }
}
