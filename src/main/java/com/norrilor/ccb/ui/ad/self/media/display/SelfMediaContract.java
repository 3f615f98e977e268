/*
 * Pairs the view and presenter interfaces for the self-media list screen. The presenter loads
 * either tab by page and starts a renewal payment; the view receives pages, order results and tab
 * changes.
 */
package com.norrilor.ccb.ui.ad.self.media.display;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.SelfMediaEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;

public class SelfMediaContract {

    interface View extends BaseView<Presenter> {

        void showShelfMedia(BasePagerBean<SelfMediaEntity> page);

        void showMyPublish(BasePagerBean<SelfMediaEntity> page);

        void showConfirmOrder(ShoppingOrderEntity orderEntity);

        boolean isActive();

        void toggleTab(boolean myPublish);

        void showPaymentFailed();

        void openPublish();
    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {

        /**
         * Page numbers start at 1, the value the fragment sends on refresh.
         */
        void loadShelfMedia(long nextPageNumber);

        void loadMyPublish(long nextPageNumber);

        void payForRenewal(long weMediaId);

    }
}
