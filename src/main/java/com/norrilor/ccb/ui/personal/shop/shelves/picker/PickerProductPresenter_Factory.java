/*
 * Builds a presenter on each get from the current view and both services, then runs the members
 * injector on it, which binds the presenter to its view before returning it. Nothing is cached, so
 * each get makes a fresh presenter and rebinds the view to it.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.picker;

import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.ProductService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PickerProductPresenter_Factory implements Factory<PickerProductPresenter> {
  private final MembersInjector<PickerProductPresenter> membersInjector;

  private final Provider<PickerProductContract.View> viewProvider;

  private final Provider<CategoryService> categoryServiceProvider;

  private final Provider<ProductService> productServiceProvider;

  public PickerProductPresenter_Factory(
      MembersInjector<PickerProductPresenter> membersInjector,
      Provider<PickerProductContract.View> viewProvider,
      Provider<CategoryService> categoryServiceProvider,
      Provider<ProductService> productServiceProvider) {
    // These asserts only run when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert categoryServiceProvider != null;
    this.categoryServiceProvider = categoryServiceProvider;
    assert productServiceProvider != null;
    this.productServiceProvider = productServiceProvider;
  }

  @Override
  public PickerProductPresenter get() {  
    // The injector receives the new instance, which is then returned; the presenter is thus bound
    // to its view before any caller gets it.
    return MembersInjectors.injectMembers(
        membersInjector,
        new PickerProductPresenter(
            viewProvider.get(), categoryServiceProvider.get(), productServiceProvider.get()));
  }

  public static Factory<PickerProductPresenter> create(
      MembersInjector<PickerProductPresenter> membersInjector,
      Provider<PickerProductContract.View> viewProvider,
      Provider<CategoryService> categoryServiceProvider,
      Provider<ProductService> productServiceProvider) {  
    return new PickerProductPresenter_Factory(
        membersInjector, viewProvider, categoryServiceProvider, productServiceProvider);
  }
}
