/*
 * Hosts the refund detail screen for one order. It reads the order id from the launch intent and
 * finds or adds a RefundFragment in the content frame. It then builds the refund component from
 * the app component and a RefundModule holding the id and fragment, and injects this activity. The
 * back key, the toolbar arrow and the loading view's retry all call into the presenter, and
 * onDestroy destroys it. onKickOut just finishes the screen.
 */
package com.norrilor.ccb.ui.order.refund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.base.LoadingView;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class RefundActivity extends LoginBaseActivity {

  public static final String EXTRA_ORDER_ID = "extra_order_id";
  RefundPresenterImpl presenter;

  /**
   * Both ForResult helpers put the order id under EXTRA_ORDER_ID. The fragment variant starts
   * through the fragment, so the fragment's onActivityResult receives the result.
   */
  public static void activityStartForResult(Activity activity, String orderId, int requestCode) {
    Intent intent = new Intent(activity, RefundActivity.class);
    intent.putExtra(EXTRA_ORDER_ID, orderId);
    activity.startActivityForResult(intent, requestCode);
  }

  public static void fragmentStartForResult(Fragment fragment, String orderId, int requestCode) {
    Intent intent = new Intent(fragment.getContext(), RefundActivity.class);
    intent.putExtra(EXTRA_ORDER_ID, orderId);
    fragment.startActivityForResult(intent, requestCode);
  }

  public static void start(Context context, String orderId) {
    Intent intent = new Intent(context, RefundActivity.class);
    intent.putExtra(EXTRA_ORDER_ID, orderId);
    context.startActivity(intent);
  }

  /**
   * Back is handed to the presenter's finishWithResult instead of the default finish, so the screen
   * closes with its result. The toolbar arrow also comes through here.
   */
  @Override public void onBackPressed() {
    presenter.finishWithResult();
  }
  @Override public void onKickOut(final StatusCode code) {
    finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_common);
    ButterKnife.bind(this);
    StatusBarFontHelper.setStatusBarMode(this, true);
    // If the extra is missing, this is null, and the null is passed on to RefundModule.
    String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
    setToolBar(R.id.toolbar, R.string.refund_detail_title, 0);
    setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    setToolbarBackgroundColor(R.color.white);
    setToolbarTitleColor(R.color.black_28);
    initLoadingView(new LoadingView.RetryCallback() {
      @Override
      public void onRetry() {
        presenter.start();
      }
    });
    // A fragment restored after recreation is reused instead of adding a second one to the same
    // frame.
    RefundFragment refundFragment = (RefundFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
    if (refundFragment == null) {
      refundFragment = RefundFragment.newInstance();
      CommonUtils.addFragment(getSupportFragmentManager(), refundFragment, R.id.content_frame);
    }
    // This must run after the fragment is resolved, because the module takes it. inject(this) is
    // the only step here that can set presenter, which back, retry and destroy all use.
    RefundComponentImpl.builder()
      .setAppComponent(CCBApplication.getInstance().getAppComponent())
      .setRefundModule(new RefundModule(orderId, refundFragment)).build().inject(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.destroy();
  }

  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    return super.onPrepareOptionsMenu(menu);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }
}
