/*
 * Hosts the pay-password screen in one of three modes: setting, modifying or recovering the
 * password. The mode is the int extra that the static start methods put into the launching Intent.
 * onCreate reads that mode, titles the toolbar for it and places a PayPasswordFragment in the
 * content frame. It then builds the Dagger component with a module holding the fragment and the
 * mode, and that component injects the presenter field.
 */
package com.norrilor.ccb.ui.payment.pwd;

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

import javax.inject.Inject;

/**
 * 设置支付密码界面
 */
public class PayPasswordActivity extends LoginBaseActivity {
    public static final String EXTRA_START_MODE = "extra_start_mode";
    public static final int START_MODE_SETTING = 0;
    public static final int START_MODE_MODIFY  = 1;
    public static final int START_MODE_FORGET  = 2;

    @Inject
    PayPasswordPresenter presenter;

    /**
     *启动界面
     */
    public static void startForSetting(Context context) {
        launch(context, START_MODE_SETTING);
    }

    public static void startForModify(Context context) {
        launch(context, START_MODE_MODIFY);
    }

    public static void startForForget(Context context) {
        launch(context, START_MODE_FORGET);
    }

    /**
     * Every start method goes through here, so the extra key and the mode value always travel
     * together.
     */
    private static void launch(Context context, int mode) {
        Intent starter = new Intent(context, PayPasswordActivity.class);
        starter.putExtra(EXTRA_START_MODE, mode);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is the default when the extra is absent, so an Intent without a mode closes the
        // screen here, before any layout or injection is done.
        int startMode = getIntent().getIntExtra(EXTRA_START_MODE, -1);
        if (startMode == -1) {
            finish();
            return;
        }

        // The toolbar title below follows the mode. For example, START_MODE_FORGET (2) picks
        // R.string.forget_pay_password, and any value outside 0 to 2 would pass 0 as the title.
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        //初始化标题
        setToolBar(R.id.toolbar,
                startMode == START_MODE_SETTING ? R.string.set_pay_password
                        : startMode == START_MODE_FORGET ? R.string.forget_pay_password
                        : startMode == START_MODE_MODIFY ? R.string.modify_pay_password : 0,
                0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        //初始化ui
        PayPasswordFragment fragment = (PayPasswordFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // After recreation the fragment manager already holds the fragment, so it is reused rather
        // than added a second time; either way, that same instance goes into the module below.
        if (fragment == null) {
            fragment = PayPasswordFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        //绑定mvp模式
        DaggerPayPasswordComponent
                .builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new PayPasswordModule(fragment, startMode))
                .build()
                .inject(this);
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
