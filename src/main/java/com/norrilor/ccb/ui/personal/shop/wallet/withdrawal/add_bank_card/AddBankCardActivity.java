/*
 * Screen that hosts AddBankCardFragment for adding a bank card and returns a result to its caller.
 * startForResult passes the available balance as an intent extra. onCreate sets up the toolbar,
 * reuses or adds the fragment, and then builds the Dagger component with a module holding that
 * fragment and the balance. Because of this order, the presenter is injected only after the
 * fragment exists.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.add_bank_card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import javax.inject.Inject;

/**
 * 添加银行卡
 */
public class AddBankCardActivity extends BaseActivity {
  @Inject
  AddBankCardPresenter presenter;

  public static void startForResult(Activity activity, int requestCode, double availableMoney) {
    Intent intent = new Intent();
    intent.setClass(ImHelper.getContext(), AddBankCardActivity.class);
    intent.putExtra("extra_available_money", availableMoney);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.act_common);
    StatusBarFontHelper.setStatusBarMode(this, true);
    setToolBar(R.id.toolbar, R.string.add_bank_card, 0);
    setTitleTextColor(R.color.black);
    setToolbarBackgroundColor(R.color.white);
    setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

    // Looking the fragment up first avoids adding a second copy when the activity is recreated and
    // the fragment manager has restored the old one.
    AddBankCardFragment fragment =
        (AddBankCardFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
    if (fragment == null) {
      fragment = AddBankCardFragment.newInstance();
      CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
    }
    // Defaults to 0 when the activity was started without the extra that startForResult puts in.
    double availableMoney = this.getIntent().getDoubleExtra("extra_available_money", 0);

    DaggerAddBankCardComponent.builder()
        .appComponent(CCBApplication.getInstance().getAppComponent())
        .addModule(new AddBankCardModule(fragment, availableMoney))
        .build()
        .inject(this);
  }
}
