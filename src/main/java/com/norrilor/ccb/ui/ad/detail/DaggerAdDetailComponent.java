/*
 * Builds the ad detail object graph and injects it into an AdDetailActivity. The Builder needs
 * both an AdDetailModule and an AppComponent before build. No provider is wrapped in a cache, so
 * each inject call produces a fresh presenter and reads the services from AppComponent again.
 */
package com.norrilor.ccb.ui.ad.detail;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.OrderService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerAdDetailComponent implements AdDetailComponent {
  private MembersInjector<AdDetailPresenter> presenterMembersInjector;

  private Provider<AdDetailContract.View> viewProvider;

  private Provider<AdvertisementService> advertisementServiceProvider;

  private Provider<OrderService> orderServiceProvider;

  private Provider<Long> adIdProvider;

  private Provider<AdDetailPresenter> presenterProvider;

  private MembersInjector<AdDetailActivity> activityMembersInjector;

  private DaggerAdDetailComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: presenterProvider needs the four providers created before it, and
   * activityMembersInjector needs presenterProvider.
   */
  private void initialize(final Builder builder) {
    this.presenterMembersInjector = AdDetailPresenter_MembersInjector.create();
    this.viewProvider = AdDetailModule_ProvideViewFactory.create(builder.module);
    this.advertisementServiceProvider =
        new AdvertisementServiceProvider(builder.applicationComponent);
    this.orderServiceProvider = new OrderServiceProvider(builder.applicationComponent);
    this.adIdProvider = AdDetailModule_ProvideAdIdFactory.create(builder.module);
    this.presenterProvider =
        AdDetailPresenter_Factory.create(
            presenterMembersInjector,
            viewProvider,
            advertisementServiceProvider,
            orderServiceProvider,
            adIdProvider);
    this.activityMembersInjector = AdDetailActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(AdDetailActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AdDetailModule module;

    private AppComponent applicationComponent;

    private Builder() {}

    /**
     * A missing module or AppComponent is reported here with an IllegalStateException naming the
     * absent type, not later during injection.
     */
    public AdDetailComponent build() {
      if (module == null) {
        throw new IllegalStateException(AdDetailModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAdDetailComponent(this);
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      // A null argument is rejected at once by checkNotNull.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public Builder module(AdDetailModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * Adapts AppComponent's advertisementService accessor to a Provider, reading it again on each
   * get and rejecting null.
   */
  private static class AdvertisementServiceProvider implements Provider<AdvertisementService> {
    private final AppComponent applicationComponent;

    AdvertisementServiceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AdvertisementService get() {
      return Preconditions.checkNotNull(
          applicationComponent.advertisementService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for AppComponent's orderService accessor.
   */
  private static class OrderServiceProvider implements Provider<OrderService> {
    private final AppComponent applicationComponent;

    OrderServiceProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public OrderService get() {
      return Preconditions.checkNotNull(
          applicationComponent.orderService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
