/*
 * Connects the fragment's fields to views found in the inflated layout and routes blacklist row
 * clicks to the fragment's onClick; unbind undoes both and may run only once.
 */
package com.norrilor.ccb.ui.personal.setting.privacy_setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;

public class PrivacySettingFragment_ViewBinding implements Unbinder {
  private PrivacySettingFragment target;

  private View blackListClickTarget;

  @UiThread
  public PrivacySettingFragment_ViewBinding(final PrivacySettingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, using the quoted
    // text to name the field in the message.
    target.addMeNeedAuthSb = Utils.findRequiredViewAsType(source, R.id.add_me_need_auth_sb, "field 'addMeNeedAuthSb'", SwitchButton.class);
    target.searchMeByMobileSb = Utils.findRequiredViewAsType(source, R.id.search_me_by_mobile_sb, "field 'searchMeByMobileSb'", SwitchButton.class);
    target.searchMeByNicknameSb = Utils.findRequiredViewAsType(source, R.id.search_me_by_nickname_sb, "field 'searchMeByNicknameSb'", SwitchButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.black_list_view, "field 'blackListView' and method 'onClick'");
    target.blackListView = Utils.castView(view, R.id.black_list_view, "field 'blackListView'", RelativeLayout.class);
    // Kept so unbind can later remove the click listener from this same view.
    blackListClickTarget = view;
    // ButterKnife's debouncing listener ignores rapid repeated clicks, so a quick double tap does
    // not start the blacklist screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacySettingFragment target = this.target;
    // Because target is nulled right after this check, a second unbind call reaches the check with
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addMeNeedAuthSb = null;
    target.searchMeByMobileSb = null;
    target.searchMeByNicknameSb = null;
    target.blackListView = null;

    blackListClickTarget.setOnClickListener(null);
    blackListClickTarget = null;
  }
}
