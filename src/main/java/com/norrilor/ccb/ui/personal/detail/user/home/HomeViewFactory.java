/*
 * Supplies the screen's view from HomeModule, failing with a NullPointerException from the
 * non-null check if the module holds none, so HomePresenter never receives a null view through
 * this factory.
 */
package com.norrilor.ccb.ui.personal.detail.user.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeViewFactory implements Factory<PersonalDetailContract.PersonalDetailView> {
  private final HomeModule module;

  public HomeViewFactory(HomeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PersonalDetailContract.PersonalDetailView get() {
    return provideView();
  }

  public PersonalDetailContract.PersonalDetailView provideView() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersonalDetailContract.PersonalDetailView> create(HomeModule module) {
    return new HomeViewFactory(module);
  }
}
