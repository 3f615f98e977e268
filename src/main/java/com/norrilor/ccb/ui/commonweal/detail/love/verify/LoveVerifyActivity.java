/*
 * Hosts the verification screen. It reads a project member id and a project id from the launching
 * intent and places a LoveVerifyFragment in content_frame. It then builds the screen's component,
 * so injecting this activity creates a LoveVerifyPresenter bound to that fragment. The two static
 * starters write the same extras that onCreate reads; a caller launching the screen another way
 * must use the same keys, or both ids fall back to 0.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import javax.inject.Inject;

public class LoveVerifyActivity extends BaseActivity {

  /**
   * Filled by the inject call in onCreate; nothing here reads it, but the field holds a reference
   * to the presenter for the life of the activity object.
   */
  @Inject LoveVerifyPresenter presenter;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_common);
    ButterKnife.bind(this);

    StatusBarFontHelper.setStatusBarMode(this,true);

    initToolbar();

    // A missing extra yields 0, which is then passed on to the fragment as if it were a real id.
    long projectMemberId =
        getIntent().getLongExtra(LoveVerifyFragment.EXTRA_PROJECT_MEMBER_ID, 0);
    long projectId =
        getIntent().getLongExtra(LoveVerifyFragment.EXTRA_PROJECT_ID, 0);
    //setup view fragment
    LoveVerifyFragment fragment = (LoveVerifyFragment) getSupportFragmentManager()
        .findFragmentById(R.id.content_frame);
    // On recreation the fragment manager has already restored the fragment in super.onCreate, so a
    // new one is made only when none sits in content_frame; a restored fragment keeps its original
    // arguments.
    if (null == fragment) {
      fragment = LoveVerifyFragment.newInstance(projectMemberId, projectId);
      // The presenter is created only by the injection step that follows, and its attach hands it
      // to the fragment through setPresenter. The fragment's onCreateView starts loading through
      // that presenter at once, so injection must finish before the fragment's view is built.
      CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
    }
    // setup presenter
    LoveVerifyComponentImpl.builder()
        .appComponent(CCBApplication.getInstance().getAppComponent())
        .module(new LoveVerifyModule(fragment))
        .build()
        .inject(this);
  }

  // sets up the toolbar
  private void initToolbar() {
    setToolBar(R.id.toolbar, R.string.title_verify, 0);
    setToolbarBackgroundColor(R.color.white);
    setTitleTextColor(R.color.black_3);
    setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  /**
   * The three menu overrides add nothing to BaseActivity's handling.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    return super.onPrepareOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  /**
   * Opens the screen without expecting a result; both ids travel as long extras under the
   * fragment's keys.
   */
  public static void start(Context context, long projectMemberId, long projectId) {
    Intent starter = new Intent(context, LoveVerifyActivity.class);
    starter.putExtra(LoveVerifyFragment.EXTRA_PROJECT_MEMBER_ID, projectMemberId);
    starter.putExtra(LoveVerifyFragment.EXTRA_PROJECT_ID, projectId);
    context.startActivity(starter);
  }

  /**
   * Same extras as start, but launched with startActivityForResult, so the caller's
   * onActivityResult receives requestCode when this screen finishes.
   */
  public static void startForResult(Activity activity, long projectMemberId, long projectId,
      int requestCode) {
    Intent starter = new Intent(activity, LoveVerifyActivity.class);
    starter.putExtra(LoveVerifyFragment.EXTRA_PROJECT_MEMBER_ID, projectMemberId);
    starter.putExtra(LoveVerifyFragment.EXTRA_PROJECT_ID, projectId);
    activity.startActivityForResult(starter, requestCode);
  }
}
