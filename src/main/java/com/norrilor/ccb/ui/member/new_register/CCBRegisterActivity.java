/*
 * Hosts the registration screen. onCreate styles the toolbar, puts a CCBRegisterFragment into the
 * content frame, and then builds the Dagger component with that fragment as the view, so the
 * presenter field is injected around the form that is on screen.
 */
package com.norrilor.ccb.ui.member.new_register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import javax.inject.Inject;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

public class CCBRegisterActivity extends BaseActivity {

    @Inject
    RegisterPresenter presenter;

    /**
     * Starts the activity with an explicit intent and passes no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CCBRegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);

        ButterKnife.bind(this);

        StatusBarFontHelper.setStatusBarMode(this, true);

        setToolBar(R.id.toolbar, R.string.account_register, 0);
        setTitleTextColor(R.color.black);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        // Reuses a fragment that the fragment manager already holds in content_frame, such as one
        // restored after recreation. A new one is created only when none exists, so two forms are
        // never stacked.
        CCBRegisterFragment fragment = (CCBRegisterFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The injection that follows has to come after this lookup, because RegisterModule is
        // given this exact fragment instance and the injected presenter reports to it.
        if (fragment == null) {
            fragment = CCBRegisterFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }

        // 注册模块
        DaggerRegisterComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new RegisterModule(fragment))
                .build()
                .inject(this);
    }
}
