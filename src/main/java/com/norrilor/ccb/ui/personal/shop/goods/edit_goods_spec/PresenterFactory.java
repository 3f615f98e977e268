/*
 * Creates a new EditGoodsSpecPresenter on each get, passing the current view and upload service
 * from their providers. It then runs the presenter members injector on it, so attachView has been
 * called before the presenter is returned.
 */
package com.norrilor.ccb.ui.personal.shop.goods.edit_goods_spec;

import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<EditGoodsSpecPresenter> {
  private final MembersInjector<EditGoodsSpecPresenter> presenterMembersInjector;

  private final Provider<EditGoodsSpecContract.View> viewProvider;

  private final Provider<UploadService> uploadServiceProvider;

  public PresenterFactory(
      MembersInjector<EditGoodsSpecPresenter> presenterMembersInjector,
      Provider<EditGoodsSpecContract.View> viewProvider,
      Provider<UploadService> uploadServiceProvider) {
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert uploadServiceProvider != null;
    this.uploadServiceProvider = uploadServiceProvider;
  }

  @Override
  public EditGoodsSpecPresenter get() {
    // MembersInjectors.injectMembers returns the same instance after injecting it, so construction
    // and view registration fit in one expression.
    return MembersInjectors.injectMembers(
        presenterMembersInjector,
        new EditGoodsSpecPresenter(viewProvider.get(), uploadServiceProvider.get()));
  }

  public static Factory<EditGoodsSpecPresenter> create(
      MembersInjector<EditGoodsSpecPresenter> presenterMembersInjector,
      Provider<EditGoodsSpecContract.View> viewProvider,
      Provider<UploadService> uploadServiceProvider) {
    return new PresenterFactory(
        presenterMembersInjector, viewProvider, uploadServiceProvider);
  }
}
