/*
 * Hosts the ad detail screen. start passes an ad id as an extra, and onCreate closes the screen
 * when that id is missing. Otherwise onCreate sets up the toolbar, reuses or adds an
 * AdDetailFragment, and has a Dagger component inject the activity. The fragment notifies this
 * activity through DataCompleteListener after showing an ad, which rebuilds the options menu from
 * the status bits returned by the presenter. Menu choices are forwarded to the presenter.
 */
package com.norrilor.ccb.ui.ad.detail;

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
import com.norrilor.ccb.ui.ad.DataCompleteListener;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class AdDetailActivity extends LoginBaseActivity implements DataCompleteListener {

  public static void start(Context context, long adId) {
    Intent intent = new Intent(context, AdDetailActivity.class);
    intent.putExtra("extra_data_id", adId);
    context.startActivity(intent);
  }

  AdDetailPresenter presenter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing extra yields the default 0, which is treated as no ad and finishes the activity at
    // once, so an ad with id 0 can never be shown.
    long id = getIntent().getLongExtra("extra_data_id", 0);
    if (id == 0) {
      finish();
    } else {
      setContentView(R.layout.act_common);
      ButterKnife.bind(this);
      StatusBarFontHelper.setStatusBarMode(this, true);
      setToolBar(R.id.toolbar, R.string.advertisement_detail, 0);
      setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
      setToolbarBackgroundColor(R.color.white);
      setToolbarTitleColor(R.color.black_28);

      // After re-creation the fragment manager may already hold the fragment in content_frame;
      // reusing it avoids adding a second copy.
      AdDetailFragment adAddFragment =
              (AdDetailFragment)
                      getSupportFragmentManager().findFragmentById(R.id.content_frame);

      if (adAddFragment == null) {
        adAddFragment = AdDetailFragment.newInstance();
        CommonUtils.addFragment(getSupportFragmentManager(), adAddFragment, R.id.content_frame);
      }

      // Injection runs after the fragment lookup so that the module receives the instance actually
      // placed in content_frame, together with the ad id.
      DaggerAdDetailComponent.builder()
              .applicationComponent(CCBApplication.getInstance().getAppComponent())
              .module(new AdDetailModule(adAddFragment, id))
              .build()
              .inject(this);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.ad_detail_more_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Called by the fragment at the end of showAd. invalidateOptionsMenu makes the system call
   * onPrepareOptionsMenu again, so item visibility follows the freshly computed status.
   */
  @Override
  public void onDataComplete() {
    invalidateOptionsMenu();
  }

  @Override
  public void onKickOut(StatusCode code) {

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Each menu id maps to one presenter call. Other ids, such as the menu_more parent, only reach
    // the super call.
    if (item.getItemId() == R.id.menu_re_edit) {
      presenter.edit();
    } else if (item.getItemId() == R.id.menu_del) {
      presenter.confirmDelete();
    } else if (item.getItemId() == R.id.menu_cancel_delivery) {
      presenter.confirmCancel();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // The bits are tested in the order 2, 1, 4, so only the first one set decides. Status 10 (2|8,
    // paid and awaiting audit) hides the whole more menu. Status 18 (2|16), and any status with
    // bit 1, show re-edit and delete. With none of bits 1, 2 or 4 set, for example status 0,
    // nothing is changed and the items keep their menu XML state.
    if ((presenter.getAdStatus() & 2) == 2) {
      if ((presenter.getAdStatus() & 8) == 8) {
        menu.findItem(R.id.menu_more).setVisible(false);
      } else {
        menu.findItem(R.id.menu_more).setVisible(true);
        menu.findItem(R.id.menu_re_edit).setVisible(true);
        menu.findItem(R.id.menu_del).setVisible(true);
        menu.findItem(R.id.menu_cancel_delivery).setVisible(false);
      }
    }else if ((presenter.getAdStatus() & 1) == 1){
      menu.findItem(R.id.menu_more).setVisible(true);
      menu.findItem(R.id.menu_re_edit).setVisible(true);
      menu.findItem(R.id.menu_del).setVisible(true);
      menu.findItem(R.id.menu_cancel_delivery).setVisible(false);
    }
    else if ((presenter.getAdStatus() & 4) == 4) {
      // Among approved ads, bit 32 (still delivering) leaves only cancel delivery. Anything else,
      // for example 132 (4|128, shows used up), leaves only delete.
      if ((presenter.getAdStatus() & 32) == 32) {
        menu.findItem(R.id.menu_more).setVisible(true);
        menu.findItem(R.id.menu_re_edit).setVisible(false);
        menu.findItem(R.id.menu_del).setVisible(false);
        menu.findItem(R.id.menu_cancel_delivery).setVisible(true);
      } else {
        menu.findItem(R.id.menu_more).setVisible(true);
        menu.findItem(R.id.menu_re_edit).setVisible(false);
        menu.findItem(R.id.menu_del).setVisible(true);
        menu.findItem(R.id.menu_cancel_delivery).setVisible(false);
      }
    }
    return super.onPrepareOptionsMenu(menu);
  }
}
