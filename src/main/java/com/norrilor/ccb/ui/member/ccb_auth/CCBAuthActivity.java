/*
 * Hosts the SMS captcha step for the five flows listed in the comment below. onCreate reads the
 * auth type from the intent, picks the captcha type, the phone source and the toolbar title for
 * that type, and adds a CCBAuthFragment only if the container does not already hold one. It then
 * builds the Dagger component with a CCBAuthModule over that fragment, the RegisterBean and the
 * captcha type.
 */
package com.norrilor.ccb.ui.member.ccb_auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.RegisterBean;
import com.norrilor.ccb.data.enum_type.SmsCaptchaTypeEnum;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

/**
 * 1 注册 RegisterBean activity
 * 2 忘记密码 phone
 * 3 修改密码 phone
 * 4 第三方绑定手机号  RegisterBean activity
 * 5.手机号验证 phone
 */

public class CCBAuthActivity extends BaseActivity {

    CCBAuthPresenterImpl presenter;
    //验证类型
    private int authType;
    public static final int MODE_REGISTER = 1;
    public static final int MODE_FORGET_PASSWORD = 2;
    public static final int MODE_CHANGE_PASSWORD = 3;
    public static final int MODE_THIRD_PARTY_BIND_PHONE = 4;
    public static final int MODE_VALIDATE_PHONE = 5;
    public static final String EXTRA_PHONE = "extra_phone";
    public static final String EXTRA_REGISTER_BEAN = "extra_register_bean";
    public static final String EXTRA_AUTH_TYPE = "extra_auth_type";

    /**
     * For modes that take a plain phone: MODE_FORGET_PASSWORD, MODE_CHANGE_PASSWORD and
     * MODE_VALIDATE_PHONE.
     */
    public static void start(Context context, String phone, int authType) {
        Intent intent = new Intent();
        intent.setClass(context, CCBAuthActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_AUTH_TYPE, authType);
        context.startActivity(intent);
    }

    /**
     * Used for MODE_REGISTER and MODE_THIRD_PARTY_BIND_PHONE, which read the phone from the
     * RegisterBean.
     */
    public static void startForRegister(Context context, RegisterBean registerBean, int authType) {
        Intent intent = new Intent();
        intent.setClass(context, CCBAuthActivity.class);
        intent.putExtra(EXTRA_REGISTER_BEAN, registerBean);
        intent.putExtra(EXTRA_AUTH_TYPE, authType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_common);
        StatusBarFontHelper.setStatusBarMode(this, true);
        // Null when the activity was started through start(), because no bean extra is put there;
        // the register modes dereference it, so they must use startForRegister.
        RegisterBean registerBean = (RegisterBean) getIntent().getSerializableExtra(EXTRA_REGISTER_BEAN);
        // Defaults to 0 when the extra is missing. 0 matches no branch, which leaves titleId 0,
        // phone null and captcha type 0.
        authType = getIntent().getIntExtra(EXTRA_AUTH_TYPE, 0);
        int titleId = 0;
        int smsCaptchaType = 0;
        String phone = null;
        // The register and third-party bind modes send a REGISTER captcha for the phone from the
        // bean. The three other modes send a PASSWORD captcha for the phone extra.
        if (authType == MODE_REGISTER) {
            smsCaptchaType = SmsCaptchaTypeEnum.REGISTER.getValue();
            phone = registerBean.getPhone();
            titleId = R.string.register;
        } else if (authType == MODE_FORGET_PASSWORD) {
            smsCaptchaType = SmsCaptchaTypeEnum.PASSWORD.getValue();
            phone = getIntent().getStringExtra(EXTRA_PHONE);
            titleId = R.string.retrieve_login_password;
        } else if (authType == MODE_CHANGE_PASSWORD) {
            smsCaptchaType = SmsCaptchaTypeEnum.PASSWORD.getValue();
            phone = getIntent().getStringExtra(EXTRA_PHONE);
            titleId = R.string.change_login_password;
        } else if (authType == MODE_THIRD_PARTY_BIND_PHONE) {
            smsCaptchaType = SmsCaptchaTypeEnum.REGISTER.getValue();
            phone = registerBean.getPhone();
            titleId = R.string.bind_phone_number;
        } else if (authType == MODE_VALIDATE_PHONE) {
            smsCaptchaType = SmsCaptchaTypeEnum.PASSWORD.getValue();
            phone = getIntent().getStringExtra(EXTRA_PHONE);
            titleId = R.string.validate_phone;
        }
        setToolBar(R.id.toolbar, titleId, 0);
        setTitleTextColor(R.color.black);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        // After recreation the existing fragment is reused, and its arguments restore the phone
        // and types, so no duplicate is added.
        CCBAuthFragment fragment = (CCBAuthFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = CCBAuthFragment.newInstance(phone, authType, smsCaptchaType);
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }

        // The module gets whichever fragment is current, whether new or restored, together with a
        // possibly null RegisterBean.
        DaggerCCBAuthComponent.builder().appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new CCBAuthModule(fragment, registerBean, smsCaptchaType))
                .build().inject(this);
    }
}
