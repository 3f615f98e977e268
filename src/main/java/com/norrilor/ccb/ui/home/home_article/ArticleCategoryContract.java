/*
 * Pairs the presenter and view interfaces of the article category screen. The presenter covers
 * loading categories, advertisements and pages of articles, saving the category list, and
 * teardown. The view reports its current menu and filter choices and receives categories, article
 * pages and advertisements to display.
 */
package com.norrilor.ccb.ui.home.home_article;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;

import java.util.ArrayList;
import java.util.List;

public class ArticleCategoryContract {
    public interface ArticleCategoryPresenter extends Presenter {
        void refreshCategories();
        void loadAdvertisements();
        /**
         * Paging takes a page number as a long, while refresh takes a page size instead.
         */
        void loadPage(long page);
        void refresh(int pageSize);
        void saveCategories(ArrayList<CategoryEntity> categories);

        ArrayList<CategoryEntity> getCategories();

        void destroy();
    }

    /**
     * The view exposes its menu and filter state so the presenter can query it before loading.
     */
    public interface ArticleCategoryView extends BaseView<ArticleCategoryPresenter> {
        boolean isRecommendSelected();

        boolean isActive();

        int getMenuIndex();

        int getCategoryId();

        boolean isFavoritesSelected();

        boolean isLocalSelected();

        void showCategoryTitles(List<CategoryEntity> categoryTitles);

        void showArticles(BasePagerBean<MultiItemEntity> articles);

        void showAdvertisements(List<AdvertisementBean> beans);

        Context getContext();
    }
}
