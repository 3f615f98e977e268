/*
 * Builds the object graph for CreateEditShopActivity with Dagger. The Builder collects a
 * ShopEditModule and an AppComponent, and build() rejects either one if it is missing. The
 * constructor then runs initialize(), which wraps the module's view and seller and six
 * AppComponent services in providers. It feeds them all into the presenter factory and gives that
 * factory to the activity's members injector. Callers must go
 * builder().module(..).appComponent(..).build() and then call inject(activity) before the activity
 * uses its presenter.
 */
package com.norrilor.ccb.ui.personal.shop.create_edit;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.ccb.SystemProductService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCreateEditShopComponent implements CreateEditShopComponent {

  /**
   * Passed to the presenter factory together with the providers, so the presenter's own injected
   * members are handled alongside its constructor arguments.
   */
  private MembersInjector<ShopEditPresenter> shopEditPresenterMembersInjector;

  private Provider<ShopEditContract.ShopEditView> getViewProvider;

  private Provider<StreetService> getStreetServiceProvider;

  private Provider<UploadService> getUploadServiceProvider;

  private Provider<CategoryService> getCategoryServiceProvider;

  private Provider<SellerEntity> providesSellerProvider;

  private Provider<SystemProductService> getSystemProductServiceProvider;

  private Provider<OrderService> getOrderServiceProvider;

  private Provider<PayService> getPayServiceProvider;

  private Provider<ShopEditPresenter> shopEditPresenterProvider;

  private MembersInjector<CreateEditShopActivity> createEditShopActivityMembersInjector;

  /**
   * Reached only through Builder.build(), which has already thrown if either dependency is
   * missing; the assert only runs when assertions are enabled.
   */
  private DaggerCreateEditShopComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters: every provider handed to ShopEditPresenterFactory must be assigned before
   * the factory is created, or it would capture a null field.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.shopEditPresenterMembersInjector = ShopEditPresenterMembersInjector.create();
    this.getViewProvider = ShopEditViewFactory.create(builder.module);

    // Each AppComponent-backed provider copies builder.appComponent into its own final field, so
    // it keeps working after the builder is discarded. get() asks the AppComponent again on every
    // call and throws NullPointerException with this message if the service comes back null.
    this.getStreetServiceProvider = new Provider<StreetService>() {
      private final AppComponent appComponent = builder.appComponent;
      @Override
      public StreetService get() {
        return Preconditions.checkNotNull(
            appComponent.streetService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.getUploadServiceProvider = new Provider<UploadService>() {
      private final AppComponent appComponent = builder.appComponent;
      @Override
      public UploadService get() {
        return Preconditions.checkNotNull(
            appComponent.uploadService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.getCategoryServiceProvider = new Provider<CategoryService>() {
      private final AppComponent appComponent = builder.appComponent;
      @Override
      public CategoryService get() {
        return Preconditions.checkNotNull(
            appComponent.categoryService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // The seller, like the view, comes from the module rather than from the AppComponent.
    this.providesSellerProvider = ShopEditSellerFactory.create(builder.module);

    this.getSystemProductServiceProvider = new Provider<SystemProductService>() {
      private final AppComponent appComponent = builder.appComponent;
      @Override
      public SystemProductService get() {
        return Preconditions.checkNotNull(
            appComponent.systemProductService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.getOrderServiceProvider = new Provider<OrderService>() {
      private final AppComponent appComponent = builder.appComponent;
      @Override
      public OrderService get() {
        return Preconditions.checkNotNull(
            appComponent.orderService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.getPayServiceProvider = new Provider<PayService>() {
      private final AppComponent appComponent = builder.appComponent;
      @Override
      public PayService get() {
        return Preconditions.checkNotNull(
            appComponent.payService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // The presenter provider combines the module's view and seller with the street, upload,
    // category, system-product, order and pay services.
    this.shopEditPresenterProvider =
        ShopEditPresenterFactory.create(
            shopEditPresenterMembersInjector,
            getViewProvider,
            getStreetServiceProvider,
            getUploadServiceProvider,
            getCategoryServiceProvider,
            providesSellerProvider,
            getSystemProductServiceProvider,
            getOrderServiceProvider,
            getPayServiceProvider);

    // The activity's injector receives only the presenter provider, so the presenter is the one
    // dependency this component places into the activity.
    this.createEditShopActivityMembersInjector =
        CreateEditShopActivity_MembersInjector.create(shopEditPresenterProvider);
  }

  /**
   * Each call runs the members injector again, which fills the activity's injected presenter field
   * from shopEditPresenterProvider.
   */
  @Override
  public void inject(CreateEditShopActivity activity) {
    createEditShopActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ShopEditModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException naming the missing class; for example,
     * builder().appComponent(c).build() throws "...ShopEditModule must be set".
     */
    public CreateEditShopComponent build() {
      if (module == null) {
        throw new IllegalStateException(ShopEditModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCreateEditShopComponent(this);
    }

    /**
     * Null is rejected at once with NullPointerException; calling the setter twice keeps the last
     * value, and returning this allows chaining.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(ShopEditModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
