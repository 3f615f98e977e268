/*
 * Builds OffShelvesPresenterImpl instances. Each get() takes the view, both product services, the
 * category and the editable flag from their providers and constructs a new presenter. It then runs
 * the members injector on it, which for this class calls bindView(). Every call therefore returns
 * a fresh presenter already attached to its view, and the providers are queried again each time.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.offshelves;

import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.http.ccb.ProductService;
import com.norrilor.ccb.http.ccb.SampleProductService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class OffShelvesPresenterImpl_Factory implements Factory<OffShelvesPresenterImpl> {
  private final MembersInjector<OffShelvesPresenterImpl> membersInjector;
  private final Provider<OffShelvesContract.View> viewProvider;
  private final Provider<SampleProductService> sampleProductServiceProvider;
  private final Provider<ProductService> productServiceProvider;
  private final Provider<CategoryEntity> categoryProvider;
  private final Provider<Boolean> editableProvider;

  public OffShelvesPresenterImpl_Factory(
      MembersInjector<OffShelvesPresenterImpl> membersInjector,
      Provider<OffShelvesContract.View> viewProvider,
      Provider<SampleProductService> sampleProductServiceProvider,
      Provider<ProductService> productServiceProvider,
      Provider<CategoryEntity> categoryProvider,
      Provider<Boolean> editableProvider) {
    // These asserts act only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert sampleProductServiceProvider != null;
    this.sampleProductServiceProvider = sampleProductServiceProvider;
    assert productServiceProvider != null;
    this.productServiceProvider = productServiceProvider;
    assert categoryProvider != null;
    this.categoryProvider = categoryProvider;
    assert editableProvider != null;
    this.editableProvider = editableProvider;
  }

  @Override
  public OffShelvesPresenterImpl get() {
    // injectMembers returns the same instance after injecting, so the caller gets the presenter
    // with bindView() already applied.
    return MembersInjectors.injectMembers(
        membersInjector,
        new OffShelvesPresenterImpl(
            viewProvider.get(),
            sampleProductServiceProvider.get(),
            productServiceProvider.get(),
            categoryProvider.get(),
            editableProvider.get()));
  }

  /**
   * Same as the constructor, with the same six arguments in the same order.
   */
  public static Factory<OffShelvesPresenterImpl> create(
      MembersInjector<OffShelvesPresenterImpl> membersInjector,
      Provider<OffShelvesContract.View> viewProvider,
      Provider<SampleProductService> sampleProductServiceProvider,
      Provider<ProductService> productServiceProvider,
      Provider<CategoryEntity> categoryProvider,
      Provider<Boolean> editableProvider) {
    return new OffShelvesPresenterImpl_Factory(
        membersInjector,
        viewProvider,
        sampleProductServiceProvider,
        productServiceProvider,
        categoryProvider,
        editableProvider);
  }
}
