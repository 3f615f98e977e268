/*
 * Creates a new ApplyCategoryPresenter on each get. It reads the view, CategoryService and
 * category type id from their providers and constructs the presenter. It then passes the presenter
 * through the members injector, which calls attachView so the view holds the presenter before it
 * is returned.
 */
package com.norrilor.ccb.ui.commonweal.apply.category;

import com.norrilor.ccb.http.ccb.CategoryService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ApplyCategoryPresenterFactory implements Factory<ApplyCategoryPresenter> {
  private final MembersInjector<ApplyCategoryPresenter> membersInjector;

  private final Provider<CategoryContract.View> viewProvider;

  private final Provider<CategoryService> categoryServiceProvider;

  /**
   * The type id arrives boxed because providers deal in objects; createPresenter unboxes it with
   * intValue, and CategoryTypeIdFactory keeps it non-null.
   */
  private final Provider<Integer> categoryTypeIdProvider;

  public ApplyCategoryPresenterFactory(
      MembersInjector<ApplyCategoryPresenter> membersInjector,
      Provider<CategoryContract.View> viewProvider,
      Provider<CategoryService> categoryServiceProvider,
      Provider<Integer> categoryTypeIdProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert categoryServiceProvider != null;
    this.categoryServiceProvider = categoryServiceProvider;
    assert categoryTypeIdProvider != null;
    this.categoryTypeIdProvider = categoryTypeIdProvider;
  }

  @Override
  public ApplyCategoryPresenter get() {
    return createPresenter();
  }

  public ApplyCategoryPresenter createPresenter() {
    // Construction precedes injection because attachView hands this presenter to the view given to
    // the constructor, so that view must already be stored.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ApplyCategoryPresenter(
            viewProvider.get(),
            categoryServiceProvider.get(),
            categoryTypeIdProvider.get().intValue()));
  }

  public static Factory<ApplyCategoryPresenter> create(
      MembersInjector<ApplyCategoryPresenter> membersInjector,
      Provider<CategoryContract.View> viewProvider,
      Provider<CategoryService> categoryServiceProvider,
      Provider<Integer> categoryTypeIdProvider) {
    return new ApplyCategoryPresenterFactory(
        membersInjector, viewProvider, categoryServiceProvider, categoryTypeIdProvider);
  }
}
