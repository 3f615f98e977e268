/*
 * Binds the six text views of the profile layout to the fragment's fields and clears them all on
 * unbind, which is allowed once; a second call throws IllegalStateException because target is
 * already null.
 */
package com.norrilor.ccb.ui.personal.detail.user.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class PersonalDataFragment_ViewBinding implements Unbinder {
  private PersonalDataFragment target;

  @UiThread
  public PersonalDataFragment_ViewBinding(PersonalDataFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or is not a TextView, so a layout
    // change surfaces here at bind time.
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);
    target.hobbyTv = Utils.findRequiredViewAsType(source, R.id.hobby_tv, "field 'hobbyTv'", TextView.class);
    target.occupationTv = Utils.findRequiredViewAsType(source, R.id.occupation_tv, "field 'occupationTv'", TextView.class);
    target.selfIntroduceTv = Utils.findRequiredViewAsType(source, R.id.self_introduce_tv, "field 'selfIntroduceTv'", TextView.class);
    target.favoriteTypeTv = Utils.findRequiredViewAsType(source, R.id.favorite_type_tv, "field 'favoriteTypeTv'", TextView.class);
    target.otherTv = Utils.findRequiredViewAsType(source, R.id.other_tv, "field 'otherTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.heightTv = null;
    target.hobbyTv = null;
    target.occupationTv = null;
    target.selfIntroduceTv = null;
    target.favoriteTypeTv = null;
    target.otherTv = null;
  }
}
