/*
 * Binds GoodsSaleFragment's view fields to the views in the inflated layout and routes clicks on
 * four of them to its onClick. unbind reverses this: it clears the fields and detaches the
 * listeners, and it can run once per binding.
 */
package com.norrilor.ccb.ui.personal.shop.goods.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GoodsSaleFragment_ViewBinding implements Unbinder {
  private GoodsSaleFragment target;

  /**
   * The four clickable views are kept so unbind can detach their listeners after the fragment's
   * fields are cleared.
   */
  private View addGoodsAreaView;

  private View offShelvesGoodsView;

  private View editGoodsAreaView;

  private View shelvesGoodsView;

  /**
   * Each findRequired lookup fails with an IllegalStateException that uses the given description
   * if the id is missing from the layout or the view has the wrong type.
   */
  @UiThread
  public GoodsSaleFragment_ViewBinding(final GoodsSaleFragment target, View source) {
    this.target = target;

    View view;
    target.indicatorTabs = Utils.findRequiredViewAsType(source, R.id.indicator_tabs, "field 'indicatorTabs'", MagicIndicator.class);
    target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'indicatorLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.add_goods_area_tv, "field 'addGoodsAreaTv' and method 'onClick'");
    target.addGoodsAreaTv = Utils.castView(view, R.id.add_goods_area_tv, "field 'addGoodsAreaTv'", TextView.class);
    addGoodsAreaView = view;
    // The debouncing listener drops a click that arrives while a previous one is still pending;
    // all four buttons go to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.dividingLineView = Utils.findRequiredView(source, R.id.dividing_line_view, "field 'dividingLineView'");
    target.dataVp = Utils.findRequiredViewAsType(source, R.id.data_vp, "field 'dataVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.off_shelves_goods_tv, "field 'offShelvesGoodsTv' and method 'onClick'");
    target.offShelvesGoodsTv = Utils.castView(view, R.id.off_shelves_goods_tv, "field 'offShelvesGoodsTv'", TextView.class);
    offShelvesGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_goods_area_tv, "field 'editGoodsAreaTv' and method 'onClick'");
    target.editGoodsAreaTv = Utils.castView(view, R.id.edit_goods_area_tv, "field 'editGoodsAreaTv'", TextView.class);
    editGoodsAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shelves_goods_tv, "field 'shelvesGoodsTv' and method 'onClick'");
    target.shelvesGoodsTv = Utils.castView(view, R.id.shelves_goods_tv, "field 'shelvesGoodsTv'", TextView.class);
    shelvesGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSaleFragment target = this.target;
    // A second unbind throws; target is cleared first so the binding no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorTabs = null;
    target.indicatorLayout = null;
    target.addGoodsAreaTv = null;
    target.dividingLineView = null;
    target.dataVp = null;
    target.offShelvesGoodsTv = null;
    target.editGoodsAreaTv = null;
    target.shelvesGoodsTv = null;
    target.bottomLayout = null;

    // The listeners capture the fragment, so they are removed to stop the views from calling into
    // it after unbinding.
    addGoodsAreaView.setOnClickListener(null);
    addGoodsAreaView = null;
    offShelvesGoodsView.setOnClickListener(null);
    offShelvesGoodsView = null;
    editGoodsAreaView.setOnClickListener(null);
    editGoodsAreaView = null;
    shelvesGoodsView.setOnClickListener(null);
    shelvesGoodsView = null;
  }
}
