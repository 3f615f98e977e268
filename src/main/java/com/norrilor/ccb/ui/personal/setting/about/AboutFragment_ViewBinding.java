/*
 * Binds AboutFragment's view fields and click handlers to an inflated layout, and undoes both in
 * unbind. The constructor looks up each id in source and fails if the id is missing or the view
 * has the wrong type. It assigns each typed view to the fragment field it belongs to. For
 * clickable ids it also keeps the view in a private field and installs a DebouncingOnClickListener
 * that forwards to target.onClick. unbind clears the fragment fields, removes every listener and
 * nulls the saved views; it can run only once.
 */
package com.norrilor.ccb.ui.personal.setting.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private AboutFragment target;

  /**
   * Views that carry a click listener, kept so that unbind can remove each listener.
   */
  private View interpretationClickView;
  private View termsClickView;
  private View instructionsClickView;
  private View privacyClickView;
  private View checkUpdateClickView;
  private View hotlineClickView;
  private View websiteClickView;
  private View emailClickView;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView,
    // so a changed layout fails when binding rather than on first use.
    target.versionInfoTv = Utils.findRequiredViewAsType(source, R.id.version_info_tv, "field 'versionInfoTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.interpretation_view, "field 'interpretationView' and method 'onClick'");
    target.interpretationView = Utils.castView(view, R.id.interpretation_view, "field 'interpretationView'", RelativeLayout.class);
    interpretationClickView = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_of_service_view, "field 'termsOfServiceView' and method 'onClick'");
    target.termsOfServiceView = Utils.castView(view, R.id.terms_of_service_view, "field 'termsOfServiceView'", RelativeLayout.class);
    termsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.instructions_for_use_view, "field 'instructionsForUseView' and method 'onClick'");
    target.instructionsForUseView = Utils.castView(view, R.id.instructions_for_use_view, "field 'instructionsForUseView'", RelativeLayout.class);
    instructionsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_privacy_statement_view, "field 'userPrivacyStatementView' and method 'onClick'");
    target.userPrivacyStatementView = Utils.castView(view, R.id.user_privacy_statement_view, "field 'userPrivacyStatementView'", RelativeLayout.class);
    privacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The contact text views are bound only as fields; their taps come from the surrounding *_view
    // containers bound below.
    target.serviceHotlineTv = Utils.findRequiredViewAsType(source, R.id.service_hotline_tv, "field 'serviceHotlineTv'", TextView.class);
    target.officialWebsiteTv = Utils.findRequiredViewAsType(source, R.id.official_website_tv, "field 'officialWebsiteTv'", TextView.class);
    target.officialEmailTv = Utils.findRequiredViewAsType(source, R.id.official_email_tv, "field 'officialEmailTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_update_rl, "field 'checkUpdateRl' and method 'onClick'");
    target.checkUpdateRl = Utils.castView(view, R.id.check_update_rl, "field 'checkUpdateRl'", RelativeLayout.class);
    checkUpdateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These containers have no fragment field; the view is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.service_hotline_view, "method 'onClick'");
    hotlineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.official_website_view, "method 'onClick'");
    websiteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.official_email_view, "method 'onClick'");
    emailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and clearing the field first makes a repeated unbind fail with
    // IllegalStateException instead of touching released views.
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionInfoTv = null;
    target.interpretationView = null;
    target.termsOfServiceView = null;
    target.instructionsForUseView = null;
    target.userPrivacyStatementView = null;
    target.serviceHotlineTv = null;
    target.officialWebsiteTv = null;
    target.officialEmailTv = null;
    target.checkUpdateRl = null;

    // Removing the listeners stops the layout's views from keeping a reference to the fragment
    // after unbinding.
    interpretationClickView.setOnClickListener(null);
    interpretationClickView = null;
    termsClickView.setOnClickListener(null);
    termsClickView = null;
    instructionsClickView.setOnClickListener(null);
    instructionsClickView = null;
    privacyClickView.setOnClickListener(null);
    privacyClickView = null;
    checkUpdateClickView.setOnClickListener(null);
    checkUpdateClickView = null;
    hotlineClickView.setOnClickListener(null);
    hotlineClickView = null;
    websiteClickView.setOnClickListener(null);
    websiteClickView = null;
    emailClickView.setOnClickListener(null);
    emailClickView = null;
  }
}
