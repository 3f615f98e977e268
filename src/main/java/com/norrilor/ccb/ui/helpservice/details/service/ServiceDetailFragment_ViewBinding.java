/*
 * Binds the views of a ServiceDetailFragment layout to the fragment's fields and sends clicks on
 * twelve of them to onOperatorClicked. The constructor looks up each view by id under the source
 * view and casts it to the field's type, failing at once if it is missing or of another class. It
 * also keeps its own reference to each clickable view. unbind reverses this: it clears the
 * fragment's fields, removes every listener and drops its own references, and it may be called
 * only once.
 */
package com.norrilor.ccb.ui.helpservice.details.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.CustomerRatingBar;
import com.norrilor.ccb.view.RatioImageView;

public class ServiceDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign it already ran.
   */
  private ServiceDetailFragment target;

  /**
   * Each View field below holds one clickable view, so unbind can still reach it after the
   * target's own fields have been set to null.
   */
  private View serviceMemberLogoView;

  private View toolbarBackView;

  private View scoreView;

  private View toolbarMemberLogoView;

  private View toolbarFollowView;

  private View toolbarMoreView;

  private View serviceCommentView;

  private View serviceNavigationView;

  private View serviceTelephoneView;

  private View serviceVoiceContentView;

  private View serviceVideoView;

  private View serviceRenewalView;

  @UiThread
  public ServiceDetailFragment_ViewBinding(final ServiceDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description, naming both the field and the method, if the
    // id is absent from source, so removing an id from the layout breaks here rather than later.
    view = Utils.findRequiredView(source, R.id.service_member_logo_iv, "field 'serviceMemberLogoIv' and method 'onOperatorClicked'");
    // castView checks the class; a view of another type raises an error naming the field.
    target.serviceMemberLogoIv = Utils.castView(view, R.id.service_member_logo_iv, "field 'serviceMemberLogoIv'", ImageView.class);
    serviceMemberLogoView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap reaches onOperatorClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve listeners call this same method, so the fragment tells the views apart only
        // from v.
        target.onOperatorClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, for views that get no
    // listener.
    target.serviceMemberFl = Utils.findRequiredViewAsType(source, R.id.service_member_fl, "field 'serviceMemberFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back_iv, "field 'toolbarBackIv' and method 'onOperatorClicked'");
    target.toolbarBackIv = Utils.castView(view, R.id.toolbar_back_iv, "field 'toolbarBackIv'", ImageView.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperatorClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_member_logo_iv, "field 'toolbarMemberLogoIv' and method 'onOperatorClicked'");
    target.toolbarMemberLogoIv = Utils.castView(view, R.id.toolbar_member_logo_iv, "field 'toolbarMemberLogoIv'", ImageView.class);
    toolbarMemberLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperatorClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_more_iv, "field 'toolbarMoreIv' and method 'onOperatorClicked'");
    target.toolbarMoreIv = Utils.castView(view, R.id.toolbar_more_iv, "field 'toolbarMoreIv'", ImageView.class);
    toolbarMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperatorClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_follow_tv, "field 'toolbarFollowTv' and method 'onOperatorClicked'");
    target.toolbarFollowTv = Utils.castView(view, R.id.toolbar_follow_tv, "field 'toolbarFollowTv'", TextView.class);
    toolbarFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperatorClicked(v);
      }
    });
    target.toolbarTitleIv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_iv, "field 'toolbarTitleIv'", ImageView.class);
    // The toolbar, collapsing layout and app bar are bound without listeners.
    target.serviceDetailTl = Utils.findRequiredViewAsType(source, R.id.service_detail_tl, "field 'serviceDetailTl'", Toolbar.class);
    target.dynamicDetailCtl = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_ctl, "field 'dynamicDetailCtl'", CollapsingToolbarLayout.class);
    target.serviceDetailAbl = Utils.findRequiredViewAsType(source, R.id.service_detail_abl, "field 'serviceDetailAbl'", AppBarLayout.class);
    target.serviceImagesRv = Utils.findRequiredViewAsType(source, R.id.service_images_rv, "field 'serviceImagesRv'", RecyclerView.class);
    // RatioImageView and CustomerRatingBar are the app's own view classes; the layout must declare
    // these exact types or the cast fails.
    target.serviceVideoRiv = Utils.findRequiredViewAsType(source, R.id.service_video_riv, "field 'serviceVideoRiv'", RatioImageView.class);
    // The click goes to the FrameLayout around the video image, not to serviceVideoRiv itself.
    view = Utils.findRequiredView(source, R.id.service_video_fl, "field 'serviceVideoFl' and method 'onOperatorClicked'");
    target.serviceVideoFl = Utils.castView(view, R.id.service_video_fl, "field 'serviceVideoFl'", FrameLayout.class);
    serviceVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperatorClicked(v);
      }
    });
    // The voice background, play icon and time text get no listener here; only their container
    // does.
    target.serviceVoiceBgTv = Utils.findRequiredViewAsType(source, R.id.service_voice_bg_tv, "field 'serviceVoiceBgTv'", TextView.class);
    target.serviceVoicePlayIv = Utils.findRequiredViewAsType(source, R.id.service_voice_play_iv, "field 'serviceVoicePlayIv'", RatioImageView.class);
    target.serviceVoiceTimeTv = Utils.findRequiredViewAsType(source, R.id.service_voice_time_tv, "field 'serviceVoiceTimeTv'", TextView.class);
    // The click is taken by the voice container layout, so it covers the icon and time text inside
    // it.
    view = Utils.findRequiredView(source, R.id.service_voice_content_lay, "field 'serviceVoiceContentLay' and method 'onOperatorClicked'");
    target.serviceVoiceContentLay = Utils.castView(view, R.id.service_voice_content_lay, "field 'serviceVoiceContentLay'", FrameLayout.class);
    serviceVoiceContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperatorClicked(v);
      }
    });
    // Content, counts and the comment list are bound for display only; none gets a listener here.
    target.serviceContentTv = Utils.findRequiredViewAsType(source, R.id.service_content_tv, "field 'serviceContentTv'", TextView.class);
    target.serviceCommentCountTv = Utils.findRequiredViewAsType(source, R.id.service_comment_count_tv, "field 'serviceCommentCountTv'", TextView.class);
    target.serviceOperatorCountTv = Utils.findRequiredViewAsType(source, R.id.service_operator_count_tv, "field 'serviceOperatorCountTv'", TextView.class);
    target.serviceCommentRv = Utils.findRequiredViewAsType(source, R.id.service_comment_rv, "field 'serviceCommentRv'", RecyclerView.class);
    target.serviceDetailLl = Utils.findRequiredViewAsType(source, R.id.service_detail_ll, "field 'serviceDetailLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.service_comment_tv, "field 'serviceCommentTv' and method 'onOperatorClicked'");
    target.serviceCommentTv = Utils.castView(view, R.id.service_comment_tv, "field 'serviceCommentTv'", TextView.class);
    serviceCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperatorClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_navigation_tv, "field 'serviceNavigationTv' and method 'onOperatorClicked'");
    target.serviceNavigationTv = Utils.castView(view, R.id.service_navigation_tv, "field 'serviceNavigationTv'", TextView.class);
    serviceNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperatorClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_telephone_tv, "field 'serviceTelephoneTv' and method 'onOperatorClicked'");
    target.serviceTelephoneTv = Utils.castView(view, R.id.service_telephone_tv, "field 'serviceTelephoneTv'", TextView.class);
    serviceTelephoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperatorClicked(v);
      }
    });
    target.serviceMemberNameTv = Utils.findRequiredViewAsType(source, R.id.service_member_name_tv, "field 'serviceMemberNameTv'", TextView.class);
    target.serviceTitleTv = Utils.findRequiredViewAsType(source, R.id.service_title_tv, "field 'serviceTitleTv'", TextView.class);
    target.servicePriceTv = Utils.findRequiredViewAsType(source, R.id.service_price_tv, "field 'servicePriceTv'", TextView.class);
    target.servicePriceUnitTv = Utils.findRequiredViewAsType(source, R.id.service_price_unit_tv, "field 'servicePriceUnitTv'", TextView.class);
    // The cm_ layouts and serviceOperatorLl are bound without listeners; the binding only makes
    // them reachable as fields.
    target.cmDeleteLl = Utils.findRequiredViewAsType(source, R.id.cm_delete_ll, "field 'cmDeleteLl'", LinearLayout.class);
    target.cmIllegalOtherLl = Utils.findRequiredViewAsType(source, R.id.cm_illegal_other_ll, "field 'cmIllegalOtherLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.service_renewal_ll, "field 'serviceRenewalLl' and method 'onOperatorClicked'");
    // Bound as a TextView despite the name, so the layout must use a TextView for
    // service_renewal_ll.
    target.serviceRenewalLl = Utils.castView(view, R.id.service_renewal_ll, "field 'serviceRenewalLl'", TextView.class);
    serviceRenewalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperatorClicked(v);
      }
    });
    target.serviceOperatorLl = Utils.findRequiredViewAsType(source, R.id.service_operator_ll, "field 'serviceOperatorLl'", LinearLayout.class);
    target.cmIllegalOwnerLl = Utils.findRequiredViewAsType(source, R.id.cm_illegal_owner_ll, "field 'cmIllegalOwnerLl'", LinearLayout.class);
    target.cmExpiredLl = Utils.findRequiredViewAsType(source, R.id.cm_expired_ll, "field 'cmExpiredLl'", LinearLayout.class);
    target.scoreCrb = Utils.findRequiredViewAsType(source, R.id.score_crb, "field 'scoreCrb'", CustomerRatingBar.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    // The click is taken by the whole score row; scoreCrb and scoreTv inside it get no listener of
    // their own.
    view = Utils.findRequiredView(source, R.id.score_ll, "field 'scoreLl' and method 'onOperatorClicked'");
    target.scoreLl = Utils.castView(view, R.id.score_ll, "field 'scoreLl'", LinearLayout.class);
    scoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperatorClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first, so the fields can still be cleared after this.target is reset.
    ServiceDetailFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the fragment holds none of these views after
    // unbind.
    target.serviceMemberLogoIv = null;
    target.serviceMemberFl = null;
    target.toolbarBackIv = null;
    target.toolbarMemberLogoIv = null;
    target.toolbarMoreIv = null;
    target.toolbarFollowTv = null;
    target.toolbarTitleIv = null;
    target.serviceDetailTl = null;
    target.dynamicDetailCtl = null;
    target.serviceDetailAbl = null;
    target.serviceImagesRv = null;
    target.serviceVideoRiv = null;
    target.serviceVideoFl = null;
    target.serviceVoiceBgTv = null;
    target.serviceVoicePlayIv = null;
    target.serviceVoiceTimeTv = null;
    target.serviceVoiceContentLay = null;
    target.serviceContentTv = null;
    target.serviceCommentCountTv = null;
    target.serviceOperatorCountTv = null;
    target.serviceCommentRv = null;
    target.serviceDetailLl = null;
    target.serviceCommentTv = null;
    target.serviceNavigationTv = null;
    target.serviceTelephoneTv = null;
    target.serviceMemberNameTv = null;
    target.serviceTitleTv = null;
    target.servicePriceTv = null;
    target.servicePriceUnitTv = null;
    target.cmDeleteLl = null;
    target.cmIllegalOtherLl = null;
    target.serviceRenewalLl = null;
    target.serviceOperatorLl = null;
    target.cmIllegalOwnerLl = null;
    target.cmExpiredLl = null;
    target.scoreCrb = null;
    target.scoreTv = null;
    target.scoreLl = null;

    // Listeners are removed through the kept references, not the target's fields, which are
    // already null. Each listener captures target, so a listener left in place would keep the
    // fragment reachable from its view.
    serviceMemberLogoView.setOnClickListener(null);
    serviceMemberLogoView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolbarMemberLogoView.setOnClickListener(null);
    toolbarMemberLogoView = null;
    toolbarMoreView.setOnClickListener(null);
    toolbarMoreView = null;
    toolbarFollowView.setOnClickListener(null);
    toolbarFollowView = null;
    serviceVideoView.setOnClickListener(null);
    serviceVideoView = null;
    serviceVoiceContentView.setOnClickListener(null);
    serviceVoiceContentView = null;
    serviceCommentView.setOnClickListener(null);
    serviceCommentView = null;
    serviceNavigationView.setOnClickListener(null);
    serviceNavigationView = null;
    serviceTelephoneView.setOnClickListener(null);
    serviceTelephoneView = null;
    serviceRenewalView.setOnClickListener(null);
    serviceRenewalView = null;
    scoreView.setOnClickListener(null);
    scoreView = null;
  }
}
