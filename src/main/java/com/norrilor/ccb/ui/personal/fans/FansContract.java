/*
 * Defines the calls between the fans screen and its presenter: paged fan loading and following by
 * id, and showing pages, a failed load-more and follow success.
 */
package com.norrilor.ccb.ui.personal.fans;

import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.FollowBean;

public class FansContract {

    interface Presenter extends com.norrilor.ccb.base.Presenter {
        void loadFans(long page, int pageSize);

        void follow(long beFollowedId);
    }

    interface View extends com.norrilor.ccb.base.BaseView<Presenter> {
        void showFans(BasePagerBean<FollowBean> pager);

        boolean  isActive();

        void showLoadMoreFailed();

        void showFollowSuccess();
    }
}
