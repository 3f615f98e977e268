package com.norrilor.ccb.ui.ad.delivery.settings;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;

/**
 * 广告投放设置: where, how far and how many times an audited ad is shown.
 */
public class AdDeliverySettingsContract {

    interface AdDeliverySettingsPresenter extends com.norrilor.ccb.base.Presenter {

        /**
         * Saves the location and range on the ad, then orders count showings of it.
         */
        void submit(int count, long distance, double longitude, double latitude, String area);
    }

    interface AdDeliverySettingsView extends BaseView<AdDeliverySettingsPresenter> {

        boolean isActive();

        void showAdvertisement(AdvertisementBean advertisement);

        void showOrder(ShoppingOrderEntity order);
    }
}
