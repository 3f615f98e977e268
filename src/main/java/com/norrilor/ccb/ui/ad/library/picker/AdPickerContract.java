/*
 * Pairs the picker's presenter, which fetches ad pages by number, with its view, which shows a
 * page of advertisements and reports through isActive whether results may still be delivered.
 */
package com.norrilor.ccb.ui.ad.library.picker;

import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.db.AdvertisementBean;

public class AdPickerContract {
    interface Presenter extends com.norrilor.ccb.base.Presenter {
        void loadPage(long page);
    }

    interface View extends com.norrilor.ccb.base.BaseView<Presenter> {

        void showPage(BasePagerBean<AdvertisementBean> pager);

        boolean isActive();
    }
}
