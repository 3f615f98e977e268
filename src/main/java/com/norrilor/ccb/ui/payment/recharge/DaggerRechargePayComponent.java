/*
 * Builds the object graph that gives a RechargePayActivity its presenter. Builder collects a
 * RechargePayModule and an AppComponent, and build() rejects either one if it is missing.
 * initialize() then chains providers so the presenter receives the module's view and amount plus
 * the AppComponent's PayService. None of these providers caches, so each inject() call builds a
 * new presenter, and that presenter has already bound itself to the view.
 */
package com.norrilor.ccb.ui.payment.recharge;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.PayService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRechargePayComponent implements RechargePayComponent {
  private Provider<PayService> payServiceProvider;

  private Provider<Double> amountProvider;

  private Provider<RechargePayPresenter> presenterProvider;

  private Provider<RechargePayContract.View> viewProvider;

  private MembersInjector<RechargePayPresenter> presenterMembersInjector;

  private MembersInjector<RechargePayActivity> activityMembersInjector;

  private DaggerRechargePayComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is created before the one that takes it as an argument, so
   * presenterProvider comes after the view, service and amount providers, and the activity
   * injector comes last.
   */
  private void initialize(final Builder builder) {
    this.presenterMembersInjector = RechargePayPresenter_MembersInjector.create();
    this.viewProvider = RechargePayModule_ProvideViewFactory.create(builder.module);
    // Wraps the AppComponent's payService() method as a Provider. The method is called on every
    // get(), not once at this point.
    this.payServiceProvider = new com_norrilor_ccb_base_AppComponent_payService(builder.appComponent);
    this.amountProvider = RechargePayModule_ProvideAmountFactory.create(builder.module);
    this.presenterProvider = RechargePayPresenter_Factory.create(presenterMembersInjector, viewProvider, payServiceProvider, amountProvider);
    this.activityMembersInjector = RechargePayActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(RechargePayActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  private static class com_norrilor_ccb_base_AppComponent_payService implements Provider<PayService> {
    private final AppComponent appComponent;

    com_norrilor_ccb_base_AppComponent_payService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PayService get() {
      // A null PayService from the parent component fails here with a NullPointerException, so it
      // never reaches the presenter constructor.
      return Preconditions.checkNotNull(
          appComponent.payService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private RechargePayModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both dependencies are mandatory: calling build() without module(...) or baseComponent(...)
     * throws IllegalStateException naming the missing class.
     */
    public RechargePayComponent build() {
      if (module == null) {
        throw new IllegalStateException(RechargePayModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRechargePayComponent(this);
    }

    public Builder module(RechargePayModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder baseComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
