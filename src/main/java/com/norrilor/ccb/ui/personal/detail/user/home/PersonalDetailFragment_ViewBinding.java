/*
 * Binds PersonalDetailFragment's view fields from an inflated view and wires seven clickable views
 * to its single onClick method. The constructor looks up each id under source and casts it to the
 * field's type, failing with an exception that names the field if the view is missing or of the
 * wrong type. Clickable views are also kept in private fields so unbind can detach their
 * listeners. unbind nulls every target field and clears each listener, and it may run only once.
 */
package com.norrilor.ccb.ui.personal.detail.user.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PersonalDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings are already cleared.
   */
  private PersonalDetailFragment target;

  /**
   * These copies exist only for unbind. The fragment's own fields are nulled before the listeners
   * are removed, so these are the remaining references to the clickable views.
   */
  private View avatarHivView;
  private View shopIconView;
  private View serviceIconView;
  private View dynamicIconView;
  private View infoIconView;
  private View sayHelloView;
  private View addFriendView;

  @UiThread
  public PersonalDetailFragment_ViewBinding(final PersonalDetailFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    // Split into findRequiredView and castView, because the uncast View is also needed for the
    // listener and the private field.
    view = Utils.findRequiredView(source, R.id.avatar_hiv, "field 'avatarHiv' and method 'onClick'");
    target.avatarHiv = Utils.castView(view, R.id.avatar_hiv, "field 'avatarHiv'", CircleImageView.class);
    avatarHivView = view;
    // The debouncing listener lets a rapid double tap reach onClick once. All seven listeners call
    // the same target.onClick(v), which must tell the views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without listeners use findRequiredViewAsType, which does the lookup and the cast in
    // one step.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.userIdTv = Utils.findRequiredViewAsType(source, R.id.userId_tv, "field 'userIdTv'", TextView.class);
    target.constellationTv = Utils.findRequiredViewAsType(source, R.id.constellation_tv, "field 'constellationTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    target.signatureTv = Utils.findRequiredViewAsType(source, R.id.signature_tv, "field 'signatureTv'", TextView.class);
    target.headviewLl = Utils.findRequiredViewAsType(source, R.id.headview_ll, "field 'headviewLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shop_icon_tv, "field 'shopIconTv' and method 'onClick'");
    target.shopIconTv = Utils.castView(view, R.id.shop_icon_tv, "field 'shopIconTv'", TextView.class);
    shopIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_icon_tv, "field 'serviceIconTv' and method 'onClick'");
    target.serviceIconTv = Utils.castView(view, R.id.service_icon_tv, "field 'serviceIconTv'", TextView.class);
    serviceIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dynamic_icon_tv, "field 'dynamicIconTv' and method 'onClick'");
    target.dynamicIconTv = Utils.castView(view, R.id.dynamic_icon_tv, "field 'dynamicIconTv'", TextView.class);
    dynamicIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_icon_tv, "field 'infoIconTv' and method 'onClick'");
    target.infoIconTv = Utils.castView(view, R.id.info_icon_tv, "field 'infoIconTv'", TextView.class);
    infoIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The lookup fails if R.id.toolbar is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.indicatorTabs = Utils.findRequiredViewAsType(source, R.id.indicator_tabs, "field 'indicatorTabs'", MagicIndicator.class);
    target.contentSv = Utils.findRequiredViewAsType(source, R.id.content_sv, "field 'contentSv'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.say_hello_tv, "field 'sayHelloTv' and method 'onClick'");
    target.sayHelloTv = Utils.castView(view, R.id.say_hello_tv, "field 'sayHelloTv'", TextView.class);
    sayHelloView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // contentFragment is looked up as a FrameLayout.
    target.contentFragment = Utils.findRequiredViewAsType(source, R.id.content_fragment, "field 'contentFragment'", FrameLayout.class);
    target.ccbOperateLl = Utils.findRequiredViewAsType(source, R.id.ccb_operate_ll, "field 'ccbOperateLl'", LinearLayout.class);
    target.sayHelloRl = Utils.findRequiredViewAsType(source, R.id.say_hello_rl, "field 'sayHelloRl'", RelativeLayout.class);
    // Kept as a plain View, so no cast is applied.
    target.dividingLineView = Utils.findRequiredView(source, R.id.dividing_line_view, "field 'dividingLineView'");
    view = Utils.findRequiredView(source, R.id.add_friend_tv, "field 'addFriendTv' and method 'onClick'");
    target.addFriendTv = Utils.castView(view, R.id.add_friend_tv, "field 'addFriendTv'", TextView.class);
    addFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The lookup fails unless the view is an ActionMenuView.
    target.toolbarRightMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_right_menu, "field 'toolbarRightMenu'", ActionMenuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDetailFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the fragment no longer holds any bound view once unbound.
    target.avatarHiv = null;
    target.nameTv = null;
    target.userIdTv = null;
    target.constellationTv = null;
    target.ageTv = null;
    target.signatureTv = null;
    target.headviewLl = null;
    target.shopIconTv = null;
    target.serviceIconTv = null;
    target.dynamicIconTv = null;
    target.infoIconTv = null;
    target.toolbar = null;
    target.indicatorTabs = null;
    target.contentSv = null;
    target.sayHelloTv = null;
    target.contentFragment = null;
    target.ccbOperateLl = null;
    target.sayHelloRl = null;
    target.dividingLineView = null;
    target.addFriendTv = null;
    target.toolbarRightMenu = null;

    // Removing the listeners stops these views from keeping the anonymous listeners, and through
    // them the fragment, alive.
    avatarHivView.setOnClickListener(null);
    avatarHivView = null;
    shopIconView.setOnClickListener(null);
    shopIconView = null;
    serviceIconView.setOnClickListener(null);
    serviceIconView = null;
    dynamicIconView.setOnClickListener(null);
    dynamicIconView = null;
    infoIconView.setOnClickListener(null);
    infoIconView = null;
    sayHelloView.setOnClickListener(null);
    sayHelloView = null;
    addFriendView.setOnClickListener(null);
    addFriendView = null;
  }
}
