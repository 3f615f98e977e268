/*
 * Binds and releases the report fragment's 28 TextView fields. The constructor finds each id in
 * the inflated view and assigns it to the matching field, grouped into four rows in the same order
 * the fragment declares them. unbind sets every one of those fields back to null and drops the
 * reference to the fragment, so calling it a second time throws.
 */
package com.norrilor.ccb.ui.article.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

/**
 * Set only between construction and unbind; a null value marks a binding that has already been
 * released.
 */
public class ArticleReportFragment_ViewBinding implements Unbinder {
  private ArticleReportFragment target;

  /**
   * Must be built on the UI thread, as the annotation requires, and after the layout holding all
   * 28 ids has been inflated.
   */
  @UiThread
  public ArticleReportFragment_ViewBinding(ArticleReportFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the view or is not a TextView. The
    // quoted text names the field so that failure points to the binding that broke. Each row binds
    // its label, max caption, max bar, left and right current bars, average marker and average
    // caption, in that order.
    target.reportLabelTv1 = Utils.findRequiredViewAsType(source, R.id.report_label_tv1, "field 'reportLabelTv1'", TextView.class);
    target.reportMaxTv1 = Utils.findRequiredViewAsType(source, R.id.report_max_tv1, "field 'reportMaxTv1'", TextView.class);
    target.reportMaxV1 = Utils.findRequiredViewAsType(source, R.id.report_max_v1, "field 'reportMaxV1'", TextView.class);
    target.reportCurLeftV1 = Utils.findRequiredViewAsType(source, R.id.report_cur_left_v1, "field 'reportCurLeftV1'", TextView.class);
    target.reportCurRightV1 = Utils.findRequiredViewAsType(source, R.id.report_cur_right_v1, "field 'reportCurRightV1'", TextView.class);
    target.reportAvgV1 = Utils.findRequiredViewAsType(source, R.id.report_avg_v1, "field 'reportAvgV1'", TextView.class);
    target.reportAvgTv1 = Utils.findRequiredViewAsType(source, R.id.report_avg_tv1, "field 'reportAvgTv1'", TextView.class);
    target.reportLabelTv2 = Utils.findRequiredViewAsType(source, R.id.report_label_tv2, "field 'reportLabelTv2'", TextView.class);
    target.reportMaxTv2 = Utils.findRequiredViewAsType(source, R.id.report_max_tv2, "field 'reportMaxTv2'", TextView.class);
    target.reportMaxV2 = Utils.findRequiredViewAsType(source, R.id.report_max_v2, "field 'reportMaxV2'", TextView.class);
    target.reportCurLeftV2 = Utils.findRequiredViewAsType(source, R.id.report_cur_left_v2, "field 'reportCurLeftV2'", TextView.class);
    target.reportCurRightV2 = Utils.findRequiredViewAsType(source, R.id.report_cur_right_v2, "field 'reportCurRightV2'", TextView.class);
    target.reportAvgV2 = Utils.findRequiredViewAsType(source, R.id.report_avg_v2, "field 'reportAvgV2'", TextView.class);
    target.reportAvgTv2 = Utils.findRequiredViewAsType(source, R.id.report_avg_tv2, "field 'reportAvgTv2'", TextView.class);
    target.reportLabelTv3 = Utils.findRequiredViewAsType(source, R.id.report_label_tv3, "field 'reportLabelTv3'", TextView.class);
    target.reportMaxTv3 = Utils.findRequiredViewAsType(source, R.id.report_max_tv3, "field 'reportMaxTv3'", TextView.class);
    target.reportMaxV3 = Utils.findRequiredViewAsType(source, R.id.report_max_v3, "field 'reportMaxV3'", TextView.class);
    target.reportCurLeftV3 = Utils.findRequiredViewAsType(source, R.id.report_cur_left_v3, "field 'reportCurLeftV3'", TextView.class);
    target.reportCurRightV3 = Utils.findRequiredViewAsType(source, R.id.report_cur_right_v3, "field 'reportCurRightV3'", TextView.class);
    target.reportAvgV3 = Utils.findRequiredViewAsType(source, R.id.report_avg_v3, "field 'reportAvgV3'", TextView.class);
    target.reportAvgTv3 = Utils.findRequiredViewAsType(source, R.id.report_avg_tv3, "field 'reportAvgTv3'", TextView.class);
    target.reportLabelTv4 = Utils.findRequiredViewAsType(source, R.id.report_label_tv4, "field 'reportLabelTv4'", TextView.class);
    target.reportMaxTv4 = Utils.findRequiredViewAsType(source, R.id.report_max_tv4, "field 'reportMaxTv4'", TextView.class);
    target.reportMaxV4 = Utils.findRequiredViewAsType(source, R.id.report_max_v4, "field 'reportMaxV4'", TextView.class);
    target.reportCurLeftV4 = Utils.findRequiredViewAsType(source, R.id.report_cur_left_v4, "field 'reportCurLeftV4'", TextView.class);
    target.reportCurRightV4 = Utils.findRequiredViewAsType(source, R.id.report_cur_right_v4, "field 'reportCurRightV4'", TextView.class);
    target.reportAvgV4 = Utils.findRequiredViewAsType(source, R.id.report_avg_v4, "field 'reportAvgV4'", TextView.class);
    target.reportAvgTv4 = Utils.findRequiredViewAsType(source, R.id.report_avg_tv4, "field 'reportAvgTv4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local first, so the check and the field clearing act on the same
    // reference even after this.target is cleared.
    ArticleReportFragment target = this.target;
    // A second call finds the target already null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binding keeps no reference to
    // the fragment once this method returns.
    this.target = null;

    // Fields are set to null in the same order they were bound, covering all seven views of each
    // of the four rows.
    target.reportLabelTv1 = null;
    target.reportMaxTv1 = null;
    target.reportMaxV1 = null;
    target.reportCurLeftV1 = null;
    target.reportCurRightV1 = null;
    target.reportAvgV1 = null;
    target.reportAvgTv1 = null;
    target.reportLabelTv2 = null;
    target.reportMaxTv2 = null;
    target.reportMaxV2 = null;
    target.reportCurLeftV2 = null;
    target.reportCurRightV2 = null;
    target.reportAvgV2 = null;
    target.reportAvgTv2 = null;
    target.reportLabelTv3 = null;
    target.reportMaxTv3 = null;
    target.reportMaxV3 = null;
    target.reportCurLeftV3 = null;
    target.reportCurRightV3 = null;
    target.reportAvgV3 = null;
    target.reportAvgTv3 = null;
    target.reportLabelTv4 = null;
    target.reportMaxTv4 = null;
    target.reportMaxV4 = null;
    target.reportCurLeftV4 = null;
    target.reportCurRightV4 = null;
    target.reportAvgV4 = null;
    target.reportAvgTv4 = null;
  }
}
