/*
 * Groups the package-private interfaces the fragment and presenter use to talk: the view supplies
 * the entered code and shows outcomes, and the presenter binds the code.
 */
package com.norrilor.ccb.ui.sys.order.invitation.code;

import com.norrilor.ccb.base.BaseView;

public class InvitationCodeContract {

    interface View extends BaseView<Presenter> {

        boolean isViewActive();

        String getInvitationCode();

        void onBindSuccess();

        void showEmptyCodeError();
    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {

        void bindInvitationCode();
    }
}
