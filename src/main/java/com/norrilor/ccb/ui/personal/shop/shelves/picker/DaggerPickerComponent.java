/*
 * Builds the object graph for the picker screen. A builder collects a module holding the view and
 * the app-level component. The constructor then wires providers so that injecting the activity
 * creates a presenter from that view and two services and stores it in the activity. No provider
 * here caches anything, so each get on a service provider asks the app component again, and each
 * get on the presenter provider builds a new presenter.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.picker;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.ProductService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPickerComponent implements PickerComponent {
  private Provider<CategoryService> categoryServiceProvider;

  private Provider<ProductService> productServiceProvider;

  private Provider<PickerProductContract.View> viewProvider;

  private MembersInjector<PickerProductPresenter> presenterInjector;

  private Provider<PickerProductPresenter> presenterProvider;

  private MembersInjector<PickerProductActivity> activityInjector;

  private DaggerPickerComponent(Builder builder) {
    // The builder is always passed by build; the assert only runs when assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters: each provider must exist before the factory that consumes it, so the
   * presenter provider comes after its three inputs and the activity injector comes last.
   */
  private void initialize(final Builder builder) {

    this.presenterInjector = PickerProductPresenter_MembersInjector.create();

    this.viewProvider = PickerProductModule_ProvideViewFactory.create(builder.pickerModule);

    this.categoryServiceProvider = new Provider<CategoryService>() {
      // Captures the app component at wiring time; later calls on the builder do not change it.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public CategoryService get() {
        // A null service from the app component fails here with NullPointerException instead of
        // reaching the presenter.
        return Preconditions.checkNotNull(
            appComponent.categoryService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.productServiceProvider = new Provider<ProductService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public ProductService get() {
        return Preconditions.checkNotNull(
            appComponent.productService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // The presenter provider is unscoped, so every injection creates a presenter, which also binds
    // itself to the view through the members injector.
    this.presenterProvider = PickerProductPresenter_Factory.create(presenterInjector, viewProvider, categoryServiceProvider, productServiceProvider);

    this.activityInjector = PickerProductActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(PickerProductActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private PickerProductModule pickerModule;

    private AppComponent appComponent;

    private Builder() {}

    public PickerComponent build() {
      // Both inputs are required, so a missing module or app component fails at build time with
      // IllegalStateException rather than during injection.
      if (pickerModule == null) {
        throw new IllegalStateException(PickerProductModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPickerComponent(this);
    }

    public Builder pickerModule(PickerProductModule pickerModule) {
      // A null argument throws NullPointerException at once, so a set field is never null.
      this.pickerModule = Preconditions.checkNotNull(pickerModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
