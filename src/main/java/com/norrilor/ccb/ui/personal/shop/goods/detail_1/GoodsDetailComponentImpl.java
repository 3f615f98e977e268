/*
 * Implements GoodsDetailComponent by wiring providers once, at construction, and reusing them for
 * every injection. The Builder collects a GoodsDetailModule and an AppComponent. initialize turns
 * the module into view and product providers and the AppComponent into three service providers. It
 * feeds them all into the presenter provider and then wraps that in the activity injector. inject
 * only forwards to that injector, so the wiring order in initialize is what makes injection work.
 */
package com.norrilor.ccb.ui.personal.shop.goods.detail_1;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.GoodsService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GoodsDetailComponentImpl implements GoodsDetailComponent {

  private Provider<GoodsService> goodsServiceProvider;

  private Provider<UploadService> uploadServiceProvider;

  private Provider<CategoryService> categoryServiceProvider;

  private Provider<GoodsDetailContract.View> goodsDetailViewProvider;

  private MembersInjector<GoodsDetailPresenter> presenterInjector;

  private Provider<GoodsDetailPresenter> presenterProvider;

  private Provider<ProductEntity> productProvider;

  private MembersInjector<GoodsDetailActivity> activityInjector;

  /**
   * Private, so instances come only from Builder.build(), which has already checked both
   * dependencies.
   */
  private GoodsDetailComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider must exist before presenterProvider is built from it, and
   * presenterProvider must exist before activityInjector wraps it.
   */
  private void initialize(final Builder builder) {
    this.presenterInjector = GoodsDetailPresenterMembersInjector.create();

    this.goodsDetailViewProvider = GoodsDetailViewFactory.create(builder.module);

    this.goodsServiceProvider = new GoodsServiceProvider(builder.appComponent);

    this.uploadServiceProvider = new UploadServiceProvider(builder.appComponent);

    this.categoryServiceProvider = new CategoryServiceProvider(builder.appComponent);

    this.productProvider = GoodsDetailProductFactory.create(builder.module);

    // Takes the presenter members injector and five providers. The product provider may yield null
    // because GoodsDetailModule marks provideProduct as nullable, while the view provider rejects
    // null.
    this.presenterProvider =
        GoodsDetailPresenterFactory.create(
            presenterInjector,
            goodsDetailViewProvider,
            goodsServiceProvider,
            uploadServiceProvider,
            categoryServiceProvider,
            productProvider);

    this.activityInjector = GoodsDetailActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(GoodsDetailActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private GoodsDetailModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both dependencies are required, and the module is checked first; calling build() after only
     * module(...) fails with an IllegalStateException naming AppComponent.
     */
    public GoodsDetailComponent build() {
      if (module == null) {
        throw new IllegalStateException(GoodsDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new GoodsDetailComponentImpl(this);
    }

    /**
     * Null is rejected when it is set, so build() sees null only when this setter was never
     * called.
     */
    public Builder module(GoodsDetailModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.categoryService() to a Provider; the lookup happens on each get(), not
   * when this provider is created.
   */
  private static class CategoryServiceProvider implements Provider<CategoryService> {
    private final AppComponent component;

    CategoryServiceProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public CategoryService get() {
      // A null service from the AppComponent becomes a NullPointerException carrying this message
      // instead of reaching the presenter.
      return Preconditions.checkNotNull(
          component.categoryService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern as CategoryServiceProvider, applied to uploadService().
   */
  private static class UploadServiceProvider implements Provider<UploadService> {
    private final AppComponent component;

    UploadServiceProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public UploadService get() {
      return Preconditions.checkNotNull(
          component.uploadService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern again, applied to goodsService().
   */
  private static class GoodsServiceProvider implements Provider<GoodsService> {
    private final AppComponent component;

    GoodsServiceProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public GoodsService get() {
      return Preconditions.checkNotNull(
          component.goodsService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
