/*
 * Defines the two-way contract between the ad detail screen and its presenter: the presenter
 * loads, orders, deletes or cancels one ad and reports back through the View callbacks for
 * loading, success and error states.
 */
package com.norrilor.ccb.ui.ad.detail;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;

public class AdDetailContract {
    interface View extends BaseView<Presenter> {
        boolean isActive();

        void showError(String message);

        void showAd(AdvertisementBean ad);
        void showLoadError();
        void navigateToEdit();
        void confirmDelete();
        void confirmCancel();

        void showOrder(ShoppingOrderEntity order);
        void showOrderError();

        /**
         * Read by the presenter's getAdStatus, which only forwards to this method.
         */
        int getAdStatus();

        void showDeleteSuccess();

        void showCancelSuccess();
        void showCancelError(String msg);
    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {
        void placeOrder();
        void deleteAd();
        void cancelAd();
    }
}
