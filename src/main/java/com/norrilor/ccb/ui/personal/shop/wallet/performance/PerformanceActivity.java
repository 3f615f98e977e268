/*
 * Hosts the performance screen and the date picker that drives it. onCreate sets up the toolbar
 * and records today's date. It reuses the PerformanceFragment already in the content frame or adds
 * a new one. It then builds an injection component around that fragment to obtain the presenter
 * and hands the presenter this activity as its context. When the fragment calls showDialog with id
 * 1001, onCreateDialog builds a DatePickerDialog preset to the recorded date. The picked date is
 * forwarded to the presenter's selectDate.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.performance;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.Time;
import android.widget.DatePicker;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

import javax.inject.Inject;

/**
 * Description : 我的业绩
 */

public class PerformanceActivity extends LoginBaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PerformanceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Nothing in this class sets a result, so the caller's onActivityResult gets whatever the
     * activity returns by default.
     */
    public static void startForResult(Activity act, int requestCode) {
        Intent intent = new Intent(act, PerformanceActivity.class);
        act.startActivityForResult(intent, requestCode);
    }

    @Inject
    PerformancePresenter controller;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.my_shop_performance, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        // Time.month is 0-based, the same convention DatePickerDialog expects, so year, month and
        // day can be passed to the picker without conversion.
        Time time = new Time();
        time.setToNow();
        year = time.year;
        month = time.month;
        day = time.monthDay;
        // Looking the fragment up first means a fragment restored after recreation is reused
        // instead of a second copy being added to content_frame.
        PerformanceFragment fragment = (PerformanceFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = PerformanceFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        // Injection has to come after the fragment is resolved, because the module is built around
        // that exact instance. controller stays null until inject returns, so setContext must
        // follow it.
        PerformanceComponentImpl.builder().appComponent(CCBApplication.getInstance().getAppComponent()).module(new PerformanceModule(fragment))
                .build().inject(this);
        controller.setContext(this);
    }

    private int year, month, day;
    /**
     * Must equal the id the fragment passes to showDialog (its dateDialogId, also 1001). Otherwise
     * onCreateDialog returns null and no picker appears.
     */
    public final int DATE_DIALOG_ID = 1001;
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                int dayOfMonth) {
            // monthOfYear arrives 0-based and is passed on unchanged.
            // PerformanceFragment.selectDate is where one is added.
            controller.selectDate(year, monthOfYear, dayOfMonth);
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {

        Dialog dialog=null;
        // Only DATE_DIALOG_ID produces a dialog, and every other id falls through to return null.
        switch(id) {
            case DATE_DIALOG_ID:
                dialog = new DatePickerDialog(
                        this, 
                        dateSetListener, 
                        year, month, day);
        }
        return dialog;
    }

    @Override
    public void onKickOut(StatusCode code) {

    }
}
