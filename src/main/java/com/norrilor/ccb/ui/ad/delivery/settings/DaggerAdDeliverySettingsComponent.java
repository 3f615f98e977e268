/*
 * Wires the ad delivery settings screen. The Builder collects an AdDeliverySettingsModule and an
 * AppComponent, and build refuses to proceed unless both are set. The constructor then runs
 * initialize once to create every provider. initialize chains them: the activity injector takes
 * the presenter provider, which draws the view and advertisement bean from the module and two
 * services from the AppComponent. inject passes an activity to that injector, and the provider
 * fields are assigned only during construction.
 */
package com.norrilor.ccb.ui.ad.delivery.settings;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.OrderService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAdDeliverySettingsComponent implements AdDeliverySettingsComponent {
  private Provider<AdDeliverySettingsContract.AdDeliverySettingsView> viewProvider;

  private Provider<AdvertisementService> advertisementServiceProvider;

  private Provider<OrderService> orderServiceProvider;

  private Provider<AdvertisementBean> advertisementBeanProvider;

  private MembersInjector<AdDeliverySettingsPresenterImpl> presenterMembersInjector;

  private Provider<AdDeliverySettingsPresenterImpl> presenterProvider;

  private MembersInjector<AdDeliverySettingsActivity> activityMembersInjector;

  private DaggerAdDeliverySettingsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each provider is assigned before it is passed to a later factory, because
   * the factories keep the references they receive. Moving the presenter factory above its inputs
   * would hand it null fields.
   */
  private void initialize(final Builder builder) {
    this.presenterMembersInjector = AdDeliverySettingsMembersInjector.create();
    this.viewProvider =
        AdDeliverySettingsModule_ProvideViewFactory.create(builder.module);
    // These wrappers keep the AppComponent and query it only inside get, so the services are
    // fetched when a presenter is built, not during initialize.
    this.advertisementServiceProvider =
        new AdvertisementServiceProvider(builder.appComponent);
    this.orderServiceProvider = new OrderServiceProvider(builder.appComponent);
    this.advertisementBeanProvider =
        AdvertisementBeanFactory.create(builder.module);
    this.presenterProvider =
        AdDeliverySettingsPresenterFactory.create(
          presenterMembersInjector,
            viewProvider,
            advertisementServiceProvider,
            orderServiceProvider,
            advertisementBeanProvider);
    this.activityMembersInjector =
        AdDeliverySettingsActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(AdDeliverySettingsActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AdDeliverySettingsModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked before the AppComponent, so when both are missing the exception names
     * the module. The setters already reject null, so initialize never receives a null input.
     */
    public AdDeliverySettingsComponent build() {
      if (module == null) {
        throw new IllegalStateException(
            AdDeliverySettingsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAdDeliverySettingsComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(AdDeliverySettingsModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * Adapts the AppComponent's advertisementService accessor to a Provider, calling it on every get
   * and throwing if it returns null.
   */
  private static class AdvertisementServiceProvider implements Provider<AdvertisementService> {
    private final AppComponent appComponent;

    AdvertisementServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AdvertisementService get() {
      return Preconditions.checkNotNull(
          appComponent.advertisementService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for the orderService accessor, with the same null check on every get.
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
