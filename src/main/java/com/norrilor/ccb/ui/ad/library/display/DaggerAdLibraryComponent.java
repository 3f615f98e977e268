/*
 * Wires the ad library screen. A Builder takes the view module and the app component, and
 * initialize then chains providers for the view list, the two services and the presenter into an
 * injector for AdLibraryActivity. inject hands the activity to that injector, which fills it from
 * the presenter provider. Each service provider asks the app component again on every request, and
 * the presenter provider builds a new presenter each time it is asked.
 */
package com.norrilor.ccb.ui.ad.library.display;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.OrderService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DaggerAdLibraryComponent implements AdLibraryComponent {
  private Provider<List<AdDeliveryContract.View>> viewsProvider;

  private Provider<OrderService> orderServiceProvider;

  private Provider<AdvertisementService> advertisementServiceProvider;

  private Provider<AdDeliveryPresenter> presenterProvider;

  private MembersInjector<AdLibraryActivity> activityMembersInjector;

  private MembersInjector<AdDeliveryPresenter> presenterMembersInjector;

  private DaggerAdLibraryComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: each provider must exist before the presenter factory that takes it, and the
   * presenter factory must exist before the activity injector.
   */
  private void initialize(final Builder builder) {  
    this.presenterMembersInjector = DeliveryPresenterMembersInjector.create();

    // The module cannot be null here, because build refuses to run without it.
    this.viewsProvider = ProvideViewsFactory.create(builder.module);

    this.orderServiceProvider = new OrderServiceFactory(builder.baseComponent);

    this.advertisementServiceProvider = new AdvertisementServiceFactory(builder.baseComponent);

    this.presenterProvider =
        DeliveryPresenterFactory.create(
            presenterMembersInjector,
            viewsProvider,
            orderServiceProvider,
            advertisementServiceProvider);

    this.activityMembersInjector = AdLibraryActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(AdLibraryActivity activity) {  
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AdDeliveryModule module;

    private AppComponent baseComponent;

    private Builder() {  
    }

    /**
     * Both parts are required, and a missing one fails with IllegalStateException naming its
     * class. The setters below already reject null with NullPointerException.
     */
    public AdLibraryComponent build() {  
      if (module == null) {
        throw new IllegalStateException(AdDeliveryModule.class.getCanonicalName() + " must be set");
      }
      if (baseComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAdLibraryComponent(this);
    }

    public Builder setModule(AdDeliveryModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.baseComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class OrderServiceFactory implements Provider<OrderService> {
    private final AppComponent baseComponent;

    OrderServiceFactory(AppComponent baseComponent) {
      this.baseComponent = baseComponent;
    }
    /**
     * Asks the app component on every call and throws NullPointerException with this message if it
     * returns null.
     */
    @Override
    public OrderService get() {  
      return Preconditions.checkNotNull(
          baseComponent.orderService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AdvertisementServiceFactory implements Provider<AdvertisementService> {
    private final AppComponent baseComponent;

    AdvertisementServiceFactory(AppComponent baseComponent) {
      this.baseComponent = baseComponent;
    }
    /**
     * Same contract as OrderServiceFactory.get, applied to the advertisement service accessor.
     */
    @Override
    public AdvertisementService get() {  
      return Preconditions.checkNotNull(
          baseComponent.advertisementService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
