package com.norrilor.ccb.ui.personal.shop.shelves.discount;

import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.http.ccb.StreetService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds a new presenter on every get() call; member injection then binds it to its view.
 */
public final class DiscountSettingsPresenterImpl_Factory implements Factory<DiscountSettingsPresenterImpl> {
  private final MembersInjector<DiscountSettingsPresenterImpl> membersInjector;
  private final Provider<DiscountSettingsContract.DiscountSettingsView> viewProvider;
  private final Provider<StreetService> streetServiceProvider;
  private final Provider<SellerEntity> sellerProvider;

  public DiscountSettingsPresenterImpl_Factory(
      MembersInjector<DiscountSettingsPresenterImpl> membersInjector,
      Provider<DiscountSettingsContract.DiscountSettingsView> viewProvider,
      Provider<StreetService> streetServiceProvider,
      Provider<SellerEntity> sellerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert streetServiceProvider != null;
    this.streetServiceProvider = streetServiceProvider;
    assert sellerProvider != null;
    this.sellerProvider = sellerProvider;
  }

  @Override
  public DiscountSettingsPresenterImpl get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new DiscountSettingsPresenterImpl(viewProvider.get(), streetServiceProvider.get(), sellerProvider.get()));
  }

  public static Factory<DiscountSettingsPresenterImpl> create(
      MembersInjector<DiscountSettingsPresenterImpl> membersInjector,
      Provider<DiscountSettingsContract.DiscountSettingsView> viewProvider,
      Provider<StreetService> streetServiceProvider,
      Provider<SellerEntity> sellerProvider) {
    return new DiscountSettingsPresenterImpl_Factory(
        membersInjector, viewProvider, streetServiceProvider, sellerProvider);
  }
}
