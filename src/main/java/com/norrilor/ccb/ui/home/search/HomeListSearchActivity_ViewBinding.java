/*
 * Binds five views of the search screen from the inflated layout onto the activity's fields, and
 * unbinds them again. The constructor looks each view up by id and casts it to its field's type.
 * unbind sets those same fields back to null and can run only once per binding.
 */
package com.norrilor.ccb.ui.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class HomeListSearchActivity_ViewBinding implements Unbinder {
  private HomeListSearchActivity target;

  @UiThread
  public HomeListSearchActivity_ViewBinding(HomeListSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source holds no view with this id, or if the view is not of
    // the given class; the quoted field name appears in that error message.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearchType = Utils.findRequiredViewAsType(source, R.id.tv_search_type, "field 'tvSearchType'", TextView.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListSearchActivity target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvSearchType = null;
    target.rvSearch = null;
    target.ivBack = null;
    target.ivScan = null;
  }
}
