/*
 * Pairs the MyLove view and presenter interfaces; the view shows profit data and reports whether
 * it is still active.
 */
package com.norrilor.ccb.ui.commonweal.my.love;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.ProfitEntity;

public class MyLoveContract {

    interface View extends BaseView<Presenter>{
        /**
         * 显示 爱心金额
         * @param profitEntity
         */
        void showProfit(ProfitEntity profitEntity);

        boolean isActive();
    }

    interface Presenter extends com.norrilor.ccb.base.Presenter{


    }
}
