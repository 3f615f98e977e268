package com.norrilor.ccb.ui.personal.shop.shelves.diaplay;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.SellerCategoriesProductsEntity;
import com.norrilor.ccb.data.bean.SellerEntity;

import java.util.List;

/**
 * The shelves overview: the preferential zone of the shop (discount, panic-buying settings, show
 * type and its products) above the shop's shelf categories.
 */
public class ShelvesContract {

    /**
     * Implemented by ShelvesFragment, whose setPresenter takes the presenter as an Object.
     */
    interface ShelvesContractView extends BaseView<Object> {

        void showSeller(SellerEntity seller);

        void showCategories(List<SellerCategoriesProductsEntity> result);

        void showProducts(List<ProductEntity> result);

        /**
         * discount is a fraction such as 0.85, as DiscountSettingsActivity returns it.
         */
        void showDiscount(float discount, String preferentialDescription);

        void onSpecialZoneUpdated(String from_to, int signUpCount, int repeated);

        void onColligateUpdated(int discountShowType);

        boolean isActive();
    }

    interface ShelvesContractPresenter extends Presenter {

        /**
         * Loads the products of the preferential zone shown as discountShowType.
         */
        void loadProducts(int discountShowType);

        /**
         * from_to has the form "HH:mm-HH:mm"; repeated is a bit set of WeekDayEnum values.
         */
        void modifySpecialZone(String from_to, int signUpCount, int repeated);

        /**
         * Stores the show type of the preferential zone.
         */
        void modifyColligate(int discountShowType);
    }
}
