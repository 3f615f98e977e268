package com.norrilor.ccb.ui.home.home_street;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter extends BaseView<View> and declares the display methods. View extends
 * com.norrilor.ccb.base.Presenter.
 */
public class StreetContract {
    public interface Presenter extends BaseView<StreetContract.View> {
        Context getContext();

        int getTargetMemberId();

        void showAdvertisements(List<AdvertisementBean> result);

        void showMenuCategories(List<CategoryEntity> result);

        boolean isActive();

        int getCategoryId();

        int getAuthFilter();

        boolean isFavoritesOnly();

        boolean isLoveShopOnly();

        /**
         * Each page holds MultiItemEntity rows, so one list can mix item types.
         */
        void showShoppingList(BasePagerBean<MultiItemEntity> result);
    }

    public interface View extends com.norrilor.ccb.base.Presenter {
        void loadMenuCategories();

        ArrayList<CategoryEntity> getSavedCategories();

        void refreshBanners();

        /**
         * 保存所有品类
         * @param allCategories
         */
        void saveCategories(List<CategoryEntity> allCategories);

        /**
         * Loads page 1 again with the given page size.
         */
        void refresh(int pageSize);

        /**
         * The page is a long, matching the pager's page numbers.
         */
        void loadPage(long page);
    }

}
