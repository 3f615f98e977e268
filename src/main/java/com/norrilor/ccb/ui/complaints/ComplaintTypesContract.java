/*
 * Groups the presenter and view interfaces that the complaint-type screen's two halves use to talk
 * to each other.
 */
package com.norrilor.ccb.ui.complaints;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.FeedBackEntity;

import java.util.List;

public class ComplaintTypesContract {

    interface ComplaintTypesPresenter extends Presenter {

    }

    interface ComplaintTypesView extends BaseView<ComplaintTypesPresenter> {
        /**
         * The presenter checks this before each of its request callbacks, so results that arrive
         * after the view is gone are dropped.
         */
        boolean isActive();

        void showTypes(List<FeedBackEntity> entities);

        void setTargetType(int targetType);

        void setTargetId(long targetId);
    }
}
