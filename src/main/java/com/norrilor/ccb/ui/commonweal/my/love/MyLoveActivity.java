/*
 * Hosts the MyLove screen. onCreate sets the shared layout, the status bar mode and the toolbar.
 * It then makes sure a MyLoveFragment sits in content_frame and builds the component that creates
 * the presenter. Building the presenter attaches it to that fragment, so the fragment must exist
 * before inject is called.
 */
package com.norrilor.ccb.ui.commonweal.my.love;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

/**
 * 爱心 我的界面
 *
 */
public class MyLoveActivity extends LoginBaseActivity {

    /**
     * Set by inject in initPresenter; it is package-private so the members injector can assign it.
     */
    MyLovePresenter presenter;

    private void initToolbar() {
        setToolBar(R.id.toolbar, R.string.my_love, 0);
        setTitleTextColor(R.color.black_28);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
    }

    private void initPresenter() {
        MyLoveFragment fragment = (MyLoveFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // After a configuration change the fragment manager restores the existing fragment, so a
        // new one is added only when none is found.
        if (fragment == null) {
            fragment = MyLoveFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }

        // Create the presenter
        DaggerMyLoveComponent.builder()
                .setBaseComponent(CCBApplication.getInstance().getAppComponent())
                .setModule(new MyLoveModule(fragment))
                .build()
                .inject(this);
    }

    @Override
    public void onKickOut(StatusCode code) {
    }

    /**
     * Starts this screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyLoveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        StatusBarFontHelper.setStatusBarMode(this, true);
        initToolbar();
        // Runs after setContentView so that content_frame exists when the fragment is looked up or
        // added.
        initPresenter();
    }
}
