/*
 * Hosts the recharge payment screen. start passes an amount as an intent extra, and onCreate
 * rejects a missing or non-positive amount. Otherwise onCreate sets up the toolbar, adds or reuses
 * RechargePayFragment, and builds the Dagger component with a module holding that fragment and the
 * amount. Leaving by the back key or the toolbar arrow always goes through a confirm dialog, whose
 * negative button finishes the activity.
 */
package com.norrilor.ccb.ui.payment.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class RechargePayActivity extends LoginBaseActivity {

    RechargePayPresenter presenter;

    /**
     * Non-null only while a dialog built by showPayExitDialog has been neither answered nor
     * cleared in onDestroy.
     */
    private CcbAlertDialog payExitDialog;

    /**
     * The amount travels as a double extra; onCreate reads it back with a default of 0.
     */
    public static void start(Context context, double money) {
        Intent intent = new Intent(context, RechargePayActivity.class);
        intent.putExtra("extra_recharge_money", money);
        context.startActivity(intent);
    }

    /**
     * Back never closes the screen directly; only the dialog's give-up button calls finish.
     */
    @Override
    public void onBackPressed() {
        showPayExitDialog();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        double money = getIntent().getDoubleExtra("extra_recharge_money", 0);
        // A value of 0, a negative value or a missing extra (read as 0) closes the screen without
        // inflating a layout or building the presenter.
        if (money <= 0) {
            finish();
        } else {

            setContentView(R.layout.act_common);
            ButterKnife.bind(this);
            StatusBarFontHelper.setStatusBarMode(this, true);
            setToolBar(R.id.toolbar, R.string.pay, 0);
            setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPayExitDialog();
                }
            });
            setToolbarBackgroundColor(R.color.white);
            setToolbarTitleColor(R.color.black_28);

            // When the activity is recreated, the fragment manager may already hold the fragment,
            // so it is reused rather than added a second time.
            RechargePayFragment fragment = (RechargePayFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.content_frame);
            if (fragment == null) {
                fragment = RechargePayFragment.newInstance();
                CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
            }

            // Create the presenter
            DaggerRechargePayComponent
                    .builder()
                    .baseComponent(CCBApplication
                            .getInstance()
                            .getAppComponent())
                    .module(new RechargePayModule(fragment, money))
                    .build()
                    .inject(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity.
        if (payExitDialog != null) {
            payExitDialog.dismiss();
            payExitDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 支付退出提示框
     */
    private void showPayExitDialog() {
        // Created lazily and rebuilt after every button press, since both buttons set the field
        // back to null.
        if (payExitDialog == null) {
            payExitDialog = new CcbAlertDialog(this);
            payExitDialog.setTitle("购买支付");
            payExitDialog.setTitleIcon(R.drawable.sigh_icon);
            payExitDialog.setMessage("你确定要放弃支付吗？未支付订单可在[我的订单]查看~");
            payExitDialog.setPositiveButton("继续支付", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payExitDialog.dismiss();
                    // Continue paying: the dialog closes and the screen stays.
                    payExitDialog = null;
                }
            });

            payExitDialog.setNegativeButton("暂时放弃", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payExitDialog.dismiss();
                    payExitDialog = null;
                    // Give up: the dialog closes, then the activity finishes.
                    finish();
                }
            });
        }
        payExitDialog.show();
    }

    @Override
    public void onKickOut(StatusCode code) {

    }
}
