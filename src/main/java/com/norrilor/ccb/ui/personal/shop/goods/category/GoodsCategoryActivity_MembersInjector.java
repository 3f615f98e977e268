/*
 * Sets the activity's presenter field from the provider given at creation, asking the provider
 * again on each injectMembers call.
 */
package com.norrilor.ccb.ui.personal.shop.goods.category;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GoodsCategoryActivity_MembersInjector implements MembersInjector<GoodsCategoryActivity> {
  private final Provider<GoodsCategoryPresenter> presenterProvider;

  public GoodsCategoryActivity_MembersInjector(
      Provider<GoodsCategoryPresenter> presenterProvider) {
    // The assert runs only with assertions enabled; otherwise a null provider fails later in
    // injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GoodsCategoryActivity> create(
      Provider<GoodsCategoryPresenter> presenterProvider) {
    return new GoodsCategoryActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GoodsCategoryActivity instance) {
    // A null activity fails here, before the provider is asked for a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
