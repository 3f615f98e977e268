/*
 * Binds the self-media publish fragment's layout to its fields and routes user input back to it,
 * in the manner of ButterKnife. The constructor looks up each required view under source, casts it
 * to the field's type and attaches listeners. Three clickable views call onViewClick, and the
 * contact-way and price edit texts report focus changes to onEditTextFocusChange. unbind reverses
 * this once, clearing every field and listener so the fragment's views can be released.
 */
package com.norrilor.ccb.ui.ad.self.media.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class PublishSelfMediaFragment_ViewBinding implements Unbinder {
  private PublishSelfMediaFragment target;

  /**
   * Views that carry listeners are kept here, apart from target's fields, so unbind can still
   * detach their listeners after those fields are cleared.
   */
  private View smVoiceContentLayView;

  private View smVoiceDelTvView;

  private View adContactWayEtView;

  private View smPriceEtView;

  private View submitBtnView;

  /**
   * Must run after the fragment's view hierarchy exists; a missing id or a view of the wrong class
   * makes the Utils lookups throw, naming the field in the message.
   */
  @UiThread
  public PublishSelfMediaFragment_ViewBinding(final PublishSelfMediaFragment target, View source) {
    this.target = target;

    View view;
    target.uploadImagesRv = Utils.findRequiredViewAsType(source, R.id.upload_images_rv, "field 'uploadImagesRv'", RecyclerView.class);
    target.smContentEt = Utils.findRequiredViewAsType(source, R.id.sm_content_et, "field 'smContentEt'", EditText.class);
    target.smRecordBtn = Utils.findRequiredViewAsType(source, R.id.sm_record_btn, "field 'smRecordBtn'", TextView.class);
    target.smVoiceBgTv = Utils.findRequiredViewAsType(source, R.id.sm_voice_bg_tv, "field 'smVoiceBgTv'", TextView.class);
    target.smVoicePlayIv = Utils.findRequiredViewAsType(source, R.id.sm_voice_play_iv, "field 'smVoicePlayIv'", ImageView.class);
    // The lookup and the cast are split so that the untyped view can both fill the field and
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.sm_voice_content_lay, "field 'smVoiceContentLay' and method 'onViewClick'");
    target.smVoiceContentLay = Utils.castView(view, R.id.sm_voice_content_lay, "field 'smVoiceContentLay'", FrameLayout.class);
    smVoiceContentLayView = view;
    // The debouncing listener drops further clicks until the main thread has run its re-enable
    // step, so a quick double tap fires onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.smVoiceLengthTv = Utils.findRequiredViewAsType(source, R.id.sm_voice_length_tv, "field 'smVoiceLengthTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sm_voice_del_tv, "field 'smVoiceDelTv' and method 'onViewClick'");
    target.smVoiceDelTv = Utils.castView(view, R.id.sm_voice_del_tv, "field 'smVoiceDelTv'", TextView.class);
    smVoiceDelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.smVoiceLay = Utils.findRequiredViewAsType(source, R.id.sm_voice_lay, "field 'smVoiceLay'", LinearLayout.class);
    // For the contact-way field, focus changes rather than clicks are forwarded; the fragment gets
    // both the view and whether it gained or lost focus.
    view = Utils.findRequiredView(source, R.id.ad_contact_way_et, "field 'adContactWayEt' and method 'onEditTextFocusChange'");
    target.adContactWayEt = Utils.castView(view, R.id.ad_contact_way_et, "field 'adContactWayEt'", EditText.class);
    adContactWayEtView = view;
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onEditTextFocusChange(v, hasFocus);
      }
    });
    target.readingRdo = Utils.findRequiredViewAsType(source, R.id.reading_rdo, "field 'readingRdo'", RadioButton.class);
    target.pieceRdo = Utils.findRequiredViewAsType(source, R.id.piece_rdo, "field 'pieceRdo'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.sm_price_et, "field 'smPriceEt' and method 'onEditTextFocusChange'");
    target.smPriceEt = Utils.castView(view, R.id.sm_price_et, "field 'smPriceEt'", EditText.class);
    smPriceEtView = view;
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onEditTextFocusChange(v, hasFocus);
      }
    });
    // The submitBtn field is bound to the agree_btn id, so a change to that id in the layout must
    // be matched here.
    view = Utils.findRequiredView(source, R.id.agree_btn, "field 'submitBtn' and method 'onViewClick'");
    target.submitBtn = Utils.castView(view, R.id.agree_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", Chronometer.class);
    target.timerTip = Utils.findRequiredViewAsType(source, R.id.timer_tip, "field 'timerTip'", TextView.class);
    target.timerTipContainer = Utils.findRequiredViewAsType(source, R.id.timer_tip_container, "field 'timerTipContainer'", LinearLayout.class);
    target.layoutPlayAudio = Utils.findRequiredViewAsType(source, R.id.layoutPlayAudio, "field 'layoutPlayAudio'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.smTitleEt = Utils.findRequiredViewAsType(source, R.id.sm_title_et, "field 'smTitleEt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishSelfMediaFragment target = this.target;
    if(target==null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.uploadImagesRv = null;
    target.smContentEt = null;
    target.smRecordBtn = null;
    target.smVoiceBgTv = null;
    target.smVoicePlayIv = null;
    target.smVoiceContentLay = null;
    target.smVoiceLengthTv = null;
    target.smVoiceDelTv = null;
    target.smVoiceLay = null;
    target.adContactWayEt = null;
    target.readingRdo = null;
    target.pieceRdo = null;
    target.smPriceEt = null;
    target.submitBtn = null;
    target.timer = null;
    target.timerTip = null;
    target.timerTipContainer = null;
    target.layoutPlayAudio = null;
    target.scrollView = null;
    target.smTitleEt = null;
    // Listeners are removed through the saved views rather than target's fields, since those
    // fields were cleared just above; this drops the listeners' references to the fragment.
    smVoiceContentLayView.setOnClickListener(null);
    smVoiceContentLayView = null;

    smVoiceDelTvView.setOnClickListener(null);
    smVoiceDelTvView = null;

    adContactWayEtView.setOnFocusChangeListener(null);
    adContactWayEtView = null;

    smPriceEtView.setOnFocusChangeListener(null);
    smPriceEtView = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
