/*
 * Binds views from a layout into GoodsDetailFragment fields and routes their events back to the
 * fragment. The constructor looks up each required view by id, casts it, and stores it on the
 * target. Seven of those views also get a listener. The three edit fields forward focus changes to
 * onEditTextFocusChange, and four clickable views forward taps to onClick through a debouncing
 * listener. These seven views are kept on this object so that unbind can detach their listeners
 * after clearing every target field; unbind works once per binding.
 */
package com.norrilor.ccb.ui.personal.shop.goods.detail_1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class GoodsDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how a second unbind is detected.
   */
  private GoodsDetailFragment target;

  /**
   * This and the six fields below hold each view that got a listener, typed as plain View, so
   * unbind can remove the listener after the target's typed fields are nulled.
   */
  private View goodsNameEtView;

  private View goodsUnitEtView;

  private View originalPriceTvView;

  private View bargainPriceTvView;

  private View goodsStockEtView;

  private View goodsCategoryLlView;

  private View specificationsLlView;

  /**
   * Must run on the UI thread. A missing id makes findRequiredView or findRequiredViewAsType
   * throw, so the layout must contain all sixteen bound views.
   */
  @UiThread
  public GoodsDetailFragment_ViewBinding(final GoodsDetailFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a failed lookup reports everything
    // that needed this view.
    view = Utils.findRequiredView(source, R.id.goods_name_et, "field 'goodsNameEt' and method 'onEditTextFocusChange'");
    target.goodsNameEt = Utils.castView(view, R.id.goods_name_et, "field 'goodsNameEt'", EditText.class);
    goodsNameEtView = view;
    // Focus gained and focus lost are both forwarded; the hasFocus argument tells them apart, and
    // v tells the three fields apart.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onEditTextFocusChange(v,hasFocus);
      }
    });
    // Views without a listener are found and cast in one step and are not kept here, because
    // unbind only has to null the target field.
    target.goodsCategoryTv = Utils.findRequiredViewAsType(source, R.id.goods_category_tv, "field 'goodsCategoryTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goods_unit_et, "field 'goodsUnitEt' and method 'onEditTextFocusChange'");
    target.goodsUnitEt = Utils.castView(view, R.id.goods_unit_et, "field 'goodsUnitEt'", EditText.class);
    goodsUnitEtView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onEditTextFocusChange(v,hasFocus);
      }
    });
    // The price text is a click target rather than an edit field, so it is bound to onClick
    // instead of the focus handler.
    view = Utils.findRequiredView(source, R.id.original_price_tv, "field 'originalPriceTv' and method 'onClick'");
    target.originalPriceTv = Utils.castView(view, R.id.original_price_tv, "field 'originalPriceTv'", TextView.class);
    originalPriceTvView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks; the clicked view is passed on so
    // that one onClick serves all four click targets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.originalPriceView = Utils.findRequiredViewAsType(source, R.id.original_price_view, "field 'originalPriceView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bargain_price_tv, "field 'bargainPriceTv' and method 'onClick'");
    target.bargainPriceTv = Utils.castView(view, R.id.bargain_price_tv, "field 'bargainPriceTv'", TextView.class);
    bargainPriceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bargainPriceView = Utils.findRequiredViewAsType(source, R.id.bargain_price_view, "field 'bargainPriceView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.goods_stock_et, "field 'goodsStockEt' and method 'onEditTextFocusChange'");
    target.goodsStockEt = Utils.castView(view, R.id.goods_stock_et, "field 'goodsStockEt'", EditText.class);
    goodsStockEtView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onEditTextFocusChange(v,hasFocus);
      }
    });
    // The photo list, description, arrow icons, tip text and specifications text are bound with no
    // event handler.
    target.goodsPhotosRv = Utils.findRequiredViewAsType(source, R.id.goods_photos_rv, "field 'goodsPhotosRv'", RecyclerView.class);
    target.goodsDescribeEt = Utils.findRequiredViewAsType(source, R.id.goods_describe_et, "field 'goodsDescribeEt'", EditText.class);
    target.goodsCategoryArrowIv = Utils.findRequiredViewAsType(source, R.id.goods_category_arrow_iv, "field 'goodsCategoryArrowIv'", ImageView.class);
    target.dragPhotoTipTv = Utils.findRequiredViewAsType(source, R.id.drag_photo_tip_tv, "field 'dragPhotoTipTv'", TextView.class);
    target.specificationsTv = Utils.findRequiredViewAsType(source, R.id.specifications_tv, "field 'specificationsTv'", TextView.class);
    target.goodsSpecificationsTvArrowIv = Utils.findRequiredViewAsType(source, R.id.goods_specifications_tv_arrow_iv, "field 'goodsSpecificationsTvArrowIv'", ImageView.class);
    // The category and specifications rows are clickable as whole LinearLayouts, sharing the same
    // onClick as the two price texts.
    view = Utils.findRequiredView(source, R.id.goods_category_ll, "field 'goodsCategoryLl' and method 'onClick'");
    target.goodsCategoryLl = Utils.castView(view, R.id.goods_category_ll, "field 'goodsCategoryLl'", LinearLayout.class);
    goodsCategoryLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.specifications_ll, "field 'specificationsLl' and method 'onClick'");
    target.specificationsLl = Utils.castView(view, R.id.specifications_ll, "field 'specificationsLl'", LinearLayout.class);
    specificationsLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailFragment target = this.target;
    // A second call throws here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other work, so any later unbind fails at the check above.
    this.target = null;

    // Every field the constructor set on the target is nulled, so the fragment keeps no references
    // to the unbound views.
    target.goodsNameEt = null;
    target.goodsCategoryTv = null;
    target.goodsUnitEt = null;
    target.originalPriceTv = null;
    target.originalPriceView = null;
    target.bargainPriceTv = null;
    target.bargainPriceView = null;
    target.goodsStockEt = null;
    target.goodsPhotosRv = null;
    target.goodsDescribeEt = null;
    target.goodsCategoryArrowIv = null;
    target.dragPhotoTipTv = null;
    target.specificationsTv = null;
    target.goodsSpecificationsTvArrowIv = null;
    target.goodsCategoryLl = null;
    target.specificationsLl = null;

    // Each anonymous listener captured the target, so removing it stops the view from reaching the
    // fragment after unbinding.
    goodsNameEtView.setOnFocusChangeListener(null);
    goodsNameEtView = null;
    goodsUnitEtView.setOnFocusChangeListener(null);
    goodsUnitEtView = null;
    originalPriceTvView.setOnClickListener(null);
    originalPriceTvView = null;
    bargainPriceTvView.setOnClickListener(null);
    bargainPriceTvView = null;
    goodsStockEtView.setOnFocusChangeListener(null);
    goodsStockEtView = null;
    goodsCategoryLlView.setOnClickListener(null);
    goodsCategoryLlView = null;
    specificationsLlView.setOnClickListener(null);
    specificationsLlView = null;
  }
}
