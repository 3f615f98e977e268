/*
 * Pairs the discount settings view and presenter interfaces: the view shows the seller, runs the
 * save flow and reports success or whether it is still attached, and the presenter saves a
 * discount with its description.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.discount;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.SellerEntity;

public class DiscountSettingsContract {

    interface DiscountSettingsView extends BaseView<DiscountSettingsPresenter> {

        void showSellerEntity(SellerEntity sellerEntity);

        void onSave();

        void onSaveSuccess();
        
        boolean isActive();

    }

    interface DiscountSettingsPresenter extends Presenter {

        void saveDiscount(float discount, String discountDesc);

    }

}
