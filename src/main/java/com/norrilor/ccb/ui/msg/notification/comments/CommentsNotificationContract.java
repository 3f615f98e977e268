/*
 * Groups the presenter and view interfaces of the comment-notification screen, so the presenter
 * and the fragment depend on each other only through these contracts.
 */
package com.norrilor.ccb.ui.msg.notification.comments;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.db.CCBNotificationBean;

import java.util.List;

public class CommentsNotificationContract {

    interface CommentsPresenter extends Presenter {

        /**
         * Takes the id of a comment target; the loaded entity comes back through the view's
         * showComment.
         */
        void loadComment(long commentId);

        void sendComment(CCBNotificationBean notification, String content);

    }

    interface CommentsView extends BaseView<CommentsPresenter> {

        void showNotifications(List<CCBNotificationBean> notificationBeanList);

        /**
         * Presenter callbacks check this before touching the view, because results can arrive
         * after the fragment is detached.
         */
        boolean isViewAdded();

        void showComment(CommentListEntity data);

        void addNotification(CCBNotificationBean notificationBean);

        void refreshList();

        void onCommentSent();

        void clearList();
    }
}
