/*
 * Wires the recharge screen: a Builder collects a RechargeModule and an AppComponent, build()
 * checks that both are set, and initialize() chains providers. Injecting a RechargeActivity then
 * creates a RechargePresenter from the module's view and the app component's OrderService. The
 * presenter provider builds a fresh presenter on each get(). That presenter's members injector
 * calls bindView, so the view receives the presenter through setPresenter during injection.
 */
package com.norrilor.ccb.ui.personal.wallet.recharge;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.OrderService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRechargeComponent implements RechargeComponent {
  private Provider<OrderService> orderServiceProvider;

  private Provider<RechargeContract.View> viewProvider;

  private Provider<RechargePresenter> presenterProvider;

  private MembersInjector<RechargePresenter> presenterMembersInjector;

  private MembersInjector<RechargeActivity> activityMembersInjector;

  private DaggerRechargeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is created before the one that takes it. The presenter
   * factory therefore receives non-null view and service providers, and the activity injector
   * receives the presenter provider.
   */
  private void initialize(final Builder builder) {
    this.presenterMembersInjector = RechargePresenter_MembersInjector.create();
    this.viewProvider = RechargeModule_ProvideViewFactory.create(builder.module);
    this.orderServiceProvider = new OrderServiceProvider(builder.appComponent);
    this.presenterProvider =
        RechargePresenter_Factory.create(
            presenterMembersInjector, viewProvider, orderServiceProvider);
    this.activityMembersInjector = RechargeActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(RechargeActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private RechargeModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are required. A missing one fails here with that type's canonical name, instead
     * of failing later during injection.
     */
    public RechargeComponent build() {
      if (module == null) {
        throw new IllegalStateException(RechargeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRechargeComponent(this);
    }

    public Builder module(RechargeModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Reads the service from the app component each time get() is called. A null from the app
   * component throws here rather than reaching the presenter.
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
}
