/*
 * Hosts the sales report export screen. onCreate sets up the toolbar, places an
 * ExportSalesReportFragment in content_frame, and then builds the Dagger component with that
 * fragment as the View. Injection sets the presenter field and, through attach, hands the same
 * presenter to the fragment via setPresenter. The menu overrides only defer to the superclass, and
 * onKickOut does nothing.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.exoprt;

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

public class ExportSalesReportActivity extends LoginBaseActivity {
    ExportPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ExportSalesReportActivity.class));
    }

    /**
     * The requestCode comes back to the calling activity's onActivityResult when this screen
     * finishes.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ExportSalesReportActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_common);

        ButterKnife.bind(this);

        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.sales_report, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        // Looking the fragment up first reuses the one the fragment manager restored after
        // recreation, instead of adding a second copy.
        ExportSalesReportFragment fragment = (ExportSalesReportFragment) getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = ExportSalesReportFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        // The component is built after the fragment exists because the module needs it as the
        // View. A new presenter is created and attached here on every onCreate.
        DaggerExportSalesReportComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new ExportSalesReportModule(fragment))
                .build().inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onKickOut(StatusCode code) {

    }
}
