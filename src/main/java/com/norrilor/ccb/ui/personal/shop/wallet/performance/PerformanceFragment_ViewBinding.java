/*
 * Connects PerformanceFragment's annotated fields and click handler to the inflated fragment
 * layout. The constructor finds each required view, casts it into the fragment's package-visible
 * fields, and wires the date label and both arrows to onViewClicked. It keeps those three
 * clickable views so unbind can later detach their listeners. unbind nulls every field it set and
 * drops the target, so a second call throws IllegalStateException. PerformanceFragment obtains
 * this through ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.performance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

public class PerformanceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as cleared.
   */
  private PerformanceFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewPerformanceDate;

  private View viewTriangleLeft;

  private View viewTriangleRight;

  @UiThread
  public PerformanceFragment_ViewBinding(final PerformanceFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails with an exception whose message names the field from
    // the description string.
    target.tvTotalVisitor = Utils.findRequiredViewAsType(source, R.id.tv_total_visitor, "field 'tvTotalVisitor'", TextView.class);
    target.tvTotalFans = Utils.findRequiredViewAsType(source, R.id.tv_total_fans, "field 'tvTotalFans'", TextView.class);
    target.ccvVisitor = Utils.findRequiredViewAsType(source, R.id.ccv_visitor, "field 'ccvVisitor'", ColumnChartView.class);
    // The view is looked up once and used both to fill the field and to receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_performance_date, "field 'tvPerformanceDate' and method 'onViewClicked'");
    target.tvPerformanceDate = Utils.castView(view, R.id.tv_performance_date, "field 'tvPerformanceDate'", TextView.class);
    viewPerformanceDate = view;
    // The debouncing listener keeps a rapid double tap from calling onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTotalWeekRevenue = Utils.findRequiredViewAsType(source, R.id.tv_total_week_revenue, "field 'tvTotalWeekRevenue'", TextView.class);
    target.lcvWeekRevenue = Utils.findRequiredViewAsType(source, R.id.lcv_week_revenue, "field 'lcvWeekRevenue'", LineChartView.class);
    target.tvTotalMonthRevenue = Utils.findRequiredViewAsType(source, R.id.tv_total_month_revenue, "field 'tvTotalMonthRevenue'", TextView.class);
    target.pcvMonthRevenue = Utils.findRequiredViewAsType(source, R.id.pcv_month_revenue, "field 'pcvMonthRevenue'", PieChartView.class);
    view = Utils.findRequiredView(source, R.id.iv_triangle_left, "field 'ivTriangleLeft' and method 'onViewClicked'");
    target.ivTriangleLeft = Utils.castView(view, R.id.iv_triangle_left, "field 'ivTriangleLeft'", ImageView.class);
    viewTriangleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_triangle_right, "field 'ivTriangleRight' and method 'onViewClicked'");
    target.ivTriangleRight = Utils.castView(view, R.id.iv_triangle_right, "field 'ivTriangleRight'", ImageView.class);
    viewTriangleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformanceFragment target = this.target;
    // A second unbind fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing target before the fields means a repeated call hits the guard above rather than
    // touching stale views.
    this.target = null;

    target.tvTotalVisitor = null;
    target.tvTotalFans = null;
    target.ccvVisitor = null;
    target.tvPerformanceDate = null;
    target.tvTotalWeekRevenue = null;
    target.lcvWeekRevenue = null;
    target.tvTotalMonthRevenue = null;
    target.pcvMonthRevenue = null;
    target.ivTriangleLeft = null;
    target.ivTriangleRight = null;

    // Listeners are detached before the references are dropped, so these views no longer call back
    // into the fragment after unbind.
    viewPerformanceDate.setOnClickListener(null);
    viewPerformanceDate = null;
    viewTriangleLeft.setOnClickListener(null);
    viewTriangleLeft = null;
    viewTriangleRight.setOnClickListener(null);
    viewTriangleRight = null;
  }
}
