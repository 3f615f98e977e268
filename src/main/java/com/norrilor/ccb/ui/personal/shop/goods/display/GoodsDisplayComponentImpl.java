/*
 * Wires the GoodsActivity screen's dependency graph by hand. The Builder collects a
 * GoodsDisplayModule and an AppComponent, build rejects a missing one, and initialize turns them
 * into a chain of providers that ends in the activity injector. The module feeds the view and
 * shelvesId, AppComponent feeds three services through small adapter providers, and the presenter
 * factory combines all of them. inject only delegates to the activity injector, so the real work
 * happens when the providers' get methods run during injection.
 */
package com.norrilor.ccb.ui.personal.shop.goods.display;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.GoodsService;
import com.norrilor.ccb.http.ccb.ProductService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Connects GoodsActivity to a GoodsDisplayPresenter. The presenter gets its view and shelvesId from the
 * module and its services from AppComponent. Nothing is scoped, so every inject builds a new
 * presenter.
 */
public final class GoodsDisplayComponentImpl implements GoodsDisplayComponent {
  /**
   * Calls attachView on each presenter the factory builds, after construction.
   */
  private MembersInjector<GoodsDisplayPresenter> presenterMembersInjector;

  private Provider<GoodsDisplayContract.View> viewProvider;

  private Provider<GoodsService> goodsServiceProvider;

  private Provider<CategoryService> categoryServiceProvider;

  private Provider<ProductService> productServiceProvider;

  private Provider<Integer> shelvesIdProvider;

  private Provider<GoodsDisplayPresenter> presenterProvider;

  private MembersInjector<GoodsActivity> goodsActivityMembersInjector;

  /**
   * Reached only through Builder.build, which has already checked that module and baseComponent
   * are set.
   */
  private GoodsDisplayComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: every provider is created before the one that takes it, ending with
   * presenterProvider and then the activity injector; moving a step earlier would hand a
   * still-null field to a factory.
   */
  private void initialize(final Builder builder) {
    this.presenterMembersInjector = GoodsDisplayPresenterMembersInjector.create();
    this.viewProvider = GoodsDisplayViewFactory.create(builder.module);
    // These adapters keep the AppComponent and ask it for a service on each get rather than once
    // here.
    this.goodsServiceProvider = new GoodsServiceProvider(builder.baseComponent);
    this.categoryServiceProvider = new CategoryServiceProvider(builder.baseComponent);
    this.productServiceProvider = new ProductServiceProvider(builder.baseComponent);
    this.shelvesIdProvider = GoodsTypeFactory.create(builder.module);
    this.presenterProvider =
        GoodsDisplayPresenterFactory.create(
            presenterMembersInjector,
            viewProvider,
            goodsServiceProvider,
            categoryServiceProvider,
            productServiceProvider,
            shelvesIdProvider);
    this.goodsActivityMembersInjector = GoodsActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(GoodsActivity activity) {
    goodsActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private GoodsDisplayModule module;

    private AppComponent baseComponent;

    private Builder() {}

    /**
     * The module is checked before baseComponent, so with neither set the exception names
     * GoodsDisplayModule.
     */
    public GoodsDisplayComponent build() {
      if (module == null) {
        throw new IllegalStateException(GoodsDisplayModule.class.getCanonicalName() + " must be set");
      }
      if (baseComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new GoodsDisplayComponentImpl(this);
    }

    /**
     * A null argument throws at once from checkNotNull; a second call replaces the earlier module.
     */
    public Builder module(GoodsDisplayModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder baseComponent(AppComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }

  private static class GoodsServiceProvider implements Provider<GoodsService> {
    private final AppComponent baseComponent;

    GoodsServiceProvider(AppComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    /**
     * A null from AppComponent becomes a NullPointerException with the given message instead of
     * reaching the presenter.
     */
    @Override
    public GoodsService get() {
      return Preconditions.checkNotNull(
          baseComponent.goodsService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CategoryServiceProvider implements Provider<CategoryService> {
    private final AppComponent baseComponent;

    CategoryServiceProvider(AppComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public CategoryService get() {
      return Preconditions.checkNotNull(
          baseComponent.categoryService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ProductServiceProvider implements Provider<ProductService> {
    private final AppComponent baseComponent;

    ProductServiceProvider(AppComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public ProductService get() {
      return Preconditions.checkNotNull(
          baseComponent.productService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
