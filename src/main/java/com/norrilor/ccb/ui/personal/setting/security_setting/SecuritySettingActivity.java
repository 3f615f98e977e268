/*
 * Hosts the security setting screen. onCreate applies the shared layout and toolbar styling, then
 * reuses or adds the fragment in content_frame. It then builds a component from the app component
 * and a module wrapping that fragment, and injects the activity. The fragment calls its presenter
 * in onCreateView, so a presenter must be set on it by then.
 */
package com.norrilor.ccb.ui.personal.setting.security_setting;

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

public class SecuritySettingActivity extends BaseActivity {

    @Inject
    SecuritySettingPresenter presenter;

    /***
     * 启动当前界面
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SecuritySettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);

        StatusBarFontHelper.setStatusBarMode(this, true);

        setToolBar(R.id.toolbar, R.string.security_setting, 0);
        setTitleTextColor(R.color.black_28);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        // Reuses the fragment restored after recreation, so content_frame never gets a second
        // copy.
        SecuritySettingFragment fragment = (SecuritySettingFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = SecuritySettingFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }

        // The component is rebuilt on each onCreate, so a restored fragment is also wired into a
        // new module and presenter.
        SecuritySettingComponent component = SecuritySettingComponentImpl.builder()
                .setAppComponent(CCBApplication.getInstance().getAppComponent())
                .setModule(new SecuritySettingModule(fragment))
                .build();
        component.inject(this);
    }
}
