/*
 * Wires the ad-delivery graph. The builder needs both an AdDeliveryModule and an AppComponent.
 * initialize then chains the module's view list and the AppComponent's advertisement service into
 * the presenter factory, and that factory into the activity injector. inject(activity) therefore
 * builds a fresh presenter, which attaches itself to every view and is stored in the activity. No
 * provider caches, so each injection repeats this.
 */
package com.norrilor.ccb.ui.ad.delivery.display;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.AdvertisementService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DaggerAdDeliveryComponent implements AdDeliveryComponent {
  private MembersInjector<AdDeliveryPresenter> adDeliveryPresenterMembersInjector;

  private Provider<List<AdDeliveryContract.View>> provideViewsProvider;

  private Provider<AdvertisementService> advertisementServiceProvider;

  private Provider<AdDeliveryPresenter> adDeliveryPresenterProvider;

  private MembersInjector<AdDeliveryActivity> adDeliveryActivityMembersInjector;

  private DaggerAdDeliveryComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is created before the step that takes it as an argument; reordering the steps
   * would pass a null field into create.
   */
  private void initialize(final Builder builder) {
    this.adDeliveryPresenterMembersInjector = AdDeliveryPresenter_MembersInjector.create();
    this.provideViewsProvider =
        AdDeliveryModule_ProvideViewsFactory.create(builder.module);
    // The service is fetched from appComponent on each get, not captured when the component is
    // built.
    this.advertisementServiceProvider = new AdvertisementServiceProvider(builder.appComponent);
    this.adDeliveryPresenterProvider =
        AdDeliveryPresenter_Factory.create(
            adDeliveryPresenterMembersInjector,
            provideViewsProvider,
            advertisementServiceProvider);
    this.adDeliveryActivityMembersInjector = AdDeliveryActivityMembersInjector.create(adDeliveryPresenterProvider);
  }

  @Override
  public void inject(AdDeliveryActivity activity) {
    adDeliveryActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AdDeliveryModule module;

    private AppComponent appComponent;

    private Builder() {}

    public AdDeliveryComponent build() {
      // Both checks run in build, so a missing dependency fails here rather than at the first
      // injection.
      if (module == null) {
        throw new IllegalStateException(AdDeliveryModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAdDeliveryComponent(this);
    }

    public Builder setModule(AdDeliveryModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class AdvertisementServiceProvider implements Provider<AdvertisementService> {
    private final AppComponent appComponent;

    AdvertisementServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AdvertisementService get() {
      // A null service from appComponent fails here with a NullPointerException.
      return Preconditions.checkNotNull(
          appComponent.advertisementService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
