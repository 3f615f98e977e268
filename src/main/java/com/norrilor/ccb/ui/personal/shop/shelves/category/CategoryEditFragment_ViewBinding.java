/*
 * Wires the fragment's @BindView fields and its click handler to views found in the inflated
 * layout, and later undoes that wiring. The constructor looks up each id in source and assigns the
 * view straight into the fragment's package-private fields. unbind, which the fragment calls from
 * onDestroyView, clears those fields and the one click listener, so the fragment no longer holds
 * the destroyed views.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class CategoryEditFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which is how a second unbind is detected.
   */
  private CategoryEditFragment target;

  /**
   * Kept so that unbind can remove the click listener set on the time row.
   */
  private View panicBuyingTimeView;

  @UiThread
  public CategoryEditFragment_ViewBinding(final CategoryEditFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException when the id is missing or the view has another
    // type, and the message names the field.
    target.shelvesCategoryEt = Utils.findRequiredViewAsType(source, R.id.shelves_category_et, "field 'shelvesCategoryEt'", EditText.class);
    target.typeSingleRdo = Utils.findRequiredViewAsType(source, R.id.type_single_rdo, "field 'typeSingleRdo'", RadioButton.class);
    target.typeDoubleRdo = Utils.findRequiredViewAsType(source, R.id.type_double_rdo, "field 'typeDoubleRdo'", RadioButton.class);
    target.typeListRdo = Utils.findRequiredViewAsType(source, R.id.type_list_rdo, "field 'typeListRdo'", RadioButton.class);
    target.typeImgAndTextRdo = Utils.findRequiredViewAsType(source, R.id.type_img_and_text_rdo, "field 'typeImgAndTextRdo'", RadioButton.class);
    target.typeVideoRdo = Utils.findRequiredViewAsType(source, R.id.type_video_rdo, "field 'typeVideoRdo'", RadioButton.class);
    target.showTypeSwitchRg = Utils.findRequiredViewAsType(source, R.id.show_type_switch_rg, "field 'showTypeSwitchRg'", RadioGroup.class);
    target.productContainer = Utils.findRequiredViewAsType(source, R.id.product_container, "field 'productContainer'", LinearLayout.class);
    target.panicBuyingMembersEt = Utils.findRequiredViewAsType(source, R.id.panic_buying_members_et, "field 'panicBuyingMembersEt'", EditText.class);
    target.weekMondayCb = Utils.findRequiredViewAsType(source, R.id.week_monday_cb, "field 'weekMondayCb'", CheckBox.class);
    target.weekTuesdayCb = Utils.findRequiredViewAsType(source, R.id.week_tuesday_cb, "field 'weekTuesdayCb'", CheckBox.class);
    target.weekWednesdayCb = Utils.findRequiredViewAsType(source, R.id.week_wednesday_cb, "field 'weekWednesdayCb'", CheckBox.class);
    target.weekThursdayCb = Utils.findRequiredViewAsType(source, R.id.week_thursday_cb, "field 'weekThursdayCb'", CheckBox.class);
    target.weekFridayCb = Utils.findRequiredViewAsType(source, R.id.week_friday_cb, "field 'weekFridayCb'", CheckBox.class);
    target.weekSaturdayCb = Utils.findRequiredViewAsType(source, R.id.week_saturday_cb, "field 'weekSaturdayCb'", CheckBox.class);
    target.weekSundayCb = Utils.findRequiredViewAsType(source, R.id.week_sunday_cb, "field 'weekSundayCb'", CheckBox.class);
    target.specialZoneLay = Utils.findRequiredViewAsType(source, R.id.special_zone_lay, "field 'specialZoneLay'", LinearLayout.class);
    target.panicBuyingTimeTv = Utils.findRequiredViewAsType(source, R.id.panic_buying_time_tv, "field 'panicBuyingTimeTv'", TextView.class);
    // The time row is fetched once and serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.panic_buying_time_lay, "field 'panicBuyingTimeLay' and method 'onClick'");
    target.panicBuyingTimeLay = Utils.castView(view, R.id.panic_buying_time_lay, "field 'panicBuyingTimeLay'", LinearLayout.class);
    panicBuyingTimeView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has
    // handled the previous one, then forwards the click to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goodsAreaNameLay = Utils.findRequiredViewAsType(source, R.id.goods_area_name_lay, "field 'goodsAreaNameLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryEditFragment target = this.target;
    // A second unbind throws, so the fragment must call it exactly once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shelvesCategoryEt = null;
    target.typeSingleRdo = null;
    target.typeDoubleRdo = null;
    target.typeListRdo = null;
    target.typeImgAndTextRdo = null;
    target.typeVideoRdo = null;
    target.showTypeSwitchRg = null;
    target.productContainer = null;
    target.panicBuyingMembersEt = null;
    target.weekMondayCb = null;
    target.weekTuesdayCb = null;
    target.weekWednesdayCb = null;
    target.weekThursdayCb = null;
    target.weekFridayCb = null;
    target.weekSaturdayCb = null;
    target.weekSundayCb = null;
    target.specialZoneLay = null;
    target.panicBuyingTimeTv = null;
    target.panicBuyingTimeLay = null;
    target.goodsAreaNameLay = null;

    // Clearing the listener removes the view's reference back to the fragment through the
    // anonymous click handler.
    panicBuyingTimeView.setOnClickListener(null);
    panicBuyingTimeView = null;
  }
}
