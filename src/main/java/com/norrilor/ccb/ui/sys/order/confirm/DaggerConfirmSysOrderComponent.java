/*
 * Implements ConfirmSysOrderComponent by wiring providers in dependency order. The module supplies
 * the view and the order, and AppComponent supplies the order and pay services. These feed the
 * presenter factory, which in turn feeds the activity's members injector. The Builder requires
 * both the module and AppComponent before build. inject only hands the activity to its members
 * injector, which asks the presenter factory for a new presenter each time.
 */
package com.norrilor.ccb.ui.sys.order.confirm;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerConfirmSysOrderComponent implements ConfirmSysOrderComponent {
  private MembersInjector<ConfirmSysOrderActivity> activityMembersInjector;
  private Provider<ConfirmSysOrderPresenterImpl> presenterProvider;
  private MembersInjector<ConfirmSysOrderPresenterImpl> presenterMembersInjector;
  private Provider<ConfirmSysOrderContract.ConfirmSysOrderView> viewProvider;
  private Provider<OrderService> orderServiceProvider;
  private Provider<PayService> payServiceProvider;
  private Provider<ShoppingOrderEntity> orderProvider;

  private DaggerConfirmSysOrderComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each provider must exist before it is passed on: the presenter factory
   * comes after its four providers, and the activity injector comes last.
   */
  private void initialize(final Builder builder) {
    this.presenterMembersInjector =
        ConfirmSysOrderPresenterImpl_MembersInjector.create();
    this.viewProvider =
        ConfirmSysOrderModule_ProvideViewFactory.create(builder.module);
    // The service providers keep the AppComponent and ask it on each get, rather than fetching the
    // service once at build time.
    this.orderServiceProvider =
        new com_norrilor_ccb_http_ccb_OrderService_OrderServiceProvider(builder.appComponent);
    this.payServiceProvider =
        new com_norrilor_ccb_http_ccb_PayService_PayServiceProvider(builder.appComponent);
    this.orderProvider =
        ConfirmSysOrderModule_ProvideOrderFactory.create(builder.module);
    this.presenterProvider = ConfirmSysOrderPresenterImpl_Factory.create(
        presenterMembersInjector, viewProvider, orderServiceProvider, payServiceProvider, orderProvider);
    this.activityMembersInjector =
        ConfirmSysOrderActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(ConfirmSysOrderActivity activity) {
    // Each call creates and binds one new presenter, so injecting the same activity twice gives it
    // a second presenter.
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ConfirmSysOrderModule module;
    private AppComponent appComponent;

    private Builder() {
    }

    public ConfirmSysOrderComponent build() {
      // Missing pieces are reported when build is called, rather than at the first injection.
      if (module == null) {
        throw new IllegalStateException(ConfirmSysOrderModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerConfirmSysOrderComponent(this);
    }

    public Builder module(ConfirmSysOrderModule module) {
      // checkNotNull rejects a null argument immediately, so the checks in build only catch
      // setters that were never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class com_norrilor_ccb_http_ccb_OrderService_OrderServiceProvider implements Provider<OrderService> {
    private final AppComponent appComponent;

    com_norrilor_ccb_http_ccb_OrderService_OrderServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OrderService get() {
      // A null from AppComponent.orderService becomes a NullPointerException with this message.
      return Preconditions.checkNotNull(
          appComponent.orderService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_norrilor_ccb_http_ccb_PayService_PayServiceProvider implements Provider<PayService> {
    private final AppComponent appComponent;

    com_norrilor_ccb_http_ccb_PayService_PayServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PayService get() {
      // Applies the same null guard to AppComponent.payService.
      return Preconditions.checkNotNull(
          appComponent.payService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
