/*
 * Pairs the view and presenter interfaces for the performance screen. PerformancePresenter checks
 * View.isActive before showing fetched results, and loadIncome takes a date string that the
 * presenter stores and sends to StatisticsService.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.performance;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.PerformanceEntity;
import com.norrilor.ccb.data.bean.SellerShowCountBean;

public class PerformanceContract {
    interface View extends BaseView<Presenter> {
        boolean isActive();

        void selectDate(int year, int month, int dayOfMonth);

        void showIncome(PerformanceEntity data);

        void showSellerCount(SellerShowCountBean data);
    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {

        void loadIncome(String date);
    }
}
