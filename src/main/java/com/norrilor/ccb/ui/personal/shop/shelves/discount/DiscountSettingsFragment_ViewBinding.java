/*
 * ButterKnife view binding for DiscountSettingsFragment: the constructor finds the fragment's two
 * EditTexts and two TextViews in the inflated root and routes focus changes of the discount field
 * to onEditTextFocusChange. unbind reverses all of this once.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.discount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class DiscountSettingsFragment_ViewBinding implements Unbinder {
  private DiscountSettingsFragment target;

  private View shopDiscountEtView;

  @UiThread
  public DiscountSettingsFragment_ViewBinding(final DiscountSettingsFragment target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, fails here with a message naming the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.shop_discount_et, "field 'shopDiscountEt' and method 'onEditTextFocusChange'");
    target.shopDiscountEt = Utils.castView(view, R.id.shop_discount_et, "field 'shopDiscountEt'", EditText.class);
    // Kept so unbind can remove the focus listener after the fragment's field has been cleared.
    shopDiscountEtView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onEditTextFocusChange(p0, p1);
      }
    });
    target.shopDiscountDescEt = Utils.findRequiredViewAsType(source, R.id.shop_discount_desc_et, "field 'shopDiscountDescEt'", EditText.class);
    target.shopDiscountPrefixTv = Utils.findRequiredViewAsType(source, R.id.shop_discount_prefix_tv, "field 'shopDiscountPrefixTv'", TextView.class);
    target.shopDiscountSuffixTv = Utils.findRequiredViewAsType(source, R.id.shop_discount_suffix_tv, "field 'shopDiscountSuffixTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountSettingsFragment target = this.target;
    // A second unbind call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopDiscountEt = null;
    target.shopDiscountDescEt = null;
    target.shopDiscountPrefixTv = null;
    target.shopDiscountSuffixTv = null;

    // Removing the listener stops the view from calling back into a fragment whose bindings are
    // gone.
    shopDiscountEtView.setOnFocusChangeListener(null);
    shopDiscountEtView = null;
  }
}
