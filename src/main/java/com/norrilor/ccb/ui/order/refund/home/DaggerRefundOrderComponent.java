/*
 * Builds the dependency graph for the refund order screen and puts a presenter into
 * RefundOrderActivity. Builder collects a RefundOrderModule and an AppComponent, and it refuses to
 * build unless both were set. initialize then wires the providers. The view and the shop-order
 * flag come from the module. The two HTTP services are read from the AppComponent on every get.
 * All four feed the presenter provider, which the activity injector asks for a presenter on each
 * inject call.
 */
package com.norrilor.ccb.ui.order.refund.home;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.AfterSalesService;
import com.norrilor.ccb.http.ccb.MemberService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerRefundOrderComponent implements RefundOrderComponent {
  private Provider<MemberService> memberServiceProvider;

  private Provider<RefundContract.View> viewProvider;

  private Provider<Boolean> shopOrderProvider;

  private Provider<AfterSalesService> afterSalesServiceProvider;

  private MembersInjector<RefundOrderPresenter> presenterMembersInjector;

  private Provider<RefundOrderPresenter> presenterProvider;

  private MembersInjector<RefundOrderActivity> activityMembersInjector;

  private DaggerRefundOrderComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call receives the current field values, so every provider must be assigned before
   * a later call takes it. The presenter provider must exist before the activity injector.
   */
  private void initialize(final Builder builder) {

    this.presenterMembersInjector = RefundHomeMembersInjector.create();

    this.viewProvider = RefundOrderModule_ProvideViewFactory.create(builder.module);

    this.afterSalesServiceProvider =
        new AfterSalesServiceProvider(builder.baseComponent);

    this.shopOrderProvider = RefundOrderModule_ProvideShopOrderFactory.create(builder.module);

    this.memberServiceProvider = new MemberServiceProvider(builder.baseComponent);

    // After the members injector, the providers follow the order of RefundOrderPresenter's
    // constructor parameters: view, after-sales service, shop-order flag, member service.
    this.presenterProvider =
        RefundHomePresenterFactory.create(
            presenterMembersInjector,
            viewProvider,
            afterSalesServiceProvider,
            shopOrderProvider,
            memberServiceProvider);

    this.activityMembersInjector =
        RefundOrderActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(RefundOrderActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private RefundOrderModule module;

    private AppComponent baseComponent;

    private Builder() {}

    /**
     * Both setters must have been called. A missing module or AppComponent fails here with an
     * IllegalStateException naming the missing type, before any provider is built.
     */
    public RefundOrderComponent build() {
      if (module == null) {
        throw new IllegalStateException(RefundOrderModule.class.getCanonicalName() + " must be set");
      }
      if (baseComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRefundOrderComponent(this);
    }

    /**
     * checkNotNull rejects null at once, so build's null checks only catch a setter that was never
     * called.
     */
    public Builder setModule(RefundOrderModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setBaseComponent(AppComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }

  /**
   * Reads memberService() from the AppComponent each time get is called. A null result becomes a
   * NullPointerException with the given message instead of being passed on.
   */
  private static class MemberServiceProvider implements Provider<MemberService> {
    private final AppComponent baseComponent;

    MemberServiceProvider(AppComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public MemberService get() {
      return Preconditions.checkNotNull(
          baseComponent.memberService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern as MemberServiceProvider, for afterSalesService().
   */
  private static class AfterSalesServiceProvider implements Provider<AfterSalesService> {
    private final AppComponent baseComponent;

    AfterSalesServiceProvider(AppComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public AfterSalesService get() {
      return Preconditions.checkNotNull(
          baseComponent.afterSalesService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
