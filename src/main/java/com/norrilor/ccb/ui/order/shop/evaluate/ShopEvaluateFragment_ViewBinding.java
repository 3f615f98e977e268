/*
 * Connects ShopEvaluateFragment's @BindView fields to the inflated layout. The constructor looks
 * up each id in the root view and assigns it to the matching package-access field, failing with
 * the quoted field name if a view is missing or has the wrong type. unbind nulls the same eight
 * fields so the fragment stops referencing a destroyed view tree.
 */
package com.norrilor.ccb.ui.order.shop.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;

public class ShopEvaluateFragment_ViewBinding implements Unbinder {
  private ShopEvaluateFragment target;

  /**
   * Touches views, so it is meant to run on the main thread.
   */
  @UiThread
  public ShopEvaluateFragment_ViewBinding(ShopEvaluateFragment target, View source) {
    this.target = target;

    target.productIv = Utils.findRequiredViewAsType(source, R.id.product_iv, "field 'productIv'", RatioImageView.class);
    target.productTitleTv = Utils.findRequiredViewAsType(source, R.id.product_title_tv, "field 'productTitleTv'", TextView.class);
    target.evaluateEt = Utils.findRequiredViewAsType(source, R.id.evaluate_et, "field 'evaluateEt'", EditText.class);
    target.uploadImagesRv = Utils.findRequiredViewAsType(source, R.id.upload_images_rv, "field 'uploadImagesRv'", RecyclerView.class);
    target.describeStar = Utils.findRequiredViewAsType(source, R.id.describe_star, "field 'describeStar'", RatingBar.class);
    target.serverStar = Utils.findRequiredViewAsType(source, R.id.server_star, "field 'serverStar'", RatingBar.class);
    target.speedStar = Utils.findRequiredViewAsType(source, R.id.speed_star, "field 'speedStar'", RatingBar.class);
    target.publishEvaluateTv = Utils.findRequiredViewAsType(source, R.id.publish_evaluate_tv, "field 'publishEvaluateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopEvaluateFragment target = this.target;
    // Bindings can be released once; a second unbind throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated call detectable.
    this.target = null;

    target.productIv = null;
    target.productTitleTv = null;
    target.evaluateEt = null;
    target.uploadImagesRv = null;
    target.describeStar = null;
    target.serverStar = null;
    target.speedStar = null;
    target.publishEvaluateTv = null;
  }
}
