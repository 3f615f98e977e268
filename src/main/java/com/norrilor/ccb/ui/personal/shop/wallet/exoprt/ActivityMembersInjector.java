/*
 * Fills the activity's presenter field from a provider whenever the component injects the
 * activity.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.exoprt;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActivityMembersInjector
    implements MembersInjector<ExportSalesReportActivity> {
  private final Provider<ExportPresenter> presenterProvider;

  public ActivityMembersInjector(Provider<ExportPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ExportSalesReportActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // In the generated graph this provider is a PresenterFactory, so each call builds a new
    // ExportPresenter and attaches it to the view. Injecting twice therefore yields two
    // presenters.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ExportSalesReportActivity> create(
      Provider<ExportPresenter> presenterProvider) {
    return new ActivityMembersInjector(presenterProvider);
  }
}
