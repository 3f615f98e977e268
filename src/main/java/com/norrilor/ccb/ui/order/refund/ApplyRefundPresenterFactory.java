package com.norrilor.ccb.ui.order.refund;

import com.norrilor.ccb.http.ccb.AfterSalesService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds RefundComponentImpl's presenter, a RefundPresenterImpl.
 */
public final class ApplyRefundPresenterFactory implements Factory<RefundPresenterImpl> {
  private final MembersInjector<RefundPresenterImpl> membersInjector;

  private final Provider<RefundContract.View> viewProvider;

  private final Provider<String> refundIdProvider;

  private final Provider<AfterSalesService> afterSalesServiceProvider;

  public ApplyRefundPresenterFactory(
      MembersInjector<RefundPresenterImpl> membersInjector,
      Provider<RefundContract.View> viewProvider,
      Provider<String> refundIdProvider,
      Provider<AfterSalesService> afterSalesServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert refundIdProvider != null;
    this.refundIdProvider = refundIdProvider;
    assert afterSalesServiceProvider != null;
    this.afterSalesServiceProvider = afterSalesServiceProvider;
  }

  @Override
  public RefundPresenterImpl get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new RefundPresenterImpl(
            viewProvider.get(), refundIdProvider.get(), afterSalesServiceProvider.get()));
  }

  public static Factory<RefundPresenterImpl> create(
      MembersInjector<RefundPresenterImpl> membersInjector,
      Provider<RefundContract.View> viewProvider,
      Provider<String> refundIdProvider,
      Provider<AfterSalesService> afterSalesServiceProvider) {
    return new ApplyRefundPresenterFactory(
        membersInjector, viewProvider, refundIdProvider, afterSalesServiceProvider);
  }
}
