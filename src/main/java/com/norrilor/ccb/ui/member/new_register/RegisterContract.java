/*
 * Pairs the register screen's callbacks with its presenter's requests. Each presenter request
 * answers through one of the view methods.
 */
package com.norrilor.ccb.ui.member.new_register;

import com.norrilor.ccb.base.BaseView;

/**
 * 注册契约类
 */

public class RegisterContract {
    interface View extends BaseView<Presenter> {
        void onCaptchaChecked(boolean checkSuccess);
        /**
         * Presenters check this before every view call, so late results are ignored.
         */
        boolean isActive();
        void onCaptchaSent();
        void onCaptchaFailed();
        void onRegisterSuccess();
    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {
        /**
         * The fragment passes signType 0 and gender 1 or 0 from its radio buttons.
         */
        void register(int signType, String phone, String password, int gender);
        void requestSmsCaptcha(String phone, int smsCaptchaType);
        void checkSmsCaptcha(String phone, String captcha, int smsCaptchaType);
    }
}
