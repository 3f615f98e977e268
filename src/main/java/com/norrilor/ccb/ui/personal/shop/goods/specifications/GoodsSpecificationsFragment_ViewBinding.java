/*
 * Binds the fragment's views by id and sends clicks on the specifications button to its onClick
 * through a debouncing listener. unbind releases these bindings.
 */
package com.norrilor.ccb.ui.personal.shop.goods.specifications;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class GoodsSpecificationsFragment_ViewBinding implements Unbinder {
  private GoodsSpecificationsFragment target;

  private View specificationsBtnView;

  @UiThread
  public GoodsSpecificationsFragment_ViewBinding(final GoodsSpecificationsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing, so every bound id
    // must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.specifications_btn, "field 'specificationsBtn' and method 'onClick'");
    target.specificationsBtn = Utils.castView(view, R.id.specifications_btn, "field 'specificationsBtn'", Button.class);
    specificationsBtnView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", RelativeLayout.class);
    target.goodsSpecsLl = Utils.findRequiredViewAsType(source, R.id.goods_specs_ll, "field 'goodsSpecsLl'", LinearLayout.class);
    target.emptySpecsTv = Utils.findRequiredViewAsType(source, R.id.empty_specs_tv, "field 'emptySpecsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSpecificationsFragment target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specificationsBtn = null;
    target.bottomView = null;
    target.goodsSpecsLl = null;
    target.emptySpecsTv = null;

    // Removing the listener stops clicks from reaching a fragment whose views have been released.
    specificationsBtnView.setOnClickListener(null);
    specificationsBtnView = null;
  }
}
