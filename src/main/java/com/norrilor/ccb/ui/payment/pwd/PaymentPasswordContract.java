package com.norrilor.ccb.ui.payment.pwd;

import com.norrilor.ccb.base.BaseView;

/**
 * Pay-password form (set, change or forget) and its presenter; the presenter checks isActive
 * before every callback.
 */
public class PaymentPasswordContract {

    interface View extends BaseView<Presenter> {

        boolean isActive();

        /**
         * 0 set, 1 change, 2 forget: picks the rows the form shows.
         */
        void initPasswordType(int passwordType);

        String getIdCard();

        String getConfirmIdCard();

        String getOldPassword();

        String getPassword();

        String getConfirmPassword();

        String getSmsCode();

        void showIdCardEmpty();

        void showIdCardInvalid();

        void showConfirmIdCardEmpty();

        void showIdCardMismatch();

        void showOldPasswordEmpty();

        void showOldPasswordTooShort();

        void showPasswordEmpty();

        void showPasswordTooShort();

        void showConfirmPasswordEmpty();

        void showPasswordMismatch();

        void showSmsCodeEmpty();

        void onSmsCodeSent();

        void onSetPasswordSuccess();

        void onChangePasswordSuccess();

        void onForgetPasswordSuccess();
    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {

        /**
         * Checks the fields of the current flow and sends the request.
         */
        void submit();

        void requestSmsCode();
    }
}
