/*
 * Builds a GoodsDetailPresenter on each get() call. It pulls the view and seven service objects
 * from their providers, passes them to the presenter constructor and then runs member injection on
 * the new instance. Construction comes first, so whatever the members injector does runs only once
 * every constructor argument is set; with GoodsDetailPresenterMembersInjector, that means
 * attachView() runs after construction. Nothing is cached here: every get() asks each provider
 * again and returns a new presenter, though a provider may itself hand back a shared object. The
 * static create() builds a factory from the same nine arguments as the constructor.
 */
package com.norrilor.ccb.ui.home_detail.goods_detail;

import com.norrilor.ccb.http.ccb.FeedbackService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.ProductService;
import com.norrilor.ccb.http.ccb.SampleProductService;
import com.norrilor.ccb.http.ccb.ShoppingCartService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.ccb.UserOperationService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Dagger factory that creates a {@link GoodsDetailPresenter} and injects its members.
 */
public final class GoodsDetailPresenterFactory implements Factory<GoodsDetailPresenter> {
  /**
   * Applied to each presenter after it is constructed; MembersInjectors.injectMembers in get()
   * runs it and hands back the same instance.
   */
  private final MembersInjector<GoodsDetailPresenter> membersInjector;

  /**
   * Supplies the view passed first to the presenter constructor; the other provider fields follow
   * the constructor's parameter order.
   */
  private final Provider<GoodsDetailContract.View> viewProvider;

  private final Provider<UserOperationService> userOperationServiceProvider;

  private final Provider<ShoppingCartService> shoppingCartServiceProvider;

  private final Provider<StreetService> streetServiceProvider;

  private final Provider<FeedbackService> feedbackServiceProvider;

  private final Provider<OrderService> orderServiceProvider;

  private final Provider<ProductService> productServiceProvider;

  private final Provider<SampleProductService> sampleProductServiceProvider;

  /**
   * Providers are only stored here; nothing is fetched from them until get() is called.
   */
  public GoodsDetailPresenterFactory(
      MembersInjector<GoodsDetailPresenter> membersInjector,
      Provider<GoodsDetailContract.View> viewProvider,
      Provider<UserOperationService> userOperationServiceProvider,
      Provider<ShoppingCartService> shoppingCartServiceProvider,
      Provider<StreetService> streetServiceProvider,
      Provider<FeedbackService> feedbackServiceProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<ProductService> productServiceProvider,
      Provider<SampleProductService> sampleProductServiceProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails with a NullPointerException at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert userOperationServiceProvider != null;
    this.userOperationServiceProvider = userOperationServiceProvider;
    assert shoppingCartServiceProvider != null;
    this.shoppingCartServiceProvider = shoppingCartServiceProvider;
    assert streetServiceProvider != null;
    this.streetServiceProvider = streetServiceProvider;
    assert feedbackServiceProvider != null;
    this.feedbackServiceProvider = feedbackServiceProvider;
    assert orderServiceProvider != null;
    this.orderServiceProvider = orderServiceProvider;
    assert productServiceProvider != null;
    this.productServiceProvider = productServiceProvider;
    assert sampleProductServiceProvider != null;
    this.sampleProductServiceProvider = sampleProductServiceProvider;
  }

  @Override
  public GoodsDetailPresenter get() {
    // Arguments are evaluated left to right, so the view provider is asked first and the
    // sample-product provider last; the presenter is fully built before the members injector sees
    // it.
    return MembersInjectors.injectMembers(
        membersInjector,
        new GoodsDetailPresenter(
            viewProvider.get(),
            userOperationServiceProvider.get(),
            shoppingCartServiceProvider.get(),
            streetServiceProvider.get(),
            feedbackServiceProvider.get(),
            orderServiceProvider.get(),
            productServiceProvider.get(),
            sampleProductServiceProvider.get()));
  }

  /**
   * Same as calling the constructor with these nine arguments in the same order, but the result is
   * typed only as Factory<GoodsDetailPresenter>.
   */
  public static Factory<GoodsDetailPresenter> create(
      MembersInjector<GoodsDetailPresenter> membersInjector,
      Provider<GoodsDetailContract.View> viewProvider,
      Provider<UserOperationService> userOperationServiceProvider,
      Provider<ShoppingCartService> shoppingCartServiceProvider,
      Provider<StreetService> streetServiceProvider,
      Provider<FeedbackService> feedbackServiceProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<ProductService> productServiceProvider,
      Provider<SampleProductService> sampleProductServiceProvider) {
    return new GoodsDetailPresenterFactory(
        membersInjector,
        viewProvider,
        userOperationServiceProvider,
        shoppingCartServiceProvider,
        streetServiceProvider,
        feedbackServiceProvider,
        orderServiceProvider,
        productServiceProvider,
        sampleProductServiceProvider);
  }
}
