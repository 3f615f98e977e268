/*
 * Shows the login screen, hosting a login fragment in the content frame and wiring it to a
 * Dagger-built login component. onCreate reads whether the launch came from leaving an account and
 * passes that flag, with the fragment, into LoginModule. A broadcast receiver registered in
 * onCreate and unregistered in onDestroy waits for the WeChat callback and hands a successful
 * login code to presenter.fetchWxToken.
 */
package com.norrilor.ccb.ui.member.ccb_login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

public class CCBLoginActivity extends BaseActivity{

    LoginPresenter presenter;
    private BroadcastReceiver weixinReceiver;

    /**
     * The flag travels as the extra "extra_from_exit_account", which onCreate reads back and
     * passes to LoginModule.
     */
    public static void start(Context context,boolean fromFailure) {
        Intent intent = new Intent();
        intent.setClass(context,CCBLoginActivity.class);
        intent.putExtra("extra_from_exit_account",fromFailure);
        context.startActivity(intent);
    }

    /**
     * No extra is set here, so onCreate falls back to false for fromFailure.
     */
    public static void startForResult(Activity activity,int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity,CCBLoginActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_common);

        StatusBarFontHelper.setStatusBarMode(this,true);
        setToolBar(R.id.toolbar, R.string.login, 0);
        setTitleTextColor(R.color.black);
        setToolbarBackgroundColor(R.color.white);

        registerWeixinReceiver();

        // Looking the fragment up first reuses the one the fragment manager restores after
        // recreation, instead of stacking a second copy into the same container.
        CCBLoginFragment loginFragment = (CCBLoginFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (loginFragment == null) {
            loginFragment = CCBLoginFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(), loginFragment, R.id.content_frame);
        }

        Intent intent = getIntent();
        boolean fromFailure = false;
        if (intent!=null) {
            fromFailure = intent.getBooleanExtra("extra_from_exit_account", false);
        }

        // The module gets the same fragment instance that is on screen, so the component works
        // with the visible view.
        DaggerLoginComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .loginModule(new LoginModule(loginFragment,fromFailure))
                .build()
                .inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration made in onCreate.
        unregisterReceiver(weixinReceiver);
    }

    // Listens for the WeChat login callback and hands the returned code to the presenter
    private void registerWeixinReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.norrilor.ccb.share.action.WEIXIN_CALLBACK");
        weixinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("weixin_result")) {
                    // Only errCode 0 leads to a token fetch. Any other value, such as the -2
                    // default, is dropped without feedback.
                    int errCode = intent.getIntExtra("weixin_result", -2);
                    if (errCode == 0) {
                        String code = intent.getStringExtra("extra_weixin_login_code");
                        presenter.fetchWxToken(code);
                    }
                }
            }
        };
        // Not exported, so only this app's own callback (WXEntryActivity's) reaches the presenter.
        CommonUtils.registerReceiverNotExported(this,weixinReceiver,filter);
    }
}
