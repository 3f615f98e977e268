package com.norrilor.ccb.ui.publish.publish_help_service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

/**
 * Hosts HelpServicePublishFragment for one service type (1 supply, 2 demand) and hands the
 * activity results (pictures, video, place) to the presenter.
 */
public class HelpServicePublishActivity extends LoginBaseActivity {
    HelpServicePublishPresenter presenter;

    public static void startForResult(Activity activity, int serviceType, int requestCode) {
        Intent intent = new Intent(activity, HelpServicePublishActivity.class);
        intent.putExtra("serviceType", serviceType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_service);
        StatusBarFontHelper.setStatusBarMode(this, true);
        int serviceType = getIntent().getIntExtra("serviceType", 1);
        setToolBar(R.id.toolbar, serviceType == 2 ? R.string.need_service : R.string.goto_service, 0);
        getToolBar().setBackgroundColor(getResources().getColor(R.color.white));
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        HelpServicePublishFragment fragment = new HelpServicePublishFragment();
        fragment.setServiceType(serviceType);
        CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.fl_content);
        // The fragment starts the presenter when its view is made, after this injection.
        DaggerHelpServiceComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .helpServicePublishModule(new HelpServicePublishModule(fragment, this))
                .build()
                .inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        final CcbAlertDialog dialog = new CcbAlertDialog(this);
        dialog.setTitle(getString(R.string.alert_sure));
        dialog.setMessage("编辑内容将会丢失，是否确认退出？");
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setPositiveButton(getString(R.string.btn_sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setNegativeButton(getString(R.string.btn_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitleIcon(R.drawable.ic_warming_red);
    }

    @Override
    public void onKickOut(StatusCode code) {
    }
}
