/*
 * Makes a new MyLovePresenter on each get from the current view and LoveProfitService providers.
 * It then passes the presenter through the members injector, so attachToView runs before it is
 * returned. DaggerMyLoveComponent creates one such factory and hands it to the activity injector.
 */
package com.norrilor.ccb.ui.commonweal.my.love;

import com.norrilor.ccb.http.ccb.LoveProfitService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyLovePresenter_Factory implements Factory<MyLovePresenter> {
  private final MembersInjector<MyLovePresenter> myLovePresenterMembersInjector;

  private final Provider<MyLoveContract.View> viewProvider;

  private final Provider<LoveProfitService> profitServiceProvider;

  public MyLovePresenter_Factory(
      MembersInjector<MyLovePresenter> myLovePresenterMembersInjector,
      Provider<MyLoveContract.View> viewProvider,
      Provider<LoveProfitService> profitServiceProvider) {
    // These asserts run only with assertions enabled, so a null dependency otherwise shows up on
    // the first get.
    assert myLovePresenterMembersInjector != null;
    this.myLovePresenterMembersInjector = myLovePresenterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert profitServiceProvider != null;
    this.profitServiceProvider = profitServiceProvider;
  }

  @Override
  public MyLovePresenter get() {
    // The injector returns the same instance it received.
    return MembersInjectors.injectMembers(
        myLovePresenterMembersInjector,
        new MyLovePresenter(viewProvider.get(), profitServiceProvider.get()));
  }

  public static Factory<MyLovePresenter> create(
      MembersInjector<MyLovePresenter> myLovePresenterMembersInjector,
      Provider<MyLoveContract.View> viewProvider,
      Provider<LoveProfitService> profitServiceProvider) {
    return new MyLovePresenter_Factory(
        myLovePresenterMembersInjector, viewProvider, profitServiceProvider);
  }
}
