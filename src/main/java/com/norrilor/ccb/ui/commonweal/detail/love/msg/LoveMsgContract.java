/*
 * Declares both sides of the love-message screen. The presenter loads paged sub-comments and
 * submits comments; the view shows them, reports success and says whether it is still active.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.msg;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.HasSubCommentEntity;

public class LoveMsgContract {
    interface View extends BaseView<Presenter> {
        void showSubComments(HasSubCommentEntity entity);

        void onCommentSuccess();

        boolean isActive();
    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {
        void loadSubComments(long targetId, long page, int pageSize);

        void submitComment(long charitableId, String commentContent, long parentId, long quoteId);
    }
}
