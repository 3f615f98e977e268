/*
 * Hosts the screen where a user enters a login password for registration, password retrieval,
 * password change or phone binding. Three static starters put the mode and its data into the
 * intent. onCreate reads them back, titles the toolbar by mode and adds a SetLoginPawFragment if
 * content_frame holds none. It then builds DaggerSetLoginPawComponent with a module wrapping that
 * fragment, the register bean and the SMS captcha, which fills the presenter field.
 */
package com.norrilor.ccb.ui.member.set_login_paw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.RegisterBean;
import com.norrilor.ccb.ui.member.ccb_auth.CCBAuthActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

public class SetLoginPawActivity extends BaseActivity {

    /**
     * Package-visible so that SetLoginPawActivity_MembersInjector can assign it; it is set at the
     * very end of onCreate.
     */
    SetLoginPawPresenter presenter;

    public static void startForChange(Context context, String smsCaptcha, String phone) {
        Intent intent = new Intent();
        intent.setClass(context, SetLoginPawActivity.class);
        intent.putExtra("extra_auth_type", CCBAuthActivity.MODE_CHANGE_PASSWORD);
        intent.putExtra("extra_sms_captcha", smsCaptcha);
        intent.putExtra("extra_phone", phone);
        context.startActivity(intent);
    }

    public static void startForForget(Context context, String smsCaptcha, String phone) {
        Intent intent = new Intent();
        intent.setClass(context, SetLoginPawActivity.class);
        intent.putExtra("extra_auth_type", CCBAuthActivity.MODE_FORGET_PASSWORD);
        intent.putExtra("extra_sms_captcha", smsCaptcha);
        intent.putExtra("extra_phone", phone);
        context.startActivity(intent);
    }

    /**
     * This starter puts no phone or captcha extras, so onCreate reads null for both on this path.
     * Unlike the other two starters, the caller chooses authType here.
     */
    public static void startForRegister(Context context, RegisterBean registerBean, int authType) {
        Intent intent = new Intent();
        intent.setClass(context, SetLoginPawActivity.class);
        intent.putExtra("extra_register_bean", registerBean);
        intent.putExtra("extra_auth_type", authType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        StatusBarFontHelper.setStatusBarMode(SetLoginPawActivity.this, true);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing. 0 matches none of the modes, so the title id
        // falls through to 0 and the fragment ignores submit clicks.
        int authType = intent.getIntExtra("extra_auth_type", 0);
        String smsCaptcha = intent.getStringExtra("extra_sms_captcha");
        String phone = intent.getStringExtra("extra_phone");
        int titleStringId =
                authType == CCBAuthActivity.MODE_REGISTER ? R.string.register
                        : authType == CCBAuthActivity.MODE_FORGET_PASSWORD ? R.string.retrieve_login_password
                        : authType == CCBAuthActivity.MODE_CHANGE_PASSWORD ? R.string.change_login_password
                        : authType == CCBAuthActivity.MODE_THIRD_PARTY_BIND_PHONE ? R.string.bind_phone_number
                        : 0;
        setToolBar(R.id.toolbar, titleStringId, 0);
        setTitleTextColor(R.color.black);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        // After recreation the fragment manager already holds the earlier fragment, so it is
        // reused instead of being added twice; newInstance only runs on first creation.
        SetLoginPawFragment setLoginPawFragment =
                (SetLoginPawFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);

        if (setLoginPawFragment == null) {
            setLoginPawFragment = SetLoginPawFragment.newInstance(authType, phone);
            CommonUtils.addFragment(getSupportFragmentManager(),
                    setLoginPawFragment, R.id.content_frame);
        }
        // This is null on the change and forget paths, because their starters put no register
        // bean; in the same way, smsCaptcha is null on the register path.
        RegisterBean registerBean = (RegisterBean) getIntent().getSerializableExtra("extra_register_bean");
        // A new component is built on every onCreate, so a recreated activity gets a fresh
        // presenter tied to whichever fragment was found or added above.
        DaggerSetLoginPawComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new SetLoginPawModule(setLoginPawFragment, registerBean, smsCaptcha))
                .build()
                .inject(this);
    }
}
