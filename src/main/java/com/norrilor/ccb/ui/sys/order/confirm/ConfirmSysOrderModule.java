/*
 * Supplies the two values the activity only knows at runtime: the fragment acting as the view and
 * the order taken from the Intent. Both are stored as given and returned unchanged on every
 * request.
 */
package com.norrilor.ccb.ui.sys.order.confirm;

import com.norrilor.ccb.data.bean.ShoppingOrderEntity;

import dagger.Module;
import dagger.Provides;

@Module
public class ConfirmSysOrderModule {
  private ConfirmSysOrderContract.ConfirmSysOrderView view;
  private ShoppingOrderEntity order;

  public ConfirmSysOrderModule(ConfirmSysOrderContract.ConfirmSysOrderView view, ShoppingOrderEntity shoppingOrder) {
    this.view = view;
    this.order = shoppingOrder;
  }

  @Provides
  public ConfirmSysOrderContract.ConfirmSysOrderView provideView() {
    return view;
  }

  @Provides
  public ShoppingOrderEntity provideOrder() {
    return order;
  }
}
