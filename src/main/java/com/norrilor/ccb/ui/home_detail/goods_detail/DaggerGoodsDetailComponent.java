/*
 * Builds the object graph for the goods detail screen from two inputs set on a Builder: a
 * GoodsDetailModule, which supplies the screen's view, and an AppComponent, which supplies the
 * seven HTTP services. initialize turns these into providers, feeds them into a presenter
 * provider, and wraps that in a members injector for the activity. Callers must set both inputs,
 * call build, then call inject on the activity. Each inject call asks the presenter provider for a
 * presenter and stores it in the activity's presenter field.
 */
package com.norrilor.ccb.ui.home_detail.goods_detail;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.FeedbackService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.ProductService;
import com.norrilor.ccb.http.ccb.SampleProductService;
import com.norrilor.ccb.http.ccb.ShoppingCartService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.ccb.UserOperationService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGoodsDetailComponent implements GoodsDetailComponent {
  /**
   * Supplies the view held by the GoodsDetailModule passed to the Builder.
   */
  private Provider<GoodsDetailContract.View> viewProvider;

  /**
   * Like the six service providers below it, this is an anonymous provider that asks the
   * AppComponent again on every get() and keeps nothing between calls.
   */
  private Provider<UserOperationService> userOperationServiceProvider;

  private Provider<ShoppingCartService> shoppingCartServiceProvider;

  private Provider<StreetService> streetServiceProvider;

  private Provider<FeedbackService> feedbackServiceProvider;

  private Provider<OrderService> orderServiceProvider;

  private Provider<ProductService> productServiceProvider;

  private Provider<SampleProductService> sampleProductServiceProvider;

  /**
   * Built first in initialize because the presenter factory takes it as its first argument.
   */
  private MembersInjector<GoodsDetailPresenter> goodsDetailPresenterMembersInjector;

  /**
   * Each get() here is what ends up in an injected activity's presenter field.
   */
  private Provider<GoodsDetailPresenter> goodsDetailPresenterProvider;

  private MembersInjector<GoodsDetailActivity> goodsDetailActivityMembersInjector;

  /**
   * Reached only from Builder.build, after both inputs have been checked for null; the assert only
   * runs when the JVM has assertions enabled.
   */
  private DaggerGoodsDetailComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments matters: the presenter factory reads the view and service provider
   * fields, and the activity injector reads the presenter provider field. Moving a line below its
   * first use would hand a null field to a factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.goodsDetailPresenterMembersInjector = GoodsDetailPresenterMembersInjector.create();

    this.viewProvider =
        GoodsDetailModuleFactory.create(builder.goodsDetailModule);

    this.userOperationServiceProvider =
        new Provider<UserOperationService>() {
          // Copies the AppComponent out of the builder when initialize runs, so changing or
          // reusing the builder later does not change this component.
          private final AppComponent applicationComponent = builder.applicationComponent;
          @Override
          public UserOperationService get() {
            // Preconditions.checkNotNull throws a NullPointerException with this message if the
            // AppComponent returns null. The check runs on each get() because nothing is cached.
            // The other six service providers repeat this pattern with their own service methods.
            return Preconditions.checkNotNull(
                applicationComponent.userOperationService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.shoppingCartServiceProvider =
        new Provider<ShoppingCartService>() {
          private final AppComponent applicationComponent = builder.applicationComponent;
          @Override
          public ShoppingCartService get() {
            return Preconditions.checkNotNull(
                applicationComponent.shoppingCartService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.streetServiceProvider =
        new Provider<StreetService>() {
          private final AppComponent applicationComponent = builder.applicationComponent;
          @Override
          public StreetService get() {
            return Preconditions.checkNotNull(
                applicationComponent.streetService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.feedbackServiceProvider =
        new Provider<FeedbackService>() {
          private final AppComponent applicationComponent = builder.applicationComponent;
          @Override
          public FeedbackService get() {
            return Preconditions.checkNotNull(
                applicationComponent.feedbackService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.orderServiceProvider =
        new Provider<OrderService>() {
          private final AppComponent applicationComponent = builder.applicationComponent;
          @Override
          public OrderService get() {
            return Preconditions.checkNotNull(
                applicationComponent.orderService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.productServiceProvider =
        new Provider<ProductService>() {
          private final AppComponent applicationComponent = builder.applicationComponent;
          @Override
          public ProductService get() {
            return Preconditions.checkNotNull(
                applicationComponent.productService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.sampleProductServiceProvider =
        new Provider<SampleProductService>() {
          private final AppComponent applicationComponent = builder.applicationComponent;
          @Override
          public SampleProductService get() {
            return Preconditions.checkNotNull(
                applicationComponent.sampleProductService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The presenter provider receives the members injector, the view provider and the seven
    // service providers.
    this.goodsDetailPresenterProvider =
        GoodsDetailPresenterFactory.create(
            goodsDetailPresenterMembersInjector,
            viewProvider,
            userOperationServiceProvider,
            shoppingCartServiceProvider,
            streetServiceProvider,
            feedbackServiceProvider,
            orderServiceProvider,
            productServiceProvider,
            sampleProductServiceProvider);

    // Wraps the presenter provider so that inject can fill the activity's presenter field.
    this.goodsDetailActivityMembersInjector =
        GoodsDetailActivityMembersInjector.create(goodsDetailPresenterProvider);
  }

  /**
   * Each call stores a presenter in the activity's presenter field through the members injector,
   * which rejects a null activity.
   */
  @Override
  public void inject(GoodsDetailActivity activity) {
    goodsDetailActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Both fields are required; the setters reject null at once, and build rejects any field left
   * unset.
   */
  public static final class Builder {
    private GoodsDetailModule goodsDetailModule;

    private AppComponent applicationComponent;

    private Builder() {}

    /**
     * For example, builder().applicationComponent(app).build() with no module set throws an
     * IllegalStateException whose message names GoodsDetailModule, and no component is created.
     */
    public GoodsDetailComponent build() {
      if (goodsDetailModule == null) {
        throw new IllegalStateException(GoodsDetailModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGoodsDetailComponent(this);
    }

    public Builder goodsDetailModule(GoodsDetailModule goodsDetailModule) {
      // Passing null throws a NullPointerException here rather than later in build.
      this.goodsDetailModule = Preconditions.checkNotNull(goodsDetailModule);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
