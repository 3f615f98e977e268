/*
 * Binds the views of a SelfMediaDetailFragment layout to the fragment's fields and routes taps on
 * four of them to onViewClick. The constructor looks up each view id in the source view, casts it
 * to the field's type and assigns it. unbind() later clears those fields and the click listeners.
 * A binding can unbind only once, and after unbind() the fragment's bound fields are null.
 */
package com.norrilor.ccb.ui.ad.self.media.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

/**
 * Auto-generated Butter Knife class.
 */
public class SelfMediaDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null to detect a second call.
   */
  private SelfMediaDetailFragment target;

  /**
   * The four View fields keep the clickable views so unbind() can remove their listeners even
   * after the fragment's fields are cleared.
   */
  private View memberHeadCivView;

  private View smContactIvView;

  private View smRenewTvView;

  private View smVoiceContentLayView;

  @UiThread
  public SelfMediaDetailFragment_ViewBinding(SelfMediaDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is absent
    // from source, so a layout missing any bound id fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.member_head_civ, "field 'memberHeadCiv' and method 'onViewClick'");
    // castView checks the found view against CircleImageView and fails with the field name if the
    // layout uses another class.
    target.memberHeadCiv = Utils.castView(view, R.id.member_head_civ, "field 'memberHeadCiv'", CircleImageView.class);
    memberHeadCivView = view;
    // DebouncingOnClickListener ignores a further click that arrives before its reset runs on the
    // main thread, so a fast double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same method, so onViewClick must tell the views apart by v,
        // for example by its id.
        target.onViewClick(v);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.smTitleTv = Utils.findRequiredViewAsType(source, R.id.sm_title_tv, "field 'smTitleTv'", TextView.class);
    target.ivServiceType = Utils.findRequiredViewAsType(source, R.id.iv_service_type, "field 'ivServiceType'", ImageView.class);
    target.memberNameTv = Utils.findRequiredViewAsType(source, R.id.member_name_tv, "field 'memberNameTv'", TextView.class);
    target.smDataTv = Utils.findRequiredViewAsType(source, R.id.sm_data_tv, "field 'smDataTv'", TextView.class);
    target.smImagesContainer = Utils.findRequiredViewAsType(source, R.id.sm_images_container, "field 'smImagesContainer'", LinearLayout.class);
    target.smPriceUnitTv = Utils.findRequiredViewAsType(source, R.id.sm_price_unit_tv, "field 'smPriceUnitTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sm_contact_iv, "field 'smContactIv' and method 'onViewClick'");
    target.smContactIv = Utils.castView(view, R.id.sm_contact_iv, "field 'smContactIv'", ImageView.class);
    smContactIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sm_renew_tv, "field 'smRenewTv' and method 'onViewClick'");
    target.smRenewTv = Utils.castView(view, R.id.sm_renew_tv, "field 'smRenewTv'", TextView.class);
    smRenewTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.smContentTv = Utils.findRequiredViewAsType(source, R.id.sm_content_tv, "field 'smContentTv'", TextView.class);
    target.smVoiceBgTv = Utils.findRequiredViewAsType(source, R.id.sm_voice_bg_tv, "field 'smVoiceBgTv'", TextView.class);
    target.smVoicePlayIv = Utils.findRequiredViewAsType(source, R.id.sm_voice_play_iv, "field 'smVoicePlayIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sm_voice_content_lay, "field 'smVoiceContentLay' and method 'onViewClick'");
    target.smVoiceContentLay = Utils.castView(view, R.id.sm_voice_content_lay, "field 'smVoiceContentLay'", FrameLayout.class);
    smVoiceContentLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.smVoiceLengthTv = Utils.findRequiredViewAsType(source, R.id.sm_voice_length_tv, "field 'smVoiceLengthTv'", TextView.class);
    target.smVoiceLay = Utils.findRequiredViewAsType(source, R.id.sm_voice_lay, "field 'smVoiceLay'", LinearLayout.class);
    target.smStatisticsTv = Utils.findRequiredViewAsType(source, R.id.sm_statistics_tv, "field 'smStatisticsTv'", TextView.class);
    target.historyTitleTv = Utils.findRequiredViewAsType(source, R.id.history_title_tv, "field 'historyTitleTv'", TextView.class);
    target.historyArticleRv = Utils.findRequiredViewAsType(source, R.id.history_article_rv, "field 'historyArticleRv'", RecyclerView.class);
    target.historyTitleLay = Utils.findRequiredViewAsType(source, R.id.history_title_lay, "field 'historyTitleLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfMediaDetailFragment target = this.target;
    // A second unbind() fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer holds the fragment.
    this.target = null;

    // Nulling the fragment's fields drops its references to the layout's views.
    target.memberHeadCiv = null;
    target.smTitleTv = null;
    target.ivServiceType = null;
    target.memberNameTv = null;
    target.smDataTv = null;
    target.smImagesContainer = null;
    target.smPriceUnitTv = null;
    target.smContactIv = null;
    target.smRenewTv = null;
    target.smContentTv = null;
    target.smVoiceBgTv = null;
    target.smVoicePlayIv = null;
    target.smVoiceContentLay = null;
    target.smVoiceLengthTv = null;
    target.smVoiceLay = null;
    target.smStatisticsTv = null;
    target.historyTitleTv = null;
    target.historyArticleRv = null;
    target.historyTitleLay = null;

    // Listeners are removed because each one holds the fragment; leaving them would keep the
    // fragment reachable from the views.
    memberHeadCivView.setOnClickListener(null);
    memberHeadCivView = null;
    smContactIvView.setOnClickListener(null);
    smContactIvView = null;
    smRenewTvView.setOnClickListener(null);
    smRenewTvView = null;
    smVoiceContentLayView.setOnClickListener(null);
    smVoiceContentLayView = null;
  }
}
