/*
 * Builds a new ShoppingCartPresenterImpl on each get() by taking a view, a cart service and an
 * order service from their providers, passing them to the constructor, and then running the
 * members injector on the new object before returning it. The providers are asked again on every
 * get(), so whether those dependencies are shared depends on the providers given. create() is a
 * static shorthand for the constructor.
 */
package com.norrilor.ccb.ui.shopping.cart;

import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.ShoppingCartService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * 购物车
 */
public final class ShoppingCartPresenterFactory implements Factory<ShoppingCartPresenterImpl>{
    private final MembersInjector<ShoppingCartPresenterImpl> membersInjector;
    private final Provider<ShoppingCartContract.ShoppingCartView> cartProvider;
    private final Provider<ShoppingCartService> cartServiceProvider;
    private final Provider<OrderService> orderServiceProvider;

  public ShoppingCartPresenterFactory(
      MembersInjector<ShoppingCartPresenterImpl> membersInjector,
      Provider<ShoppingCartContract.ShoppingCartView> cartProvider,
      Provider<ShoppingCartService> cartServiceProvider,
      Provider<OrderService> orderServiceProvider
  ) {
    // These asserts are skipped unless assertions are enabled at run time, so a null argument may
    // only show up when get() calls into it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert cartProvider != null;
    this.cartProvider = cartProvider;
    assert cartServiceProvider != null;
    this.cartServiceProvider = cartServiceProvider;
    assert orderServiceProvider != null;
    this.orderServiceProvider = orderServiceProvider;
  }

  @Override
  public ShoppingCartPresenterImpl get() {
    // The constructor runs first and injection second, so the injector works on a presenter whose
    // view and services are already set.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ShoppingCartPresenterImpl(
            cartProvider.get(),
            cartServiceProvider.get(),
            orderServiceProvider.get()
        ));
  }

  public static Factory<ShoppingCartPresenterImpl> create(
      MembersInjector<ShoppingCartPresenterImpl> membersInjector,
      Provider<ShoppingCartContract.ShoppingCartView> cartProvider,
      Provider<ShoppingCartService> cartServiceProvider,
      Provider<OrderService> orderServiceProvider
      ) {
    return new ShoppingCartPresenterFactory(
        membersInjector,
        cartProvider,
        cartServiceProvider,
        orderServiceProvider
       );
  }
}
