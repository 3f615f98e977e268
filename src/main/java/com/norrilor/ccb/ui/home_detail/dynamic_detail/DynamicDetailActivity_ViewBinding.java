/*
 * Looks up each widget of a DynamicDetailActivity layout by resource id, stores it in the matching
 * activity field, and attaches one click handler to nine of those widgets. The constructor does
 * every lookup in one pass against the given root view, so the activity's fields are ready as soon
 * as it returns. A missing id or a widget of the wrong type stops construction with an exception
 * from the ButterKnife helpers. The nine clickable views are also kept in this object's own fields
 * so that unbind can still reach them. unbind reverses the work by nulling every activity field
 * and detaching every listener, and it may run only once per binding.
 */
package com.norrilor.ccb.ui.home_detail.dynamic_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;
import com.makeramen.roundedimageview.RoundedImageView;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private DynamicDetailActivity target;

  /**
   * The clickable views are held here as well as on the activity because unbind nulls the
   * activity's fields first and still needs these references to remove the listeners afterwards.
   */
  private View headView;
  private View videoImgView;
  private View videoStartView;
  private View shareView;
  private View commentView;
  private View fabulousView;
  private View advertisementView;
  private View moreView;
  private View loadBgView;

  /**
   * Must run on the main thread with source as the root of the inflated layout. Each findRequired
   * call throws if its id is absent, so a layout that lacks any of these ids fails here instead of
   * leaving a null field to fail later.
   */
  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description names both the field and the handler so that the error for a missing view
    // says which binding needed it. The view is fetched untyped first because it serves as both
    // the typed field and the raw click target.
    View rivHeadView = Utils.findRequiredView(source, R.id.riv_head, "field 'rivHead' and method 'onViewClicked'");
    // castView throws if the found view is not a RoundedImageView, so a layout change to another
    // widget type fails at bind time.
    target.rivHead = Utils.castView(rivHeadView, R.id.riv_head, "field 'rivHead'", RoundedImageView.class);
    headView = rivHeadView;
    // A debouncing listener ignores further clicks until it is re-enabled on a later main-thread
    // message, so a quick double tap does not run the handler twice.
    rivHeadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // This captures the constructor parameter, not the field, so the activity stays reachable
        // from the view until unbind removes the listener. All nine listeners call the same
        // onViewClicked, which has to tell the sources apart by the view passed in.
        target.onViewClicked(view);
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.llSexAge = Utils.findRequiredViewAsType(source, R.id.ll_sex_age, "field 'llSexAge'", LinearLayout.class);
    // Bound without a type, so rlTop is held as a plain View and no cast check is made.
    target.rlTop = Utils.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.tvMainText = Utils.findRequiredViewAsType(source, R.id.tv_main_text, "field 'tvMainText'", TextView.class);
    target.llImagesLayout = Utils.findRequiredViewAsType(source, R.id.ll_images_layout, "field 'llImagesLayout'", LinearLayout.class);
    View rivVideoImgView = Utils.findRequiredView(source, R.id.riv_video_img, "field 'rivVideoImg' and method 'onViewClicked'");
    target.rivVideoImg = Utils.castView(rivVideoImgView, R.id.riv_video_img, "field 'rivVideoImg'", RatioImageView.class);
    videoImgView = rivVideoImgView;
    rivVideoImgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View ivVideoStartView = Utils.findRequiredView(source, R.id.iv_video_start, "field 'ivVideoStart' and method 'onViewClicked'");
    target.ivVideoStart = Utils.castView(ivVideoStartView, R.id.iv_video_start, "field 'ivVideoStart'", ImageView.class);
    videoStartView = ivVideoStartView;
    ivVideoStartView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.rlResource = Utils.findRequiredViewAsType(source, R.id.rl_resource, "field 'rlResource'", RelativeLayout.class);
    target.tvDynamicSendTime = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_send_time, "field 'tvDynamicSendTime'", TextView.class);
    target.tvSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_send_address, "field 'tvSendAddress'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvViewCount = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'tvViewCount'", TextView.class);
    target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tvShareCount'", TextView.class);
    target.tvFabulousCount = Utils.findRequiredViewAsType(source, R.id.tv_fabulous_count, "field 'tvFabulousCount'", TextView.class);
    target.llCommentHead = Utils.findRequiredViewAsType(source, R.id.ll_comment_head, "field 'llCommentHead'", LinearLayout.class);
    target.llCommentList = Utils.findRequiredViewAsType(source, R.id.ll_comment_list, "field 'llCommentList'", LinearLayout.class);
    // Like rlTop, vLine is bound untyped and needs only to exist in the layout.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    View llShareView = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(llShareView, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    shareView = llShareView;
    llShareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View llCommentView = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onViewClicked'");
    target.llComment = Utils.castView(llCommentView, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    commentView = llCommentView;
    llCommentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.ivFabulous = Utils.findRequiredViewAsType(source, R.id.iv_fabulous, "field 'ivFabulous'", ImageView.class);
    target.tvFabulous = Utils.findRequiredViewAsType(source, R.id.tv_fabulous, "field 'tvFabulous'", TextView.class);
    View llFabulousView = Utils.findRequiredView(source, R.id.ll_fabulous, "field 'llFabulous' and method 'onViewClicked'");
    target.llFabulous = Utils.castView(llFabulousView, R.id.ll_fabulous, "field 'llFabulous'", LinearLayout.class);
    fabulousView = llFabulousView;
    llFabulousView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
    target.rlDynamicContent = Utils.findRequiredViewAsType(source, R.id.rl_dynamic_content, "field 'rlDynamicContent'", RelativeLayout.class);
    View rivAdvertisementView = Utils.findRequiredView(source, R.id.riv_advertisement, "field 'rivAdvertisement' and method 'onViewClicked'");
    target.rivAdvertisement = Utils.castView(rivAdvertisementView, R.id.riv_advertisement, "field 'rivAdvertisement'", RatioImageView.class);
    advertisementView = rivAdvertisementView;
    rivAdvertisementView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View ivMoreView = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(ivMoreView, R.id.iv_more, "field 'ivMore'", ImageView.class);
    moreView = ivMoreView;
    ivMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.rlAdvertisement = Utils.findRequiredViewAsType(source, R.id.rl_advertisement, "field 'rlAdvertisement'", RelativeLayout.class);
    target.llDeregulationAuthor = Utils.findRequiredViewAsType(source, R.id.ll_deregulation_author, "field 'llDeregulationAuthor'", LinearLayout.class);
    target.llDeregulationOther = Utils.findRequiredViewAsType(source, R.id.ll_deregulation_other, "field 'llDeregulationOther'", LinearLayout.class);
    target.llDetailDelete = Utils.findRequiredViewAsType(source, R.id.ll_detail_delete, "field 'llDetailDelete'", LinearLayout.class);
    target.svScroll = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'svScroll'", ScrollView.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tvLoad'", TextView.class);
    // The loading background is bound like the other clickable views, so taps on it also reach
    // onViewClicked.
    View rlLoadBgView = Utils.findRequiredView(source, R.id.rl_load_bg, "field 'rlLoadBg' and method 'onViewClicked'");
    target.rlLoadBg = Utils.castView(rlLoadBgView, R.id.rl_load_bg, "field 'rlLoadBg'", RelativeLayout.class);
    loadBgView = rlLoadBgView;
    rlLoadBgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The last lookup; only after it succeeds are all activity fields and all nine click fields
    // non-null.
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared at once while the activity's fields are still
    // reached through the local.
    DynamicDetailActivity target = this.target;
    // A second call throws instead of quietly doing nothing, which exposes double unbinding in the
    // caller's lifecycle code.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the field before the rest ensures that any later unbind call takes the exception
    // path above.
    this.target = null;
    // After these assignments, code in the activity that reads any bound field gets null, so it
    // must not touch them once unbind has run.
    target.toolbar = null;
    target.rivHead = null;
    target.tvNickName = null;
    target.ivSex = null;
    target.tvAge = null;
    target.llSexAge = null;
    target.rlTop = null;
    target.tvMainText = null;
    target.llImagesLayout = null;
    target.rivVideoImg = null;
    target.ivVideoStart = null;
    target.rlResource = null;
    target.tvDynamicSendTime = null;
    target.tvSendAddress = null;
    target.tvCommentCount = null;
    target.tvViewCount = null;
    target.tvShareCount = null;
    target.tvFabulousCount = null;
    target.llCommentHead = null;
    target.llCommentList = null;
    target.vLine = null;
    target.llShare = null;
    target.llComment = null;
    target.ivFabulous = null;
    target.tvFabulous = null;
    target.llFabulous = null;
    target.llOperation = null;
    target.rlDynamicContent = null;
    target.rivAdvertisement = null;
    target.ivMore = null;
    target.rlAdvertisement = null;
    target.llDeregulationAuthor = null;
    target.llDeregulationOther = null;
    target.llDetailDelete = null;
    target.svScroll = null;
    target.tvLoad = null;
    target.rlLoadBg = null;
    target.loadingProgress = null;
    // Each anonymous listener holds the activity, so removing the listeners drops those references
    // from the views. Calling setOnClickListener directly is safe from null here because the
    // constructor either set all nine fields or threw.
    headView.setOnClickListener(null);
    headView = null;
    videoImgView.setOnClickListener(null);
    videoImgView = null;
    videoStartView.setOnClickListener(null);
    videoStartView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    fabulousView.setOnClickListener(null);
    fabulousView = null;
    advertisementView.setOnClickListener(null);
    advertisementView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    loadBgView.setOnClickListener(null);
    loadBgView = null;
  }
}
