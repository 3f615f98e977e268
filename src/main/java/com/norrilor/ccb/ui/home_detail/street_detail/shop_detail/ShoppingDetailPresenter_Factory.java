/*
 * Builds a ShoppingDetailPresenter from the contract view and eleven service types from the
 * http.ccb package, then runs the given members injector on it before returning it. Each
 * dependency is held as a Provider and is resolved only inside get. Every get call therefore
 * constructs a new presenter and asks each provider again. Whether the services come back shared
 * or new is decided by those providers, not by this factory. The static create takes the same
 * arguments in the same order as the constructor and only forwards them.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.shop_detail;

import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.FeedbackService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.ProductService;
import com.norrilor.ccb.http.ccb.RecommendService;
import com.norrilor.ccb.http.ccb.SampleProductService;
import com.norrilor.ccb.http.ccb.ShoppingCartService;
import com.norrilor.ccb.http.ccb.StarService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.ccb.SystemProductService;
import com.norrilor.ccb.http.ccb.UserOperationService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ShoppingDetailPresenter_Factory implements Factory<ShoppingDetailPresenter> {
  /**
   * Applied to each new presenter after its constructor returns, so whatever it does sees a fully
   * built object.
   */
  private final MembersInjector<ShoppingDetailPresenter> membersInjector;

  /**
   * Its value becomes the first constructor argument of every presenter built here.
   */
  private final Provider<ShoppingDetailContract.View> viewProvider;

  private final Provider<StreetService> streetServiceProvider;

  private final Provider<ProductService> productServiceProvider;

  private final Provider<RecommendService> recommendServiceProvider;

  private final Provider<UserOperationService> userOperationServiceProvider;

  private final Provider<StarService> starServiceProvider;

  private final Provider<ShoppingCartService> shoppingCartServiceProvider;

  private final Provider<FeedbackService> feedbackServiceProvider;

  private final Provider<SystemProductService> systemProductServiceProvider;

  private final Provider<OrderService> orderServiceProvider;

  private final Provider<SampleProductService> sampleProductServiceProvider;

  private final Provider<CommentService> commentServiceProvider;

  /**
   * The parameter order here must stay in step with create, which forwards its arguments
   * positionally into this constructor.
   */
  public ShoppingDetailPresenter_Factory(
      MembersInjector<ShoppingDetailPresenter> membersInjector,
      Provider<ShoppingDetailContract.View> viewProvider,
      Provider<StreetService> streetServiceProvider,
      Provider<ProductService> productServiceProvider,
      Provider<RecommendService> recommendServiceProvider,
      Provider<UserOperationService> userOperationServiceProvider,
      Provider<StarService> starServiceProvider,
      Provider<ShoppingCartService> shoppingCartServiceProvider,
      Provider<FeedbackService> feedbackServiceProvider,
      Provider<SystemProductService> systemProductServiceProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<SampleProductService> sampleProductServiceProvider,
      Provider<CommentService> commentServiceProvider) {
    // Each assert is checked only when the JVM runs with assertions enabled. Without them, a null
    // provider is stored here and fails with a NullPointerException only when get calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert streetServiceProvider != null;
    this.streetServiceProvider = streetServiceProvider;
    assert productServiceProvider != null;
    this.productServiceProvider = productServiceProvider;
    assert recommendServiceProvider != null;
    this.recommendServiceProvider = recommendServiceProvider;
    assert userOperationServiceProvider != null;
    this.userOperationServiceProvider = userOperationServiceProvider;
    assert starServiceProvider != null;
    this.starServiceProvider = starServiceProvider;
    assert shoppingCartServiceProvider != null;
    this.shoppingCartServiceProvider = shoppingCartServiceProvider;
    assert feedbackServiceProvider != null;
    this.feedbackServiceProvider = feedbackServiceProvider;
    assert systemProductServiceProvider != null;
    this.systemProductServiceProvider = systemProductServiceProvider;
    assert orderServiceProvider != null;
    this.orderServiceProvider = orderServiceProvider;
    assert sampleProductServiceProvider != null;
    this.sampleProductServiceProvider = sampleProductServiceProvider;
    assert commentServiceProvider != null;
    this.commentServiceProvider = commentServiceProvider;
  }

  @Override
  public ShoppingDetailPresenter get() {
    // Java evaluates the arguments left to right, so the providers are asked in the listed order,
    // from the view to the comment service, and the presenter's constructor must take them in
    // exactly this order. Only after construction does MembersInjectors.injectMembers apply
    // membersInjector to the new instance and return it.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ShoppingDetailPresenter(
            viewProvider.get(),
            streetServiceProvider.get(),
            productServiceProvider.get(),
            recommendServiceProvider.get(),
            userOperationServiceProvider.get(),
            starServiceProvider.get(),
            shoppingCartServiceProvider.get(),
            feedbackServiceProvider.get(),
            systemProductServiceProvider.get(),
            orderServiceProvider.get(),
            sampleProductServiceProvider.get(),
            commentServiceProvider.get()));
  }

  /**
   * Takes the same thirteen arguments in the same order as the constructor, so both entry points
   * share the same null assertions.
   */
  public static Factory<ShoppingDetailPresenter> create(
      MembersInjector<ShoppingDetailPresenter> membersInjector,
      Provider<ShoppingDetailContract.View> viewProvider,
      Provider<StreetService> streetServiceProvider,
      Provider<ProductService> productServiceProvider,
      Provider<RecommendService> recommendServiceProvider,
      Provider<UserOperationService> userOperationServiceProvider,
      Provider<StarService> starServiceProvider,
      Provider<ShoppingCartService> shoppingCartServiceProvider,
      Provider<FeedbackService> feedbackServiceProvider,
      Provider<SystemProductService> systemProductServiceProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<SampleProductService> sampleProductServiceProvider,
      Provider<CommentService> commentServiceProvider) {
    return new ShoppingDetailPresenter_Factory(
        membersInjector,
        viewProvider,
        streetServiceProvider,
        productServiceProvider,
        recommendServiceProvider,
        userOperationServiceProvider,
        starServiceProvider,
        shoppingCartServiceProvider,
        feedbackServiceProvider,
        systemProductServiceProvider,
        orderServiceProvider,
        sampleProductServiceProvider,
        commentServiceProvider);
  }
}
