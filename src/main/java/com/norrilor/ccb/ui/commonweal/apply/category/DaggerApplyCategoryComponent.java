/*
 * Assembles the category picker's dependencies. The Builder takes an ApplyCategoryModule and an
 * AppComponent. initialize turns them into providers for the view, CategoryService, type id and
 * presenter, then into the ApplyCategoryActivity members injector. Each inject call therefore
 * builds a fresh ApplyCategoryPresenter, attaches it to the module's view and stores it in the
 * activity.
 */
package com.norrilor.ccb.ui.commonweal.apply.category;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.CategoryService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplyCategoryComponent implements ApplyCategoryComponent {
  private Provider<CategoryContract.View> viewProvider;

  private Provider<CategoryService> categoryServiceProvider;

  private Provider<Integer> categoryTypeIdProvider;

  private Provider<ApplyCategoryPresenter> presenterProvider;

  private MembersInjector<ApplyCategoryPresenter> presenterMembersInjector;

  private MembersInjector<ApplyCategoryActivity> applyCategoryActivityMembersInjector;

  private DaggerApplyCategoryComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Providers are created in dependency order. presenterProvider captures the four objects above
    // it, and the activity injector captures presenterProvider. Moving a line above its inputs
    // would hand null into the factories.
    this.presenterMembersInjector = ApplyCategoryPresenter_MembersInjector.create();

    this.viewProvider = CategoryViewFactory.create(builder.module);

    // This only wraps the AppComponent; CategoryService is requested from it each time the
    // provider is asked.
    this.categoryServiceProvider = new CategoryServiceProvider(builder.appComponent);

    this.categoryTypeIdProvider = CategoryTypeIdFactory.create(builder.module);

    this.presenterProvider =
        ApplyCategoryPresenterFactory.create(
            presenterMembersInjector, viewProvider, categoryServiceProvider, categoryTypeIdProvider);

    this.applyCategoryActivityMembersInjector =
        ApplyCategoryActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(ApplyCategoryActivity applyCategoryActivity) {
    applyCategoryActivityMembersInjector.injectMembers(applyCategoryActivity);
  }

  public static final class Builder {
    private ApplyCategoryModule module;

    private AppComponent appComponent;

    private Builder() {}

    public ApplyCategoryComponent build() {
      // Both setters must have been called; they already reject null arguments, so these checks
      // only catch one being skipped.
      if (module == null) {
        throw new IllegalStateException(
            ApplyCategoryModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplyCategoryComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(ApplyCategoryModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }

  private static class CategoryServiceProvider implements Provider<CategoryService> {
    private final AppComponent appComponent;

    CategoryServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CategoryService get() {
      // A null service from AppComponent becomes an exception here instead of reaching the
      // presenter.
      return Preconditions.checkNotNull(
          appComponent.categoryService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
