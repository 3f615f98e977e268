/*
 * Holds the three values the set-password screen is built from: its view, the optional
 * registration data and the optional SMS captcha. It hands each one back unchanged from a
 * @Provides method for the provider factories to read.
 */
package com.norrilor.ccb.ui.member.set_login_paw;

import android.support.annotation.Nullable;

import com.norrilor.ccb.data.bean.RegisterBean;

import dagger.Module;
import dagger.Provides;

@Module
public class SetLoginPawModule {

    /**
     * Must be non-null in practice, because ProvideViewFactory throws when provideView returns
     * null.
     */
    private SetLoginPawContract.SetLoginPawView view;
    private RegisterBean registerBean;
    private String smsCaptcha;

    /**
     * All three values are captured here and never reassigned. Every provider therefore sees the
     * constructor's values.
     */
    public SetLoginPawModule(SetLoginPawContract.SetLoginPawView view, @Nullable RegisterBean registerBean, @Nullable String smsCaptcha) {
        this.view = view;
        this.registerBean = registerBean;
        this.smsCaptcha = smsCaptcha;
    }

    @Provides
    public SetLoginPawContract.SetLoginPawView provideView() {
        return view;
    }

    @Provides
    @Nullable
    public RegisterBean provideRegisterBean() {
        return registerBean;
    }

    @Provides
    @Nullable
    public String provideSmsCaptcha() {
        return smsCaptcha;
    }

}
