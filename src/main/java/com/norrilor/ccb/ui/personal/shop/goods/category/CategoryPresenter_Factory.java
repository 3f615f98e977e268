package com.norrilor.ccb.ui.personal.shop.goods.category;

import com.norrilor.ccb.http.ccb.CategoryService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds a new GoodsCategoryPresenter on every get, then runs the members injector on it.
 */
public final class CategoryPresenter_Factory implements Factory<GoodsCategoryPresenter> {
  private final MembersInjector<GoodsCategoryPresenter> membersInjector;

  private final Provider<GoodsCategoryContract.View> viewProvider;

  private final Provider<CategoryService> categoryServiceProvider;

  public CategoryPresenter_Factory(
      MembersInjector<GoodsCategoryPresenter> membersInjector,
      Provider<GoodsCategoryContract.View> viewProvider,
      Provider<CategoryService> categoryServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert categoryServiceProvider != null;
    this.categoryServiceProvider = categoryServiceProvider;
  }

  @Override
  public GoodsCategoryPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new GoodsCategoryPresenter(viewProvider.get(), categoryServiceProvider.get()));
  }

  public static Factory<GoodsCategoryPresenter> create(
      MembersInjector<GoodsCategoryPresenter> membersInjector,
      Provider<GoodsCategoryContract.View> viewProvider,
      Provider<CategoryService> categoryServiceProvider) {
    return new CategoryPresenter_Factory(membersInjector, viewProvider, categoryServiceProvider);
  }
}
