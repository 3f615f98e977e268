/*
 * Binds the views of AllSellerProductActivity's inflated layout to the activity's fields, and
 * sends clicks on three of those views to the activity's onViewClicked. The constructor looks up
 * every id as a required view, casts it to the field's type and assigns it. For the three
 * clickable views it also keeps the view in a field of this binding, so that unbind can detach the
 * listeners later. unbind may run only once per binding: it nulls the activity's fields and the
 * listeners, and a second call throws.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.all_seller_product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AllSellerProductActivity_ViewBinding implements Unbinder {
  private AllSellerProductActivity target;

  /**
   * These hold the exact view instances that received listeners, because unbind has to reach them
   * after the activity's fields are already nulled.
   */
  private View closeAccountView;
  private View consultView;
  private View shoppingCarView;

  @UiThread
  public AllSellerProductActivity_ViewBinding(AllSellerProductActivity target, View view) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTotalPrices = Utils.findRequiredViewAsType(view, R.id.tv_total_prices, "field 'tvTotalPrices'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(view, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvGoodsCountOfShop = Utils.findRequiredViewAsType(view, R.id.tv_goods_count_of_shop, "field 'tvGoodsCountOfShop'", TextView.class);
    // The view is looked up once as a plain View so that one instance is both cast into the field
    // and given the listener; a missing id fails here, and the message names both the field and
    // the method.
    View view2 = Utils.findRequiredView(view, R.id.tv_close_account, "field 'tvCloseAccount' and method 'onViewClicked'");
    target.tvCloseAccount = Utils.castView(view2, R.id.tv_close_account, "field 'tvCloseAccount'", TextView.class);
    closeAccountView = view2;
    // Every click goes to the same onViewClicked, so that method has to tell the three sources
    // apart by view id; the debouncing listener drops a click that follows another too quickly.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view1 = Utils.findRequiredView(view, R.id.tv_consult, "field 'tvConsult' and method 'onViewClicked'");
    target.tvConsult = Utils.castView(view1, R.id.tv_consult, "field 'tvConsult'", TextView.class);
    consultView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFunctionBtnLayout = Utils.findRequiredViewAsType(view, R.id.ll_function_btn_layout, "field 'llFunctionBtnLayout'", LinearLayout.class);
    target.llFunctionLayout = Utils.findRequiredViewAsType(view, R.id.ll_function_layout, "field 'llFunctionLayout'", LinearLayout.class);
    target.magicIndicatorTabs = Utils.findRequiredViewAsType(view, R.id.magic_indicator_tabs, "field 'magicIndicatorTabs'", MagicIndicator.class);
    target.vpProduct = Utils.findRequiredViewAsType(view, R.id.vp_product, "field 'vpProduct'", ViewPager.class);
    target.ivShoppingCar = Utils.findRequiredViewAsType(view, R.id.iv_shopping_car, "field 'ivShoppingCar'", RatioImageView.class);
    // The shopping-car layout is the click target, while the image inside it, ivShoppingCar, is
    // bound above only as a field.
    View view21 = Utils.findRequiredView(view, R.id.rl_shopping_car, "field 'rlShoppingCar' and method 'onViewClicked'");
    target.rlShoppingCar = Utils.castView(view21, R.id.rl_shopping_car, "field 'rlShoppingCar'", RelativeLayout.class);
    shoppingCarView = view21;
    view21.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local and cleared first, so a repeated call hits the null check
    // instead of nulling an activity twice.
    AllSellerProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTotalPrices = null;
    target.tvUnit = null;
    target.tvGoodsCountOfShop = null;
    target.tvCloseAccount = null;
    target.tvConsult = null;
    target.llFunctionBtnLayout = null;
    target.llFunctionLayout = null;
    target.magicIndicatorTabs = null;
    target.vpProduct = null;
    target.ivShoppingCar = null;
    target.rlShoppingCar = null;

    // Each anonymous listener captures the activity, so removing it stops the views from keeping
    // the activity reachable after unbind.
    closeAccountView.setOnClickListener(null);
    closeAccountView = null;
    consultView.setOnClickListener(null);
    consultView = null;
    shoppingCarView.setOnClickListener(null);
    shoppingCarView = null;
  }
}
