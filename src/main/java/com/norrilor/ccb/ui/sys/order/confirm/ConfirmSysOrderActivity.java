/*
 * Hosts the order-confirmation screen for a ShoppingOrderEntity passed in the launching Intent.
 * The start helpers put the order under "extra_shopping_order". onCreate reads it back and
 * finishes at once if it is absent; otherwise it sets up the toolbar, attaches or reuses a
 * ConfirmSysOrderFragment, and runs the Dagger component. The component builds the presenter
 * around that fragment and the order and stores it in the presenter field. When a coupon-binding
 * screen started with REQUEST_BINDING_COUPON returns RESULT_OK, the presenter is asked to create
 * the order again.
 */
package com.norrilor.ccb.ui.sys.order.confirm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class ConfirmSysOrderActivity extends LoginBaseActivity {
  /**
   * Request code the fragment uses when it launches the invitation-code screen; onActivityResult
   * matches on it.
   */
  public static int REQUEST_BINDING_COUPON = 1001;

  /**
   * Filled by inject at the end of onCreate, so it is null until then, and it is never set when
   * onCreate finishes early.
   */
  ConfirmSysOrderPresenterImpl presenter;

  public static void start(Context context, ShoppingOrderEntity shoppingOrder) {
    Intent intent = new Intent(context, ConfirmSysOrderActivity.class);
    intent.putExtra("extra_shopping_order", shoppingOrder);
    context.startActivity(intent);
  }

  public static void startForResult(Activity activity, ShoppingOrderEntity shoppingOrder,
                                    int requestCode) {
    Intent intent = new Intent(activity, ConfirmSysOrderActivity.class);
    intent.putExtra("extra_shopping_order", shoppingOrder);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The fragment starts InvitationCodeActivity through getActivity(), so the result arrives here
    // rather than in the fragment, and a successful bind triggers a new order.
    if (requestCode == REQUEST_BINDING_COUPON && resultCode == RESULT_OK) {
      presenter.createOrder();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ShoppingOrderEntity shoppingOrder =
        (ShoppingOrderEntity) getIntent().getSerializableExtra("extra_shopping_order");
    // Without an order there is nothing to show or inject, so the activity closes before any
    // layout is set.
    if (shoppingOrder == null) {
      finish();
    } else {
      setContentView(R.layout.act_common);
      ButterKnife.bind(this);
      StatusBarFontHelper.setStatusBarMode(this, true);
      setToolBar(R.id.toolbar, R.string.confirm_order, 0);
      setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
      setToolbarBackgroundColor(R.color.white);
      setToolbarTitleColor(R.color.black_28);

      ConfirmSysOrderFragment fragment =
          (ConfirmSysOrderFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
      // After a configuration change the fragment manager restores the old fragment, and reusing
      // it keeps a second one from being stacked in content_frame.
      if (fragment == null) {
        fragment = ConfirmSysOrderFragment.newInstance();
        CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
      }

      // Must run after the fragment exists, because the module hands that fragment to the
      // presenter as its view.
      DaggerConfirmSysOrderComponent.builder()
          .appComponent(CCBApplication.getInstance().getAppComponent())
          .module(new ConfirmSysOrderModule(fragment, shoppingOrder))
          .build()
          .inject(this);
    }
  }

  @Override
  public void onKickOut(StatusCode code) {
  }
}
