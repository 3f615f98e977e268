/*
 * Builds a ShopEditPresenter for dependency injection. get() takes one value from each provider,
 * passes them to the constructor in the constructor's parameter order, and then runs the members
 * injector on the new instance. With ShopEditPresenterMembersInjector that last step calls
 * bindView, so the returned presenter is already linked to its view. Each get() call builds a new
 * presenter.
 */
package com.norrilor.ccb.ui.personal.shop.create_edit;

import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.ccb.SystemProductService;
import com.norrilor.ccb.http.upload.UploadService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ShopEditPresenterFactory implements Factory<ShopEditPresenter> {
  /**
   * Runs after construction; this is what triggers bindView.
   */
  private final MembersInjector<ShopEditPresenter> membersInjector;

  private final Provider<ShopEditContract.ShopEditView> viewProvider;

  private final Provider<StreetService> streetServiceProvider;

  private final Provider<UploadService> uploadServiceProvider;

  private final Provider<CategoryService> categoryServiceProvider;

  private final Provider<SellerEntity> sellerProvider;

  private final Provider<SystemProductService> systemProductServiceProvider;

  private final Provider<OrderService> orderServiceProvider;

  private final Provider<PayService> payServiceProvider;

  public ShopEditPresenterFactory(
      MembersInjector<ShopEditPresenter> membersInjector,
      Provider<ShopEditContract.ShopEditView> viewProvider,
      Provider<StreetService> streetServiceProvider,
      Provider<UploadService> uploadServiceProvider,
      Provider<CategoryService> categoryServiceProvider,
      Provider<SellerEntity> sellerProvider,
      Provider<SystemProductService> systemProductServiceProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<PayService> payServiceProvider) {
    // Java assert only checks when assertions are enabled at runtime; otherwise a null provider is
    // stored and fails later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert streetServiceProvider != null;
    this.streetServiceProvider = streetServiceProvider;
    assert uploadServiceProvider != null;
    this.uploadServiceProvider = uploadServiceProvider;
    assert categoryServiceProvider != null;
    this.categoryServiceProvider = categoryServiceProvider;
    assert sellerProvider != null;
    this.sellerProvider = sellerProvider;
    assert systemProductServiceProvider != null;
    this.systemProductServiceProvider = systemProductServiceProvider;
    assert orderServiceProvider != null;
    this.orderServiceProvider = orderServiceProvider;
    assert payServiceProvider != null;
    this.payServiceProvider = payServiceProvider;
  }

  @Override
  public ShopEditPresenter get() {
    // Construction must come before member injection: bindView reads the view field, which only
    // the constructor sets. injectMembers returns the same instance after injecting it.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ShopEditPresenter(
            viewProvider.get(),
            streetServiceProvider.get(),
            uploadServiceProvider.get(),
            categoryServiceProvider.get(),
            sellerProvider.get(),
            systemProductServiceProvider.get(),
            orderServiceProvider.get(),
            payServiceProvider.get()));
  }

  /**
   * Static entry point that takes the same arguments as the constructor and simply forwards them.
   */
  public static Factory<ShopEditPresenter> create(
      MembersInjector<ShopEditPresenter> membersInjector,
      Provider<ShopEditContract.ShopEditView> viewProvider,
      Provider<StreetService> streetServiceProvider,
      Provider<UploadService> uploadServiceProvider,
      Provider<CategoryService> categoryServiceProvider,
      Provider<SellerEntity> sellerProvider,
      Provider<SystemProductService> systemProductServiceProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<PayService> payServiceProvider) {
    return new ShopEditPresenterFactory(membersInjector, viewProvider, streetServiceProvider, uploadServiceProvider, categoryServiceProvider, sellerProvider, systemProductServiceProvider, orderServiceProvider, payServiceProvider);
  }
}
