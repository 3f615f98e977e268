/*
 * Defines the remark presenter's update call and the view's activity check and saved-remark
 * callback.
 */
package com.norrilor.ccb.ui.personal.detail.user.remark;

import com.norrilor.ccb.base.BaseView;

public class UserRemarkContract {

    interface Presenter extends com.norrilor.ccb.base.Presenter {

        void updateRemark(long friendId, String remark);
    }

    interface View extends BaseView<Presenter> {

        boolean isActive();

        void onRemarkSaved();
    }
}
