/*
 * Hosts the system settings screen. It can be opened from any Context, and it sets up a white
 * toolbar with a dark back icon. It then places a SysSettingFragment in the content frame and
 * injects a presenter that binds itself to that fragment.
 */
package com.norrilor.ccb.ui.personal.setting.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import javax.inject.Inject;

/**
 * Description: 设置主页
 */

public class SysSettingActivity extends BaseActivity {


    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SysSettingActivity.class);
        context.startActivity(intent);
    }

    @Inject
    SysSettingPresenterImpl presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.system_setting, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);


        // Reuses a fragment that the fragment manager already holds in content_frame, for example
        // after recreation, instead of adding a second one.
        SysSettingFragment fragment = (SysSettingFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (null == fragment) {
            fragment = SysSettingFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }

        // The module is built with the fragment as the view, so the presenter created here calls
        // back into that fragment's setPresenter. The fragment has no presenter until this line
        // runs.
        DaggerSysSettingComponent.builder().appComponent(CCBApplication.getInstance().getAppComponent()).module(new SysSettingModule(fragment)).build().inject(this);

    }
}
