/*
 * Hosts the security center screen. onCreate sets the shared layout and a white toolbar with a
 * black title and back icon, then reuses or adds the fragment in content_frame. It then builds the
 * component with that fragment as the view and injects the activity. Injection is what makes the
 * presenter call setPresenter on the fragment, so it runs only after the fragment reference is
 * settled.
 */
package com.norrilor.ccb.ui.personal.setting.security_center;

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

public class SecurityCenterActivity extends BaseActivity {

    @Inject
    SecurityCenterPresenter presenter;

    /***
     * 启动当前界面
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SecurityCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);

        StatusBarFontHelper.setStatusBarMode(this, true);

        setToolBar(R.id.toolbar, R.string.security_center, 0);
        setToolbarBackgroundColor(R.color.white);
        setTitleTextColor(R.color.black);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        // After recreation the fragment manager restores the old fragment, so looking it up first
        // keeps a second copy out of content_frame.
        SecurityCenterFragment fragment = (SecurityCenterFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = SecurityCenterFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }

        // A new component is built on every onCreate, recreation included, so a restored or new
        // fragment always gets a fresh presenter bound to it.
        SecurityCenterComponent component = SecurityCenterComponentImpl.builder()
                .setAppComponent(CCBApplication.getInstance().getAppComponent())
                .setModule(new SecurityCenterModule(fragment))
                .build();
        component.inject(this);
    }
}
