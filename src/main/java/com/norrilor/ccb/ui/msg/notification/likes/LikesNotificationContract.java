/*
 * Declares the view and presenter roles for the likes screen. The view covers adding, showing,
 * refreshing and clearing the list, and isActive is checked by the presenter before every call.
 * The presenter adds nothing to the base Presenter.
 */
package com.norrilor.ccb.ui.msg.notification.likes;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.db.CCBNotificationBean;

import java.util.List;

public class LikesNotificationContract {
    interface View extends BaseView<Presenter> {

        void addNotification(CCBNotificationBean data);

        void showNotifications(List<CCBNotificationBean> list);

        boolean isActive();

        void refreshList();

        void clearList();
    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {

    }
}
