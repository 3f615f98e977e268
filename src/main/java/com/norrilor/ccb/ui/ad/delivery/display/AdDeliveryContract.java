/*
 * Pairs the presenter and view sides of the delivered-ads list. A view asks for a page or a
 * cancel, naming its ad type. The presenter answers through showAdvertisements,
 * removeAdvertisement, showError or onError.
 */
package com.norrilor.ccb.ui.ad.delivery.display;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;

public class AdDeliveryContract {

    interface Presenter extends com.norrilor.ccb.base.Presenter {
        void cancelAdvertisement(AdvertisementBean advertisement, AdTypeEnum adType);
        void loadAdvertisements(AdTypeEnum adType, long currentPage);
    }

    public interface View extends BaseView<Presenter> {
        void showAdvertisements(BasePagerBean<AdvertisementBean> pager);
        void removeAdvertisement(AdvertisementBean advertisement);
        void showError(String errorMsg);
        /**
         * The presenter checks this before every callback.
         */
        boolean isActive();
        /**
         * The presenter uses this value to find the view for a request.
         */
        AdTypeEnum getAdType();
    }

}
