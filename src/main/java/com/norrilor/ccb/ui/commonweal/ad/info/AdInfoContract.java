/*
 * Contract between the advertiser form screen and its presenter: the presenter submits the contact
 * details, and the view reports success and whether it can still be updated.
 */
package com.norrilor.ccb.ui.commonweal.ad.info;

import com.norrilor.ccb.base.BaseView;

/**
 * 爱心广告招商: a company leaves its contact to advertise on charity projects.
 */
public class AdInfoContract {

    interface Presenter extends com.norrilor.ccb.base.Presenter {

        void applyInvestment(String contact, String contactPhone, int industryCategory, String address);
    }

    interface View extends BaseView<Presenter> {

        boolean isActive();

        void showApplySuccess();
    }
}
