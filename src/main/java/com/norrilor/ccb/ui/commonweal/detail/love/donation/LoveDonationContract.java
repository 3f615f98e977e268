/*
 * Pairs the screen's presenter and view. The presenter adds nothing to the base presenter. The
 * view exposes the project id and current page the presenter reads for each request, an attachment
 * check used to drop late results, and a method that receives a loaded page.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.donation;

import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ContributionRecordListEntity;

/**
 * 描述：爱心捐赠
 */
public class LoveDonationContract {
    interface Presenter extends com.norrilor.ccb.base.Presenter{

    }

    interface View extends com.norrilor.ccb.base.BaseView<Presenter>{

        void showContributionRecords(BasePagerBean<ContributionRecordListEntity> basePagerBean);

        boolean isViewAttached();

        long getCurrentPage();

        long getProjectId();


    }
}
