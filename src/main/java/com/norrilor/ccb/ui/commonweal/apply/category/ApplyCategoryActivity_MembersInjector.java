/*
 * Fills ApplyCategoryActivity's presenter field from a presenter provider. Each injectMembers call
 * asks the provider again. With ApplyCategoryPresenterFactory behind it, that means a newly built
 * presenter, which attaches itself to the fragment view while being created.
 */
package com.norrilor.ccb.ui.commonweal.apply.category;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyCategoryActivity_MembersInjector
    implements MembersInjector<ApplyCategoryActivity> {
  private final Provider<ApplyCategoryPresenter> presenterProvider;

  public ApplyCategoryActivity_MembersInjector(Provider<ApplyCategoryPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ApplyCategoryActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(ApplyCategoryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct access to the package-private presenter field is why this class sits in the
    // activity's package.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ApplyCategoryActivity> create(
      Provider<ApplyCategoryPresenter> presenterProvider) {
    return new ApplyCategoryActivity_MembersInjector(presenterProvider);
  }
}
