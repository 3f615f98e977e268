/*
 * Builds the object graph for the order detail screen: an OrderDetailModule supplies the order id
 * and the view, and an AppComponent supplies four HTTP service interfaces. The Builder requires
 * both inputs before build() succeeds. The constructor wires every provider once in initialize().
 * inject() then fills an OrderDetailActivity through a members injector fed by the presenter
 * provider. Service lookups go through small adapter classes that delegate to the AppComponent and
 * reject null results.
 */
package com.norrilor.ccb.ui.order.detail;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.AfterSalesService;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerOrderDetailComponent implements OrderDetailComponent {
  /**
   * Yields the order id held by the module passed to the Builder.
   */
  private Provider<String> orderIdProvider;

  /**
   * Yields the OrderDetailContract.View taken from the same module.
   */
  private Provider<OrderDetailContract.View> orderDetailRepositoryProvider;

  private Provider<OrderService> orderServiceProvider;

  private Provider<PayService> payServiceProvider;

  private Provider<MemberService> memberServiceProvider;

  private Provider<AfterSalesService> afterSalesServiceProvider;

  private Provider<OrderDetailPresenter> presenterProvider;

  private MembersInjector<OrderDetailActivity> activityMembersInjector;

  private MembersInjector<OrderDetailPresenter> presenterMembersInjector;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that both
   * inputs are set.
   */
  private DaggerOrderDetailComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters here. The presenter provider takes the presenter injector, module providers and
   * service providers as arguments, so they must be assigned first. The activity injector is built
   * last because it takes the presenter provider.
   */
  private void initialize(final Builder builder) {  
    this.presenterMembersInjector = OrderDetailPresenterMembersInjector.create();
    this.orderIdProvider = OrderDetailModuleProvideOrderIdFactory.create(builder.presenterModule);
    this.orderDetailRepositoryProvider =
        OrderDetailModuleProvideViewFactory.create(builder.presenterModule);
    // Each service provider holds the AppComponent and calls it on every get(), so the service
    // lookup happens at injection time, not here.
    this.orderServiceProvider = new OrderServiceProvider(builder.appComponent);
    this.payServiceProvider = new PayServiceProvider(builder.appComponent);
    this.memberServiceProvider = new MemberServiceProvider(builder.appComponent);
    this.afterSalesServiceProvider = new AfterSalesServiceProvider(builder.appComponent);
    this.presenterProvider =
        OrderDetailPresenterFactory.create(
            presenterMembersInjector,
            orderIdProvider,
            orderDetailRepositoryProvider,
            orderServiceProvider,
            payServiceProvider,
            memberServiceProvider,
            afterSalesServiceProvider);
    this.activityMembersInjector = OrderDetailActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(OrderDetailActivity activity) {  
    activityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the two required inputs. The setters reject null at once, and build() rejects any
   * input never set, naming the missing class in the IllegalStateException.
   */
  public static final class Builder {
    private OrderDetailModule presenterModule;

    private AppComponent appComponent;

    private Builder() {  }

    public OrderDetailComponent build() {  
      if (presenterModule == null) {
        throw new IllegalStateException(OrderDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOrderDetailComponent(this);
    }

    public Builder orderDetailModule(OrderDetailModule orderDetailModule) {  
      this.presenterModule = Preconditions.checkNotNull(orderDetailModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.orderService() to Provider. A null from the component fails with the
   * message below instead of being handed on. The other three provider classes follow the same
   * pattern for their services.
   */
  private static class OrderServiceProvider implements Provider<OrderService> {
    private final AppComponent appComponent;

    OrderServiceProvider(AppComponent appComponent) {  
      this.appComponent = appComponent;
    }

    @Override
    public OrderService get() {  
      return Preconditions.checkNotNull(
          appComponent.orderService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PayServiceProvider implements Provider<PayService> {
    private final AppComponent appComponent;

    PayServiceProvider(AppComponent appComponent) {  
      this.appComponent = appComponent;
    }

    @Override
    public PayService get() {  
      return Preconditions.checkNotNull(
          appComponent.payService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MemberServiceProvider implements Provider<MemberService> {
    private final AppComponent appComponent;

    MemberServiceProvider(AppComponent appComponent) {  
      this.appComponent = appComponent;
    }

    @Override
    public MemberService get() {  
      return Preconditions.checkNotNull(
          appComponent.memberService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AfterSalesServiceProvider implements Provider<AfterSalesService> {
    private final AppComponent appComponent;

    AfterSalesServiceProvider(AppComponent appComponent) {  
      this.appComponent = appComponent;
    }

    @Override
    public AfterSalesService get() {  
      return Preconditions.checkNotNull(
          appComponent.afterSalesService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
