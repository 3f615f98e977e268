/*
 * Fills the activity's presenter field from the given provider. Each injectMembers call asks the
 * provider again, which in this graph builds a new presenter; a null activity throws
 * NullPointerException.
 */
package com.norrilor.ccb.ui.personal.shop.goods.edit_goods_spec;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditGoodsSpecMembersInjector
    implements MembersInjector<EditGoodsSpecActity> {
  private final Provider<EditGoodsSpecPresenter> presenterProvider;

  public EditGoodsSpecMembersInjector(Provider<EditGoodsSpecPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditGoodsSpecActity> create(
      Provider<EditGoodsSpecPresenter> presenterProvider) {
    return new EditGoodsSpecMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EditGoodsSpecActity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so it must stay non-private and remain in this package.
    instance.presenter = presenterProvider.get();
  }
}
