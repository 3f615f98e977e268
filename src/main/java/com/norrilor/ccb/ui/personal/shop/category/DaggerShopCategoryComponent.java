/*
 * Dagger component implementation for the shop category screen that wires the view from
 * ShopCategoryModule and the category service from AppComponent into a CategoryListPresenter, then
 * sets that presenter on ShopCategoryActivity. The builder requires both the module and the app
 * component before build; initialize creates all providers once, in dependency order, and inject
 * only runs the activity members injector.
 */
package com.norrilor.ccb.ui.personal.shop.category;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.CategoryService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerShopCategoryComponent implements ShopCategoryComponent {
  private MembersInjector<CategoryListPresenter> presenterMembersInjector;
  private Provider<CategoryContract.View> viewProvider;
  private Provider<CategoryService> categoryServiceProvider;
  private Provider<CategoryListPresenter> presenterProvider;
  private MembersInjector<ShopCategoryActivity> shopCategoryActivityMembersInjector;

  private DaggerShopCategoryComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the presenter provider needs the members injector, view provider and service
   * provider to exist first, and the activity injector needs the presenter provider.
   */
  private void initialize(final Builder builder) {  
    this.presenterMembersInjector = CategoryPresenterMembersInjector.create();
    this.viewProvider = CategoryRepositoryFactory.create(builder.module);
    this.categoryServiceProvider = new CategoryServiceProvider(builder.baseComponent);
    this.presenterProvider = CategoryPresenterFactory.create(presenterMembersInjector, viewProvider, categoryServiceProvider);
    this.shopCategoryActivityMembersInjector = ShopCategoryActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(ShopCategoryActivity activity) {
    shopCategoryActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ShopCategoryModule module;
    private AppComponent baseComponent;

    private Builder() {
    }

    /**
     * Both inputs are mandatory; a missing one throws IllegalStateException naming its class.
     */
    public ShopCategoryComponent build() {
      if (module == null) {
        throw new IllegalStateException(ShopCategoryModule.class.getCanonicalName() + " must be set");
      }
      if (baseComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShopCategoryComponent(this);
    }

    public Builder module(ShopCategoryModule module) {
      // Null is already rejected here, so build only has to detect a setter that was never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder baseComponent(AppComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.categoryService to a Provider, asking the app component anew on each get
   * and rejecting null results.
   */
  private static class CategoryServiceProvider implements Provider<CategoryService> {
    private final AppComponent baseComponent;

    CategoryServiceProvider(AppComponent baseComponent) {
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
