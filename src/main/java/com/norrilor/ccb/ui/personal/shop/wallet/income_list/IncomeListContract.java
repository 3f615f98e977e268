/*
 * Pairs the income list presenter, which loads bills by page, with the view, which shows them and
 * reports whether it is still attached.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.income_list;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BillsEntity;

public class IncomeListContract {
    interface Presenter extends com.norrilor.ccb.base.Presenter {
        void loadBills(int page, int pageSize);
    }

    interface View extends BaseView<Presenter> {
        void showBills(BillsEntity billsEntity);

        boolean isViewAdded();
    }
}
