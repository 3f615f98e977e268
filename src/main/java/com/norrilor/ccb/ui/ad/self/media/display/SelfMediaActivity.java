/*
 * Screen with a two-tab segmented toolbar, shelf media and my publish, over a single
 * SelfMediaFragment. onCreate lays out the toolbar, finds or adds the fragment, and then builds
 * the component with a module wrapping that fragment to inject presenter. After that, tab changes
 * and the release menu item are forwarded to presenter.
 */
package com.norrilor.ccb.ui.ad.self.media.display;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.view.SegmentedGroup;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class SelfMediaActivity extends LoginBaseActivity implements
    RadioGroup.OnCheckedChangeListener {

  /**
   * Package-private so that SelfMediaActivityMembersInjector can assign it. It stays null until
   * the inject call at the end of onCreate, so the listeners below rely on onCreate having
   * finished.
   */
  SelfMediaDisplayPresenter presenter;

  public static void start(Context context) {
    Intent intent = new Intent(context, SelfMediaActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_common_segmented);
    ButterKnife.bind(this);

    StatusBarFontHelper.setStatusBarMode(this, true);
    setToolBar(R.id.toolbar, 0, 0);
    setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
    setToolbarBackgroundColor(R.color.white);
    
    SegmentedGroup mediaGroup = (SegmentedGroup) findView(R.id.toolbar_segmented_group);
    RadioButton fromMediaRdo = (RadioButton) findView(R.id.toolbar_segmented_left_rdo);
    fromMediaRdo.setText(R.string.shelf_media);
    RadioButton myPublishRdo = (RadioButton) findView(R.id.toolbar_segmented_right_rdo);
    myPublishRdo.setText(R.string.my_publish);
    // The left button is checked before the listener is attached, so this initial selection does
    // not call toggleTab.
    fromMediaRdo.setChecked(true);
    mediaGroup.setOnCheckedChangeListener(this);

    // Looking the fragment up first reuses one that the fragment manager restored after
    // recreation, instead of stacking a second copy in content_frame.
    SelfMediaFragment fragment = (SelfMediaFragment) getSupportFragmentManager()
            .findFragmentById(R.id.content_frame);
    if (fragment == null) {
      // Create the fragment
      fragment = SelfMediaFragment.newInstance();
      CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
    }

    // This must follow the fragment step, because the module is built around the fragment
    // instance.
    DaggerSelfMediaComponent.builder()
        .baseComponent(CCBApplication.getInstance().getAppComponent())
        .module(new SelfMediaDisplayModule(fragment))
        .build()
        .inject(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.cm_release_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Forwards the release menu item to the presenter's openPublish.
    if (item.getItemId() == R.id.menu_release) {
      presenter.openPublish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
    // Only the right button means my publish. Any other checked id, including the left one,
    // selects the shelf-media tab.
    presenter.toggleTab(checkedId == R.id.toolbar_segmented_right_rdo);
  }

  @Override
  public void onKickOut(StatusCode code) {

  }
}
