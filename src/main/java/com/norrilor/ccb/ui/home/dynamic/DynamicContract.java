/*
 * Declares the presenter/view pair for the moments feed. The view drives paging, likes, comments
 * and share reports through the presenter. The presenter hands paged results back and can close
 * dialogs.
 */
package com.norrilor.ccb.ui.home.dynamic;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.DynamicListEntity;

public class DynamicContract {
    interface Presenter extends com.norrilor.ccb.base.Presenter {
        /**
         * Pages are numbered from 1; the fragment's refresh calls this with 1.
         */
        void loadPage(long page);

        void updateLike(long momentId, boolean isLike);

        void postComment(long momentId, String content);

        void reportShare(long momentId);

    }

    interface View extends BaseView<Presenter> {
        void dismissCommentDialog();

        void dismissBottomDialog();

        /**
         * Lets the presenter ask whether the view can still be updated.
         */
        boolean isActive();

        void showDynamics(BasePagerBean<DynamicListEntity> showBean);
    }
}
