/*
 * Creates OrderPresenter instances for injection. It keeps four providers, and on each get it
 * pulls a value from every one and passes them to a new OrderPresenter, so callers receive a
 * separate presenter for each request.
 */
package com.norrilor.ccb.ui.order.display;

import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderPresenter_Factory implements Factory<OrderPresenter> {
    private final Provider<OrderService> orderServiceProvider;

    private final Provider<PayService> payServiceProvider;

    private final Provider<MemberService> memberServiceProvider;

    private final Provider<Boolean> sellerModeProvider;

    public OrderPresenter_Factory(
      Provider<OrderService> orderServiceProvider,
      Provider<PayService> payServiceProvider,
      Provider<MemberService> memberServiceProvider,
      Provider<Boolean> sellerModeProvider) {
        // These asserts take effect only with Java assertions enabled; otherwise a null provider
        // is stored and fails later, at get.
        assert orderServiceProvider != null;
        this.orderServiceProvider = orderServiceProvider;
        assert payServiceProvider != null;
        this.payServiceProvider = payServiceProvider;
        assert memberServiceProvider != null;
        this.memberServiceProvider = memberServiceProvider;
        assert sellerModeProvider != null;
        this.sellerModeProvider = sellerModeProvider;
    }

    public static Factory<OrderPresenter> create(
      Provider<OrderService> orderServiceProvider,
      Provider<PayService> payServiceProvider,
      Provider<MemberService> memberServiceProvider,
      Provider<Boolean> sellerModeProvider) {
        return new OrderPresenter_Factory(
          orderServiceProvider, payServiceProvider, memberServiceProvider, sellerModeProvider);
    }

    @Override
    public OrderPresenter get() {
        // The argument order matches the OrderPresenter constructor, and the Boolean from
        // sellerModeProvider is unboxed into its boolean seller parameter.
        return new OrderPresenter(
          orderServiceProvider.get(),
          payServiceProvider.get(),
          memberServiceProvider.get(),
          sellerModeProvider.get());
    }
}
