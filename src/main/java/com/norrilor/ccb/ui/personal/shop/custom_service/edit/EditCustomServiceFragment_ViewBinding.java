/*
 * Connects EditCustomServiceFragment's annotated fields and handlers to the inflated layout. The
 * constructor looks up each required view by id, casts it, stores it in the fragment, and
 * registers the focus and click listeners that forward to the fragment. unbind undoes every step
 * and can run only once. The three views that carry listeners are also kept here so their
 * listeners can be removed on unbind.
 */
package com.norrilor.ccb.ui.personal.shop.custom_service.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.ui.imageview.RoundImageView;

public class EditCustomServiceFragment_ViewBinding implements Unbinder {
  private EditCustomServiceFragment target;

  private View nicknameEtView;
  private View serviceTimeView;
  private View deleteView;

  @UiThread
  public EditCustomServiceFragment_ViewBinding(final EditCustomServiceFragment target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has a different type, and the
    // message names the field.
    target.headViewTv = Utils.findRequiredViewAsType(source, R.id.head_view_tv, "field 'headViewTv'", TextView.class);
    target.avatarRiv = Utils.findRequiredViewAsType(source, R.id.avatar_riv, "field 'avatarRiv'", RoundImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nickname_et, "field 'nicknameEt' and method 'onEditTextFocusChange'");
    target.nicknameEt = Utils.castView(view, R.id.nickname_et, "field 'nicknameEt'", EditText.class);
    nicknameEtView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onEditTextFocusChange(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_time_ll, "field 'serviceTimeLl' and method 'onClick'");
    target.serviceTimeLl = Utils.castView(view, R.id.service_time_ll, "field 'serviceTimeLl'", LinearLayout.class);
    serviceTimeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on the time row
    // or the delete button opens one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onClick'");
    target.deleteBtn = Utils.castView(view, R.id.delete_btn, "field 'deleteBtn'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.workTimeTv = Utils.findRequiredViewAsType(source, R.id.work_time_tv, "field 'workTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCustomServiceFragment target = this.target;
    // target also serves as the bound flag: null means unbind has already run, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headViewTv = null;
    target.avatarRiv = null;
    target.nicknameTv = null;
    target.nicknameEt = null;
    target.serviceTimeLl = null;
    target.deleteBtn = null;
    target.workTimeTv = null;

    // Listeners are removed from the views as well as the fields being cleared, so the views no
    // longer reference the fragment.
    nicknameEtView.setOnFocusChangeListener(null);
    nicknameEtView = null;
    serviceTimeView.setOnClickListener(null);
    serviceTimeView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
