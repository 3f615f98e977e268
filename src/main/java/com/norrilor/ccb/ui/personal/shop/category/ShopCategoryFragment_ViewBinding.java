/*
 * ButterKnife binding that fills the fragment's view fields from the inflated layout and routes
 * clicks on the first-menu text and the commit button to the fragment's onClick. The constructor
 * looks up every required view, failing with a message naming the field when one is missing or of
 * the wrong type. unbind reverses all of it and may be called only once.
 */
package com.norrilor.ccb.ui.personal.shop.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class ShopCategoryFragment_ViewBinding implements Unbinder {
  private ShopCategoryFragment target;

  /**
   * Kept so unbind can remove the click listener set in the constructor.
   */
  private View firstMenuView;

  private View commitBtnView;

  @UiThread
  public ShopCategoryFragment_ViewBinding(final ShopCategoryFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, 
        "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, 
        "field 'toolbar'", Toolbar.class);
    target.categoryRecycleView = Utils.findRequiredViewAsType(source, R.id.category_recycleView, 
        "field 'categoryRecycleView'", RecyclerView.class);
    // The first menu view is found once and used for both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.first_menu_tv, 
        "field 'firstMenuTv' and method 'onClick'");
    target.firstMenuTv = Utils.castView(view, R.id.first_menu_tv, 
        "field 'firstMenuTv'", TextView.class);
    firstMenuView = view;
    // DebouncingOnClickListener drops repeat clicks arriving in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_btn, 
        "field 'commitBtn' and method 'onClick'");
    target.commitBtn = Utils.castView(view, R.id.commit_btn, 
        "field 'commitBtn'", Button.class);
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.newCategoryEt = Utils.findRequiredViewAsType(source, R.id.new_category_et, 
        "field 'newCategoryEt'", EditText.class);
    target.createCategoryLl = Utils.findRequiredViewAsType(source, R.id.create_category_ll, 
        "field 'createCategoryLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCategoryFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.categoryRecycleView = null;
    target.firstMenuTv = null;
    target.commitBtn = null;
    target.newCategoryEt = null;
    target.createCategoryLl = null;

    // Listeners are removed as well so the views stop holding the fragment.
    firstMenuView.setOnClickListener(null);
    firstMenuView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
