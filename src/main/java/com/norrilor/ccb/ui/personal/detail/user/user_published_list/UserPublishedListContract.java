/*
 * Groups the view and presenter interfaces of the published-list screen. The presenter turns load,
 * fabulous and comment requests into service calls and answers only through the view callbacks.
 */
package com.norrilor.ccb.ui.personal.detail.user.user_published_list;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;

public class UserPublishedListContract {
    interface View extends BaseView<Presenter> {

        void onFabulousChanged();

        void addShareCount();

        boolean isActive();

        void showList(BasePagerBean<? extends MultiItemEntity> data);

        void onCommentSent();
    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {
        void loadPage(long page);

        void addFabulous(long id, int type);

        void submitComment(long id, String content, long replyTargetUserId, long replyCommentId, int replyCommentType);

        /**
         * Only stores values that every load branches on, so call this before start, refresh or
         * loadPage.
         */
        void setColumnType(ColumnTypeEnum columnType, long userId);

        void refresh();

        void cancelFabulous(long id, int type);
    }
}
