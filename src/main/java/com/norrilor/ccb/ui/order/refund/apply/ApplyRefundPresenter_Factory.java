/*
 * Builds a new ApplyRefundPresenter on each get call from the view, after-sales service and
 * version service providers, then runs the members injector on it, which attaches the presenter to
 * its view. Nothing is cached, so two get calls give two separate presenters.
 */
package com.norrilor.ccb.ui.order.refund.apply;

import com.norrilor.ccb.http.ccb.AfterSalesService;
import com.norrilor.ccb.http.ccb.VersionService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ApplyRefundPresenter_Factory implements Factory<ApplyRefundPresenter> {
  private final MembersInjector<ApplyRefundPresenter> membersInjector;

  private final Provider<ApplyRefundContract.View> viewProvider;

  private final Provider<AfterSalesService> afterSalesServiceProvider;

  private final Provider<VersionService> versionServiceProvider;

  public ApplyRefundPresenter_Factory(
      MembersInjector<ApplyRefundPresenter> membersInjector,
      Provider<ApplyRefundContract.View> viewProvider,
      Provider<AfterSalesService> afterSalesServiceProvider,
      Provider<VersionService> versionServiceProvider) {
    // The asserts reject null providers only when the JVM runs with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert afterSalesServiceProvider != null;
    this.afterSalesServiceProvider = afterSalesServiceProvider;
    assert versionServiceProvider != null;
    this.versionServiceProvider = versionServiceProvider;
  }

  @Override
  public ApplyRefundPresenter get() {
    // Construction comes first so injection runs on a complete object, and the injected instance
    // is what get returns.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ApplyRefundPresenter(
            viewProvider.get(), afterSalesServiceProvider.get(), versionServiceProvider.get()));
  }

  /**
   * Static entry point the component uses to wire this factory.
   */
  public static Factory<ApplyRefundPresenter> create(
      MembersInjector<ApplyRefundPresenter> membersInjector,
      Provider<ApplyRefundContract.View> viewProvider,
      Provider<AfterSalesService> afterSalesServiceProvider,
      Provider<VersionService> versionServiceProvider) {
    return new ApplyRefundPresenter_Factory(membersInjector, viewProvider, afterSalesServiceProvider, versionServiceProvider);
  }
}
