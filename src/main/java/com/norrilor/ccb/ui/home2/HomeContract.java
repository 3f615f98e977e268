/*
 * Pairs the home screen view with its presenter. The view shows banners, notices and shop pages
 * and reports through isActive whether results should still be delivered. The presenter adds paged
 * shop loading on top of the base Presenter.
 */
package com.norrilor.ccb.ui.home2;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;

import java.util.List;

public interface HomeContract {

    interface HomeView extends BaseView<Presenter> {
        void showBanners(List<AdvertisementBean> adverts);

        void showNotices(List<ArticleListEntity> articles);

        void showShoppingList(BasePagerBean<ShoppingListEntity> data);

        boolean isActive();
    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {
        /**
         * The page is 1-based: a refresh asks for 1, and later pages come from
         * shoppingPage.getNextPage().
         */
        void loadPage(long page);
    }

}
