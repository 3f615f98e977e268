package com.norrilor.ccb.ui.personal.shop.union.remove_seller;

import com.norrilor.ccb.base.BaseView;

/**
 * 移出卖家: the alliance owner picks sellers and removes them from the alliance.
 */
public class RemoveSellerContract {

    interface Presenter extends com.norrilor.ccb.base.Presenter {

        /**
         * sellerIdStr is the bracketed id list, e.g. "[11,35]".
         */
        void removeSeller(long allianceId, String sellerIdStr);
    }

    interface View extends BaseView<Presenter> {

        boolean isActive();

        void onRemoveSuccess();

        /**
         * Collects the checked sellers and asks the presenter to remove them.
         */
        void submitRemoval();
    }
}
