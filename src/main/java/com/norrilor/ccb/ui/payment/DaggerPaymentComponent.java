/*
 * Wires the payment screen's dependencies. A Builder collects a PaymentModule and an AppComponent,
 * and initialize turns them into a chain of providers. inject then hands the activity its
 * presenter through that chain. The module supplies the view and the shopping order, while the
 * AppComponent supplies the member, pay and order services through the three nested provider
 * classes.
 */
package com.norrilor.ccb.ui.payment;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPaymentComponent
    implements
        PaymentComponent {
  /**
   * Each provider field is set once in initialize and afterwards only read through the chain built
   * there. inject never touches them directly.
   */
  private Provider<PaymentContract.View> viewProvider;

  private Provider<MemberService> memberServiceProvider;

  private Provider<PayService> payServiceProvider;

  private Provider<OrderService> orderServiceProvider;

  private Provider<ShoppingOrderEntity> shoppingOrderProvider;

  private Provider<PaymentPresenter> presenterProvider;

  /**
   * Created without any inputs and handed to the presenter provider. It is the only injector here
   * that does not depend on the builder.
   */
  private MembersInjector<PaymentPresenter> presenterMembersInjector;

  /**
   * The injector that inject delegates to. It wraps presenterProvider, so each inject call asks
   * that provider for a presenter.
   */
  private MembersInjector<PaymentActivity> activityMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which has already checked both inputs. The
   * assert runs only when assertions are enabled.
   */
  private DaggerPaymentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each provider must exist before it is passed on. The module and service
   * providers come first, then presenterProvider, and the activity injector last because it takes
   * presenterProvider.
   */
  private void initialize(final Builder builder) {
    this.presenterMembersInjector = PayPasswordPresenter_MembersInjector.create();
    this.viewProvider = PaymentModule_ProvideViewFactory.create(builder.paymentModule);
    this.memberServiceProvider = new MemberServiceProvider(builder.appComponent);
    this.payServiceProvider = new PayServiceProvider(builder.appComponent);
    this.orderServiceProvider = new OrderServiceProvider(builder.appComponent);
    this.shoppingOrderProvider = PaymentModule_ProvideShoppingOrderFactory.create(builder.paymentModule);
    this.presenterProvider = PayPasswordPresenter_Factory.create(
        presenterMembersInjector,
            viewProvider,
        memberServiceProvider,
        payServiceProvider,
        orderServiceProvider,
        shoppingOrderProvider);

    this.activityMembersInjector = PaymentActivity_MembersInjector.create(presenterProvider);
  }

  /**
   * Fills the activity's presenter field through activityMembersInjector. A null activity makes
   * that injector throw NullPointerException.
   */
  @Override
  public void inject(PaymentActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private PaymentModule paymentModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are required. A missing one fails here with an IllegalStateException whose
     * message is the module's or component's canonical class name followed by "must be set",
     * rather than failing later inside a provider.
     */
    public PaymentComponent build() {
      if (paymentModule == null) {
        throw new IllegalStateException(PaymentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPaymentComponent(this);
    }

    /**
     * Rejects null at once through checkNotNull, so build's null checks only catch a setter that
     * was never called.
     */
    public Builder paymentModule(PaymentModule paymentModule) {
      this.paymentModule = Preconditions.checkNotNull(paymentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.memberService to a Provider by asking the component on every get. A null
   * return throws NullPointerException with a fixed message. PayServiceProvider and
   * OrderServiceProvider below do the same for their services.
   */
  private static class MemberServiceProvider implements Provider<MemberService> {
    private final AppComponent appComponent;

    MemberServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MemberService get() {
      return Preconditions.checkNotNull(appComponent.memberService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PayServiceProvider implements Provider<PayService> {
    private final AppComponent appComponent;

    PayServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PayService get() {
      return Preconditions.checkNotNull(appComponent.payService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class OrderServiceProvider implements Provider<OrderService> {
    private final AppComponent appComponent;

    OrderServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OrderService get() {
      return Preconditions.checkNotNull(appComponent.orderService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
