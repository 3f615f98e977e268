/*
 * Pairs the view and presenter interfaces for editing one shop category: the presenter reads form
 * values through the view's getters and reports each outcome back through the view's callbacks.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.category;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.SellerEntity;

public class CategoryContract {

    interface CategoryView extends BaseView<CategoryPresenter> {

        boolean isActive();

        int getShowType();

        String getName();

        void showNameError();

        /**
         * Receives the id that the server returned for the newly created category.
         */
        void onCategoryAdded(int categoryId);

        void onUpdated();

        void onSpecialZoneSaved();

        void save();

        void showSeller(SellerEntity seller);

        void showCategory(CategoryEntity category);
    }

    interface CategoryPresenter extends Presenter {
        void loadSeller();

        void addCategory();

        void updateCategory();

        /**
         * The presenter sends these values to the server as given, without checking them.
         */
        void saveSpecialZone(String signUpTime, int signUpCount, int repeated, int discountShowType);
    }
}
