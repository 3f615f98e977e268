/*
 * Pairs the set-password screen with its presenter. The view reports whether it is attached and
 * shows outcomes. The presenter exposes one submit operation per flow: register, login, phone
 * binding, change and reset.
 */
package com.norrilor.ccb.ui.member.set_login_paw;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;

public class SetLoginPawContract {
    interface SetLoginPawView extends BaseView<SetLoginPawPresenter> {
        boolean isViewAdded();

        void showPasswordChanged();

        void showForgetSuccess();

        void goToMain();
    }

    interface SetLoginPawPresenter extends Presenter {
        void submitRegisterPassword(int fromMode, String password);

        void submitLoginInfo(int fromMode, String username, String password);

        void bindPhonePassword(String password);

        void changePassword(String phone, String password);

        void resetPassword(String phone, String password);
    }
}
