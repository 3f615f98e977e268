/*
 * Declares the security setting contract. The presenter exposes checkPayPasswordState. The view
 * adds setPayPasswordState to receive the result and isViewAdded, which the fragment answers with
 * Fragment.isAdded.
 */
package com.norrilor.ccb.ui.personal.setting.security_setting;

import com.norrilor.ccb.base.BaseView;

public class SecuritySettingContract {

    interface View extends BaseView<Presenter> {
        void setPayPasswordState(boolean payPasswordState);
        boolean isViewAdded();
    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {
        void checkPayPasswordState();
    }
}
