/*
 * Dagger component that builds the discount settings presenter and injects it into
 * DiscountSettingsActivity. Builder takes a DiscountSettingsModule, which supplies the view and
 * the seller, and an AppComponent, which supplies StreetService. initialize chains these into a
 * presenter provider, then into the activity members injector that inject calls.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.discount;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.http.ccb.StreetService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiscountSettingsComponent implements DiscountSettingsComponent {
  private Provider<StreetService> streetServiceProvider;

  private Provider<DiscountSettingsContract.DiscountSettingsView> viewProvider;

  private Provider<SellerEntity> sellerEntityProvider;

  private MembersInjector<DiscountSettingsPresenterImpl> presenterMembersInjector;

  private Provider<DiscountSettingsPresenterImpl> presenterProvider;

  private MembersInjector<DiscountSettingsActivity> activityMembersInjector;

  private DaggerDiscountSettingsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are created in dependency order: the presenter provider needs the view, service and
   * seller providers, and the activity injector needs the presenter provider.
   */
  private void initialize(final Builder builder) {

    this.presenterMembersInjector = DiscountSettingsPresenterImpl_MembersInjector.create();

    this.viewProvider = DiscountSettingsViewFactory.create(builder.module);

    this.streetServiceProvider = new StreetServiceProvider(builder.appComponent);

    this.sellerEntityProvider = SellerEntityFactory.create(builder.module);

    this.presenterProvider = DiscountSettingsPresenterImpl_Factory.create(presenterMembersInjector, viewProvider, streetServiceProvider, sellerEntityProvider);

    this.activityMembersInjector = DiscountSettingsActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(DiscountSettingsActivity discountSettingsActivity) {
    activityMembersInjector.injectMembers(discountSettingsActivity);
  }

  public static final class Builder {
    private DiscountSettingsModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both the module and the app component must have been set; otherwise build throws
     * IllegalStateException naming the missing one.
     */
    public DiscountSettingsComponent build() {
      if (module == null) {
        throw new IllegalStateException(DiscountSettingsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDiscountSettingsComponent(this);
    }

    public Builder module(DiscountSettingsModule module) {
      // Passing null to either setter throws at once instead of failing later in build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.streetService() to a Provider, asking the app component again on every get
   * call.
   */
  private static class StreetServiceProvider implements Provider<StreetService> {
    private final AppComponent appComponent;

    StreetServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StreetService get() {
      // A null StreetService from the app component raises NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.streetService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
