/*
 * Connects SMChoosePublishTypeActivity's three bound views to their fields and sends each view's
 * clicks to onViewClick, in the manner of ButterKnife. Each view is held twice, in the activity
 * field and in a private field here. That lets unbind clear the activity's fields and still reach
 * the views to remove their listeners.
 */
package com.norrilor.ccb.ui.ad.self.media.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class SMChoosePublishTypeActivity_ViewBinding implements Unbinder {
  private SMChoosePublishTypeActivity target;

  private View smReceiveLayView;

  private View smFindLayView;

  private View adManageProtocolTvView;

  /**
   * If any of the three ids is missing from source, or names a view that is not the field's type,
   * the lookup throws with the field named in the message.
   */
  @UiThread
  public SMChoosePublishTypeActivity_ViewBinding(final SMChoosePublishTypeActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sm_receive_lay, "field 'smReceiveLay' and method 'onViewClick'");
    target.smReceiveLay = Utils.castView(view, R.id.sm_receive_lay, "field 'smReceiveLay'", FrameLayout.class);
    smReceiveLayView = view;
    // All three listeners share onViewClick, which tells the views apart by id; the debouncing
    // wrapper lets through only one click until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sm_find_lay, "field 'smFindLay' and method 'onViewClick'");
    target.smFindLay = Utils.castView(view, R.id.sm_find_lay, "field 'smFindLay'", FrameLayout.class);
    smFindLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_manage_protocol_tv, "field 'adManageProtocolTv' and method 'onViewClick'");
    target.adManageProtocolTv = Utils.castView(view, R.id.ad_manage_protocol_tv, "field 'adManageProtocolTv'", TextView.class);
    adManageProtocolTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is set to null on the first call;
   * afterwards the activity holds no view references from this binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    SMChoosePublishTypeActivity target = this.target;
    if(target==null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.smReceiveLay = null;
    target.smFindLay = null;
    target.adManageProtocolTv = null;
    smReceiveLayView.setOnClickListener(null);
    smReceiveLayView = null;

    smFindLayView.setOnClickListener(null);
    smFindLayView = null;

    adManageProtocolTvView.setOnClickListener(null);
    adManageProtocolTvView = null;
  }
}
