/*
 * Pairs the view and presenter interfaces for the ambassador list: the presenter fetches pages,
 * and the view shows them, reports whether it can still take results, and supplies the project id
 * to query.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ambassador;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.MemberEntity;

public class LoveAmbassadorContract {
    interface LoveAmbassadorView extends BaseView<LoveAmbassadorPresenter> {
        void showMembers(BasePagerBean<MemberEntity> members);
        boolean isActive();
        long getTargetId();
    }

    interface LoveAmbassadorPresenter extends Presenter {
        /**
         * Fetches the given page with the page size from the last start.
         */
        void loadPage(long page);
    }
}
