/*
 * Builds the dependency graph that gives HelpServicePublishActivity its presenter. The Builder
 * collects a HelpServicePublishModule and an AppComponent, both required. initialize() then wires
 * the providers: the module supplies the view and the activity, and AppComponent supplies four
 * network services through small adapter providers. A presenter factory combines all of them, and
 * an activity members injector wraps that factory. inject() is the only entry point, and it sets
 * the presenter field on the activity it is given.
 */
package com.norrilor.ccb.ui.publish.publish_help_service;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.HelpServiceService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;
import com.norrilor.ccb.http.ccb.SystemProductService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHelpServiceComponent implements HelpServiceComponent {
  private Provider<HelpServicePublishContract.HelpServicePublishView> viewProvider;

  private Provider<HelpServicePublishActivity> activityProvider;

  private Provider<HelpServiceService> helpServiceServiceProvider;

  private Provider<OrderService> orderServiceProvider;

  private Provider<SystemProductService> systemProductServiceProvider;

  private Provider<PayService> payServiceProvider;

  private Provider<HelpServicePublishPresenter> presenterProvider;

  private MembersInjector<HelpServicePublishActivity> activityMembersInjector;

  private MembersInjector<HelpServicePublishPresenter> presenterMembersInjector;

  /**
   * Only build() calls this private constructor, and build() has already rejected a missing module
   * or AppComponent, so the assert cannot fail on that path.
   */
  private DaggerHelpServiceComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments matters because each factory is passed the field values as they stand
   * at that moment. presenterProvider must be created after the view, activity and service
   * providers, and activityMembersInjector must come last, or they would capture null.
   */
  private void initialize(final Builder builder) {
    this.presenterMembersInjector = HelpServicePublishMembersInjector.create();

    this.viewProvider = HelpServicePublishViewFactory.create(builder.helpServicePublishModule);

    this.activityProvider =
        HelpServicePublishActivityFactory.create(builder.helpServicePublishModule);

    // Each adapter keeps the AppComponent from the builder but calls it only on get(). The service
    // is therefore fetched each time a presenter is built, not here. A null result from
    // AppComponent fails at that point with the given message.
    this.helpServiceServiceProvider = new Provider<HelpServiceService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HelpServiceService get() {
        return Preconditions.checkNotNull(
            appComponent.helpService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.orderServiceProvider = new Provider<OrderService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public OrderService get() {
        return Preconditions.checkNotNull(
            appComponent.orderService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.systemProductServiceProvider = new Provider<SystemProductService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public SystemProductService get() {
        return Preconditions.checkNotNull(
            appComponent.systemProductService(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.payServiceProvider = new Provider<PayService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public PayService get() {
        return Preconditions.checkNotNull(
            appComponent.payService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // The arguments are positional and must follow the factory's parameter order. The members
    // injector comes first, followed by the view, activity and the four services.
    this.presenterProvider =
        HelpServicePublishPresenterFactory.create(
            presenterMembersInjector,
            viewProvider,
            activityProvider,
            helpServiceServiceProvider,
            orderServiceProvider,
            systemProductServiceProvider,
            payServiceProvider);

    this.activityMembersInjector =
        HelpServicePublishActivityMembersInjector.create(presenterProvider);
  }

  /**
   * Each call asks presenterProvider for a presenter through the injector. Injecting the same
   * activity twice therefore calls the factory twice.
   */
  @Override
  public void inject(HelpServicePublishActivity helpServicePublishActivity) {
    activityMembersInjector.injectMembers(helpServicePublishActivity);
  }

  /**
   * Collects the two required inputs. Each setter rejects null at once and returns the builder for
   * chaining, and calling one again replaces the earlier value.
   */
  public static final class Builder {
    private HelpServicePublishModule helpServicePublishModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked first, so if both inputs are missing the exception names only
     * HelpServicePublishModule.
     */
    public HelpServiceComponent build() {
      if (helpServicePublishModule == null) {
        throw new IllegalStateException(
            HelpServicePublishModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHelpServiceComponent(this);
    }

    public Builder helpServicePublishModule(HelpServicePublishModule helpServicePublishModule) {
      this.helpServicePublishModule = Preconditions.checkNotNull(helpServicePublishModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
