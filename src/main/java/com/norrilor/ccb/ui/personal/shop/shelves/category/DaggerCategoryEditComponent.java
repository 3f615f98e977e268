/*
 * Wires the category edit screen together. The Builder requires a CategoryEditModule and an
 * AppComponent, and initialize links the providers so that injecting an activity creates a
 * presenter from the module's view and category plus the two services from AppComponent. The order
 * in initialize matters: presenterProvider takes the four providers and the presenter injector
 * created before it, and the activity injector takes presenterProvider. None of these providers
 * keeps an instance, so every inject call builds a new presenter and asks AppComponent for the
 * services again.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.category;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.StreetService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCategoryEditComponent implements CategoryEditComponent {
  /**
   * Each field is set once in initialize and only read after that.
   */
  private MembersInjector<CategoryPresenterImpl> presenterMembersInjector;
  private Provider<CategoryContract.CategoryView> viewProvider;
  private Provider<CategoryService> categoryServiceProvider;
  private Provider<CategoryEntity> categoryProvider;
  private Provider<StreetService> streetServiceProvider;
  private Provider<CategoryPresenterImpl> presenterProvider;
  private MembersInjector<CategoryEditActivity> activityMembersInjector;

  private DaggerCategoryEditComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.presenterMembersInjector = CategoryPresenterMembersInjector.create();
    this.viewProvider = CategoryViewFactory.create(builder.module);
    this.categoryServiceProvider = new CategoryServiceProvider(builder.appComponent);
    this.categoryProvider = CategoryEntityFactory.create(builder.module);
    this.streetServiceProvider = new StreetServiceProvider(builder.appComponent);
    this.presenterProvider =
        CategoryPresenterFactory.create(
            presenterMembersInjector,
            viewProvider,
            categoryServiceProvider,
            categoryProvider,
            streetServiceProvider);
    this.activityMembersInjector = CategoryEditMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(CategoryEditActivity activity) {
    // Runs the whole chain: a new presenter is constructed from the view, services and category,
    // attached to the view, and stored in activity.presenter.
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private CategoryEditModule module;
    private AppComponent appComponent;

    private Builder() {}

    public CategoryEditComponent build() {
      // The setters already reject null, so these checks only catch a setter that was never
      // called.
      if (module == null) {
        throw new IllegalStateException(CategoryEditModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCategoryEditComponent(this);
    }

    public Builder module(CategoryEditModule module) {
      // A null module throws a NullPointerException at once, not at build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Asks AppComponent for the service on every get, and throws a NullPointerException with a
   * message if AppComponent returns null.
   */
  private static class CategoryServiceProvider implements Provider<CategoryService> {
    private final AppComponent appComponent;

    CategoryServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CategoryService get() {
      return Preconditions.checkNotNull(
          appComponent.categoryService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Does the same lookup and null check as CategoryServiceProvider, but for StreetService.
   */
  private static class StreetServiceProvider implements Provider<StreetService> {
    private final AppComponent appComponent;

    StreetServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StreetService get() {
      return Preconditions.checkNotNull(
          appComponent.streetService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
