/*
 * Hosts the publish-dynamic screen. It styles the toolbar, reuses or adds the fragment in
 * content_frame, and then builds the component, which fills the presenter field. Building the
 * presenter binds it to the fragment as its view.
 */
package com.norrilor.ccb.ui.publishs.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class PublishDynamicActivity extends LoginBaseActivity {

  /**
   * This field is filled by the members injector during onCreate and is null before that.
   */
  PublishDynamicPresenter presenter;

  public static void start(Context context) {
    context.startActivity(new Intent(context, PublishDynamicActivity.class));
  }

  /**
   * The result comes back to the calling activity's onActivityResult under the given requestCode.
   */
  public static void startForResult(Activity activity, int requestCode) {
    activity.startActivityForResult(new Intent(activity, PublishDynamicActivity.class), requestCode);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_common);
    ButterKnife.bind(this);

    StatusBarFontHelper.setStatusBarMode(this, true);
    setToolBar(R.id.toolbar, 0, 0);
    setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
    setToolbarBackgroundColor(R.color.white);
    setToolbarTitleColor(R.color.black_28);

    // After recreation the fragment manager restores the fragment itself, so this lookup keeps a
    // second copy from being added.
    PublishDynamicFragment fragment = (PublishDynamicFragment) getSupportFragmentManager()
        .findFragmentById(R.id.content_frame);
    if (fragment == null) {
      fragment = PublishDynamicFragment.newInstance();
      CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
    }

    // Injection must follow fragment creation because the module needs the fragment as its view.
    // Building the presenter binds it to the fragment, which must happen before the fragment's
    // onCreateView calls start().
    DaggerPublishDynamicComponent.builder()
        .setAppComponent(CCBApplication.getInstance().getAppComponent())
        .setModule(new PublishDynamicModule(fragment))
        .build().inject(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void onKickOut(StatusCode code) {

  }
}
