/*
 * Connects LoveVerifyFragment's fields to views in its root and routes clicks on btn_verify to
 * onViewClicked; unbind undoes all of it.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.verify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;

public class LoveVerifyFragment_ViewBinding implements Unbinder {
  private LoveVerifyFragment target;

  private View btnVerifyView;

  @UiThread
  public LoveVerifyFragment_ViewBinding(final LoveVerifyFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type, so the layout must
    // contain all three views.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'onViewClicked'");
    target.btnVerify = Utils.castView(view, R.id.btn_verify, "field 'btnVerify'", Button.class);
    btnVerifyView = view;
    // DebouncingOnClickListener drops repeat clicks that come too quickly, so a fast double tap
    // starts only one check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.swipeRefresh =
        Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", ScrollChildSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    LoveVerifyFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.btnVerify = null;
    target.swipeRefresh = null;

    // The listener is removed as well, since it keeps a reference to the fragment.
    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;
  }
}
