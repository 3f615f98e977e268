/*
 * Pairs the list view with its presenter. The view both renders pages and supplies the page number
 * and request time that the presenter puts into each request.
 */
package com.norrilor.ccb.ui.commonweal.my.projects;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CharitableProjectListEntity;

public class MyProjectsContract {

    interface View extends BaseView<Presenter> {
        void showProjects(BasePagerBean<CharitableProjectListEntity> pagerBean);

        void setNeedsRefresh(boolean needsRefresh);
        boolean isActive();
        long getCurrentPage();
        long getLastRequestTime();
    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {
    }
}
