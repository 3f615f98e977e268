/*
 * Dagger factory that builds a new RefundOrderPresenter on each get call. It keeps one provider
 * for each constructor argument: the view, the after-sales service, a Boolean flag and the member
 * service. It takes a value from each provider in argument order, constructs the presenter, and
 * passes it through the stored members injector before returning it. The static create method
 * wraps the same five arguments.
 */
package com.norrilor.ccb.ui.order.refund.home;

import com.norrilor.ccb.http.ccb.AfterSalesService;
import com.norrilor.ccb.http.ccb.MemberService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RefundHomePresenterFactory implements Factory<RefundOrderPresenter> {
  private final MembersInjector<RefundOrderPresenter> membersInjector;
  private final Provider<RefundContract.View> viewProvider;
  private final Provider<AfterSalesService> afterSalesServiceProvider;
  private final Provider<Boolean> booleanProvider;
  private final Provider<MemberService> memberServiceProvider;

  public RefundHomePresenterFactory(
      MembersInjector<RefundOrderPresenter> membersInjector,
      Provider<RefundContract.View> viewProvider,
      Provider<AfterSalesService> afterSalesServiceProvider,
      Provider<Boolean> booleanProvider,
      Provider<MemberService> memberServiceProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails with a NullPointerException on the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert afterSalesServiceProvider != null;
    this.afterSalesServiceProvider = afterSalesServiceProvider;
    assert booleanProvider != null;
    this.booleanProvider = booleanProvider;
    assert memberServiceProvider != null;
    this.memberServiceProvider = memberServiceProvider;
  }

  @Override
  public RefundOrderPresenter get() {
    return createPresenter();
  }

  public static Factory<RefundOrderPresenter> create(
      MembersInjector<RefundOrderPresenter> membersInjector,
      Provider<RefundContract.View> viewProvider,
      Provider<AfterSalesService> afterSalesServiceProvider,
      Provider<Boolean> booleanProvider,
      Provider<MemberService> memberServiceProvider) {
    return new RefundHomePresenterFactory(
        membersInjector,
        viewProvider,
        afterSalesServiceProvider,
        booleanProvider,
        memberServiceProvider);
  }

  /**
   * All four providers are called on every call, so whether the presenter gets a new view or
   * service instance depends on each provider's own scoping.
   */
  public RefundOrderPresenter createPresenter() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new RefundOrderPresenter(
            viewProvider.get(),
            afterSalesServiceProvider.get(),
            booleanProvider.get(),
            memberServiceProvider.get()));
  }
}
