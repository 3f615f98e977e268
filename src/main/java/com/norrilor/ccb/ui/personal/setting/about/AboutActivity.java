package com.norrilor.ccb.ui.personal.setting.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

/**
 * 关于我们: hosts AboutFragment and wires its presenter through Dagger.
 */
public class AboutActivity extends BaseActivity {

    AboutPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.about_us, 0);
        setTitleTextColor(R.color.black_28);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        AboutFragment fragment = (AboutFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = AboutFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        DaggerAboutComponent.builder()
                .baseComponent(CCBApplication.getInstance().getAppComponent())
                .module(new AboutModule(fragment))
                .build()
                .inject(this);
    }
}
