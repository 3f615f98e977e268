/*
 * Butter Knife binding for ICreatedUnionFragment. The constructor assigns ten view fields by id.
 * For the five clickable ones it also installs a debouncing listener that forwards to
 * target.onClick, and it keeps each of those views in a field here. unbind nulls every target
 * field, removes the five listeners, and may run only once.
 */
package com.norrilor.ccb.ui.personal.shop.union.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class ICreatedUnionFragment_ViewBinding implements Unbinder {
  private ICreatedUnionFragment target;

  /**
   * The five clickable views are kept apart from the target's fields, so unbind can still reach
   * them after those fields are nulled.
   */
  private View createUnionNowView;

  private View dissolveUnionView;

  private View unionNameView;

  private View unionNoticeView;

  private View viewMoreView;

  @UiThread
  public ICreatedUnionFragment_ViewBinding(final ICreatedUnionFragment target, View source) {
    this.target = target;

    View view;
    // Uses findRequiredView and then castView, rather than findRequiredViewAsType, because the
    // untyped view is also needed to attach the listener and to store for unbind.
    view = Utils.findRequiredView(source, R.id.create_union_now, "field 'createUnionNow' and method 'onClick'");
    target.createUnionNow = Utils.castView(view, R.id.create_union_now, "field 'createUnionNow'", TextView.class);
    createUnionNowView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until a reset posted to
    // the main thread runs, so a double tap does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.noUnionView = Utils.findRequiredViewAsType(source, R.id.no_union_view, "field 'noUnionView'", LinearLayout.class);
    target.sellersRecyeler = Utils.findRequiredViewAsType(source, R.id.sellers_recyeler, "field 'sellersRecyeler'", RecyclerView.class);
    target.unionNameTv = Utils.findRequiredViewAsType(source, R.id.union_name_tv, "field 'unionNameTv'", TextView.class);
    target.unionNoticeTv = Utils.findRequiredViewAsType(source, R.id.union_notice_tv, "field 'unionNoticeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dissolve_union_btn, "field 'dissolveUnionBtn' and method 'onClick'");
    target.dissolveUnionBtn = Utils.castView(view, R.id.dissolve_union_btn, "field 'dissolveUnionBtn'", Button.class);
    dissolveUnionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.haveUnionView = Utils.findRequiredViewAsType(source, R.id.have_union_view, "field 'haveUnionView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.union_name_view, "field 'unionNameView' and method 'onClick'");
    target.unionNameView = Utils.castView(view, R.id.union_name_view, "field 'unionNameView'", RelativeLayout.class);
    // This field is the binding's own reference to the view, separate from target.unionNameView of
    // the same name.
    unionNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.union_notice_view, "field 'unionNoticeView' and method 'onClick'");
    target.unionNoticeView = Utils.castView(view, R.id.union_notice_view, "field 'unionNoticeView'", RelativeLayout.class);
    unionNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_more_tv, "field 'viewMoreTv' and method 'onClick'");
    target.viewMoreTv = Utils.castView(view, R.id.view_more_tv, "field 'viewMoreTv'", TextView.class);
    viewMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ICreatedUnionFragment target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view without holding on to it.
    target.createUnionNow = null;
    target.noUnionView = null;
    target.sellersRecyeler = null;
    target.unionNameTv = null;
    target.unionNoticeTv = null;
    target.dissolveUnionBtn = null;
    target.haveUnionView = null;
    target.unionNameView = null;
    target.unionNoticeView = null;
    target.viewMoreTv = null;

    // Removing the listeners drops each view's reference to the anonymous listener, and through it
    // to the fragment.
    createUnionNowView.setOnClickListener(null);
    createUnionNowView = null;
    dissolveUnionView.setOnClickListener(null);
    dissolveUnionView = null;
    unionNameView.setOnClickListener(null);
    unionNameView = null;
    unionNoticeView.setOnClickListener(null);
    unionNoticeView = null;
    viewMoreView.setOnClickListener(null);
    viewMoreView = null;
  }
}
