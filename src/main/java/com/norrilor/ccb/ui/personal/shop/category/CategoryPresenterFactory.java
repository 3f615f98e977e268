package com.norrilor.ccb.ui.personal.shop.category;

import com.norrilor.ccb.http.ccb.CategoryService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds a new CategoryListPresenter on every get, then runs the members injector on it.
 */
public final class CategoryPresenterFactory implements Factory<CategoryListPresenter> {
  private final MembersInjector<CategoryListPresenter> membersInjector;

  private final Provider<CategoryContract.View> viewProvider;

  private final Provider<CategoryService> categoryServiceProvider;

  public CategoryPresenterFactory(
      MembersInjector<CategoryListPresenter> membersInjector,
      Provider<CategoryContract.View> viewProvider,
      Provider<CategoryService> categoryServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert categoryServiceProvider != null;
    this.categoryServiceProvider = categoryServiceProvider;
  }

  @Override
  public CategoryListPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new CategoryListPresenter(viewProvider.get(), categoryServiceProvider.get()));
  }

  public static Factory<CategoryListPresenter> create(
      MembersInjector<CategoryListPresenter> membersInjector,
      Provider<CategoryContract.View> viewProvider,
      Provider<CategoryService> categoryServiceProvider) {
    return new CategoryPresenterFactory(membersInjector, viewProvider, categoryServiceProvider);
  }
}
