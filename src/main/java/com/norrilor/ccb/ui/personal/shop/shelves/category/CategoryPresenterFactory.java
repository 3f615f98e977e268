/*
 * Builds a CategoryPresenterImpl on each get call. It reads the view, category service, category
 * and street service from their providers, passes them to the constructor, and then runs the
 * members injector on the new object. With CategoryPresenterMembersInjector, that step calls
 * attach, so the presenter has registered itself with the view before get returns. Each get reads
 * all four providers again, so nothing is shared between two presenters except what the providers
 * themselves return.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.category;

import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.StreetService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CategoryPresenterFactory implements Factory<CategoryPresenterImpl> {
  /**
   * Applied after construction; in DaggerCategoryEditComponent this is
   * CategoryPresenterMembersInjector, whose only work is calling attach.
   */
  private final MembersInjector<CategoryPresenterImpl> membersInjector;

  private final Provider<CategoryContract.CategoryView> viewProvider;

  private final Provider<CategoryService> categoryServiceProvider;

  /**
   * May return null, because CategoryEditModule's category is nullable.
   */
  private final Provider<CategoryEntity> categoryProvider;

  private final Provider<StreetService> streetServiceProvider;

  public CategoryPresenterFactory(
      MembersInjector<CategoryPresenterImpl> membersInjector,
      Provider<CategoryContract.CategoryView> viewProvider,
      Provider<CategoryService> categoryServiceProvider,
      Provider<CategoryEntity> categoryProvider,
      Provider<StreetService> streetServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert categoryServiceProvider != null;
    this.categoryServiceProvider = categoryServiceProvider;
    assert categoryProvider != null;
    this.categoryProvider = categoryProvider;
    assert streetServiceProvider != null;
    this.streetServiceProvider = streetServiceProvider;
  }

  @Override
  public CategoryPresenterImpl get() {
    // MembersInjectors.injectMembers runs the injector on the instance and returns that same
    // instance, so attach has already run when the caller receives the presenter.
    return MembersInjectors.injectMembers(
        membersInjector,
        new CategoryPresenterImpl(
            viewProvider.get(),
            categoryServiceProvider.get(),
            categoryProvider.get(),
            streetServiceProvider.get()));
  }

  public static Factory<CategoryPresenterImpl> create(
      MembersInjector<CategoryPresenterImpl> membersInjector,
      Provider<CategoryContract.CategoryView> viewProvider,
      Provider<CategoryService> categoryServiceProvider,
      Provider<CategoryEntity> categoryProvider,
      Provider<StreetService> streetServiceProvider) {
    return new CategoryPresenterFactory(
        membersInjector,
        viewProvider,
        categoryServiceProvider,
        categoryProvider,
        streetServiceProvider);
  }
}
