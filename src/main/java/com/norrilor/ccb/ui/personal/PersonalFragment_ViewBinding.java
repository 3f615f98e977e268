package com.norrilor.ccb.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  private View viewAvatarHiv;

  private View viewMemberRl;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.avatar_hiv, "field 'avatarHiv' and method 'onClick'");
    target.avatarHiv = Utils.castView(view, R.id.avatar_hiv, "field 'avatarHiv'", CircleImageView.class);
    viewAvatarHiv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    target.avatarFl = Utils.findRequiredViewAsType(source, R.id.avatar_fl, "field 'avatarFl'", FrameLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.signatureTv = Utils.findRequiredViewAsType(source, R.id.signature_tv, "field 'signatureTv'", TextView.class);
    target.constellationTv = Utils.findRequiredViewAsType(source, R.id.constellation_tv, "field 'constellationTv'", TextView.class);
    target.functionRv = Utils.findRequiredViewAsType(source, R.id.function_rv, "field 'functionRv'", RecyclerView.class);
    target.manageRv = Utils.findRequiredViewAsType(source, R.id.manage_rv, "field 'manageRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.member_rl, "field 'memberRl' and method 'onClick'");
    target.memberRl = Utils.castView(view, R.id.member_rl, "field 'memberRl'", RelativeLayout.class);
    viewMemberRl = view;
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
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarHiv = null;
    target.ageTv = null;
    target.avatarFl = null;
    target.nameTv = null;
    target.signatureTv = null;
    target.constellationTv = null;
    target.functionRv = null;
    target.manageRv = null;
    target.memberRl = null;

    viewAvatarHiv.setOnClickListener(null);
    viewAvatarHiv = null;
    viewMemberRl.setOnClickListener(null);
    viewMemberRl = null;
  }
}
