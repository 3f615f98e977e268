/*
 * Looks up each widget of a GoodsDetailActivity layout by resource id and stores it in the
 * matching activity field, with no click listeners attached. The constructor binds every field in
 * one pass against the given root view. It throws if any id is missing or any widget has the wrong
 * type. unbind nulls the same fields and may run only once.
 */
package com.norrilor.ccb.ui.home_detail.goods_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. unbind nulls it, and that null marks the binding as already
   * cleared.
   */
  private GoodsDetailActivity target;

  /**
   * Call on the main thread with source as the inflated layout's root. Each lookup throws on a
   * missing id, so every field is non-null when this returns.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view and casts it in one step, and it throws if the view is
    // absent or not a TextView.
    target.tvTotalPrices = Utils.findRequiredViewAsType(source, R.id.tv_total_prices, "field 'tvTotalPrices'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvGoodsCountOfShop = Utils.findRequiredViewAsType(source, R.id.tv_goods_count_of_shop, "field 'tvGoodsCountOfShop'", TextView.class);
    target.tvCloseAccount = Utils.findRequiredViewAsType(source, R.id.tv_close_account, "field 'tvCloseAccount'", TextView.class);
    target.tvConsult = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'tvConsult'", TextView.class);
    target.llFunctionLayout = Utils.findRequiredViewAsType(source, R.id.ll_function_layout, "field 'llFunctionLayout'", LinearLayout.class);
    target.rivGoods = Utils.findRequiredViewAsType(source, R.id.riv_goods, "field 'rivGoods'", RatioImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsOperation = Utils.findRequiredViewAsType(source, R.id.tv_goods_operation, "field 'tvGoodsOperation'", TextView.class);
    target.tvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'tvPriceUnit'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsUnit = Utils.findRequiredViewAsType(source, R.id.tv_goods_unit, "field 'tvGoodsUnit'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.ivMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.llCommentList = Utils.findRequiredViewAsType(source, R.id.ll_comment_list, "field 'llCommentList'", LinearLayout.class);
    target.tvLookAll = Utils.findRequiredViewAsType(source, R.id.tv_look_all, "field 'tvLookAll'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.ivShoppingCar = Utils.findRequiredViewAsType(source, R.id.iv_shopping_car, "field 'ivShoppingCar'", ImageView.class);
    target.rlShoppingCar = Utils.findRequiredViewAsType(source, R.id.rl_shopping_car, "field 'rlShoppingCar'", RelativeLayout.class);
    target.llPriceLayout = Utils.findRequiredViewAsType(source, R.id.ll_price_layout, "field 'llPriceLayout'", LinearLayout.class);
    // Bound untyped, so ivVideoStart is held as a plain View. The same holds for tv1 below.
    target.ivVideoStart = Utils.findRequiredView(source, R.id.iv_video_start, "field 'ivVideoStart'");
    target.llFunctionBtnLayout = Utils.findRequiredViewAsType(source, R.id.ll_function_btn_layout, "field 'llFunctionBtnLayout'", LinearLayout.class);
    target.tvGoodsDescribe = Utils.findRequiredViewAsType(source, R.id.tv_goods_describe, "field 'tvGoodsDescribe'", TextView.class);
    target.tv1 = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    // The loading text, background and progress bar are bound as plain fields here; rlLoadBg gets
    // no click handler.
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tvLoad'", TextView.class);
    target.rlLoadBg = Utils.findRequiredViewAsType(source, R.id.rl_load_bg, "field 'rlLoadBg'", RelativeLayout.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Held in a local so the field can be cleared first while the activity's fields are still
    // reachable.
    GoodsDetailActivity target = this.target;
    // A repeated unbind throws rather than passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before the field assignments so that any later call fails the check above.
    this.target = null;
    // Once these run, any read of a bound field in the activity returns null, so the activity must
    // not use them after unbinding.
    target.tvTotalPrices = null;
    target.tvUnit = null;
    target.tvGoodsCountOfShop = null;
    target.tvCloseAccount = null;
    target.tvConsult = null;
    target.llFunctionLayout = null;
    target.rivGoods = null;
    target.tvGoodsName = null;
    target.tvGoodsOperation = null;
    target.tvPriceUnit = null;
    target.tvGoodsPrice = null;
    target.tvGoodsUnit = null;
    target.tvDiscount = null;
    target.ivMinus = null;
    target.tvGoodsCount = null;
    target.ivAdd = null;
    target.tvCommentCount = null;
    target.llCommentList = null;
    target.tvLookAll = null;
    target.llComment = null;
    target.ivShoppingCar = null;
    target.rlShoppingCar = null;
    target.llPriceLayout = null;
    target.ivVideoStart = null;
    target.llFunctionBtnLayout = null;
    target.tvGoodsDescribe = null;
    target.tv1 = null;
    target.tvLoad = null;
    target.rlLoadBg = null;
    target.loadingProgress = null;
  }
}
