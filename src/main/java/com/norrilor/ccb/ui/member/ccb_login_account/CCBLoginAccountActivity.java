/*
 * Hosts the account-entry fragment and picks the toolbar title and tip text by the mode found in
 * the launching intent. The start methods pack the mode, and optionally a RegisterBean, into the
 * intent, and onCreate reads them back. onCreate then places the fragment in content_frame and
 * builds the Dagger component around that fragment. Building the component creates the presenter,
 * attaches it to the fragment and stores it in the presenter field.
 */
package com.norrilor.ccb.ui.member.ccb_login_account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import javax.inject.Inject;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.RegisterBean;
import com.norrilor.ccb.ui.member.ccb_auth.CCBAuthActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

/**
 * 输入帐号界面，用于修改登录密码、找回登录密码及绑定手机号
 */
public class CCBLoginAccountActivity extends BaseActivity
{
    @Inject
    LoginAccountPresenter presenter;

    private int mode = 0;

    @Override
    protected void onCreate(@Nullable Bundle saved)
    {
        super.onCreate(saved);
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);//状态栏字体设置为深色

        mode = getIntent().getIntExtra("extra_mode", 0);
        RegisterBean registerBean = (RegisterBean) getIntent().getSerializableExtra("extra_register_bean");
        // Both ids stay 0 when the mode matches none of the three known modes; the fragment then
        // leaves its tip text unchanged, because it only sets the tip when the id is not 0.
        int titleResId = 0;
        int tipResId = 0;
        if (mode == CCBAuthActivity.MODE_CHANGE_PASSWORD)
        {
            titleResId = R.string.change_login_password;
            tipResId = R.string.pls_input_your_account_for_change_paw;
        }
        else if (mode == CCBAuthActivity.MODE_FORGET_PASSWORD)
        {
            titleResId = R.string.retrieve_login_password;
            tipResId = R.string.pls_input_your_account_for_find_paw;
        }
        else if (mode == CCBAuthActivity.MODE_THIRD_PARTY_BIND_PHONE)
        {
            titleResId = R.string.bind_phone_number;
            tipResId = R.string.pls_input_your_account_for_bind_phone;
        }

        setToolBar(R.id.toolbar, titleResId, 0);
        setTitleTextColor(R.color.black);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        // After recreation the fragment manager already holds the fragment, so it is reused and
        // not rebuilt; its arguments still carry the mode, tip and bean.
        CCBLoginAccountFragment loginFragment = (CCBLoginAccountFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (loginFragment == null)
        {
            loginFragment = CCBLoginAccountFragment.newInstance(mode, tipResId, registerBean);
            CommonUtils.addFragment(getSupportFragmentManager(), loginFragment, R.id.content_frame);
        }

        // This must run after the fragment lookup, since the module receives that fragment as the
        // view the new presenter attaches to.
        DaggerCCBLoginAccountComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .loginModule(new LoginAccountModule(loginFragment))
                .build()
                .inject(this);
    }

    public static void start(Context context, int mode)
    {
        Intent intent = new Intent();
        intent.setClass(context, CCBLoginAccountActivity.class);
        intent.putExtra("extra_mode", mode);
        context.startActivity(intent);
    }

    public static void start(Context context, RegisterBean bean, int mode)
    {
        Intent intent = new Intent();
        intent.setClass(context, CCBLoginAccountActivity.class);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_register_bean", bean);
        context.startActivity(intent);
    }
}
