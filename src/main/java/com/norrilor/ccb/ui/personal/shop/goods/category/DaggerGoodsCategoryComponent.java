/*
 * Wires the goods-category screen together. The builder collects a GoodsCategoryModule, which
 * supplies the view, and an AppComponent, which supplies the CategoryService. initialize chains
 * providers so that the presenter factory gets the view and service providers, and the activity
 * injector gets the presenter provider. inject then runs that injector on an activity, filling its
 * presenter field. Both parts must be set on the builder before build.
 */
package com.norrilor.ccb.ui.personal.shop.goods.category;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.CategoryService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerGoodsCategoryComponent implements GoodsCategoryComponent {
  private Provider<CategoryService> categoryServiceProvider;

  private Provider<GoodsCategoryContract.View> viewProvider;

  private MembersInjector<GoodsCategoryPresenter> presenterMembersInjector;

  private Provider<GoodsCategoryPresenter> presenterProvider;

  private MembersInjector<GoodsCategoryActivity> activityMembersInjector;

  private DaggerGoodsCategoryComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is created before the one that takes it as an argument, otherwise
   * a null would be captured in its place.
   */
  private void initialize(final Builder builder) {

    this.presenterMembersInjector = CategoryPresenter_MembersInjector.create();

    this.viewProvider = ViewProvidesFactory.create(builder.module);

    this.categoryServiceProvider =
        new CategoryServiceFactory(builder.baseComponent);

    this.presenterProvider =
        CategoryPresenter_Factory.create(
            presenterMembersInjector, viewProvider, categoryServiceProvider);

    this.activityMembersInjector =
        GoodsCategoryActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(GoodsCategoryActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private GoodsCategoryModule module;

    private AppComponent baseComponent;

    private Builder() {}

    /**
     * A missing module or AppComponent fails here with IllegalStateException, not later during
     * injection.
     */
    public GoodsCategoryComponent build() {
      if (module == null) {
        throw new IllegalStateException(GoodsCategoryModule.class.getCanonicalName() + " must be set");
      }
      if (baseComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGoodsCategoryComponent(this);
    }

    public Builder setModule(GoodsCategoryModule module) {
      // checkNotNull makes a null argument fail at once with NullPointerException, so build only
      // ever sees non-null parts.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setBaseComponent(AppComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }

  private static class CategoryServiceFactory implements Provider<CategoryService> {
    private final AppComponent baseComponent;

    CategoryServiceFactory(AppComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public CategoryService get() {
      return Preconditions.checkNotNull(
          baseComponent.categoryService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
