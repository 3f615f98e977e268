/*
 * Binds the nine views of the ad preview screen to AdPreviewActivity fields when constructed, and
 * clears those fields again in unbind.
 */
package com.norrilor.ccb.ui.ad.library.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.norrilor.ccb.R;

public class AdPreviewActivity_ViewBinding implements Unbinder {
  private AdPreviewActivity target;

  @UiThread
  public AdPreviewActivity_ViewBinding(AdPreviewActivity target, View source) {
    this.target = target;

    target.previewTopIv = Utils.findRequiredViewAsType(source, R.id.preview_top_iv, "field 'previewTopIv'", PhotoView.class);
    target.previewBannerIv = Utils.findRequiredViewAsType(source, R.id.preview_banner_iv, "field 'previewBannerIv'", PhotoView.class);
    target.previewListTv = Utils.findRequiredViewAsType(source, R.id.preview_list_tv, "field 'previewListTv'", TextView.class);
    target.previewListIv = Utils.findRequiredViewAsType(source, R.id.preview_list_iv, "field 'previewListIv'", PhotoView.class);
    target.previewListLay = Utils.findRequiredViewAsType(source, R.id.preview_list_lay, "field 'previewListLay'", LinearLayout.class);
    target.previewDetailTv = Utils.findRequiredViewAsType(source, R.id.preview_detail_tv, "field 'previewDetailTv'", TextView.class);
    target.previewDetailIv = Utils.findRequiredViewAsType(source, R.id.preview_detail_iv, "field 'previewDetailIv'", PhotoView.class);
    target.previewDetailLay = Utils.findRequiredViewAsType(source, R.id.preview_detail_lay, "field 'previewDetailLay'", LinearLayout.class);
    target.previewBottomIv = Utils.findRequiredViewAsType(source, R.id.preview_bottom_iv, "field 'previewBottomIv'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdPreviewActivity target = this.target;
    // A second unbind throws, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to these views, so the activity
    // no longer holds them after unbinding.
    target.previewTopIv = null;
    target.previewBannerIv = null;
    target.previewListTv = null;
    target.previewListIv = null;
    target.previewListLay = null;
    target.previewDetailTv = null;
    target.previewDetailIv = null;
    target.previewDetailLay = null;
    target.previewBottomIv = null;
  }
}
