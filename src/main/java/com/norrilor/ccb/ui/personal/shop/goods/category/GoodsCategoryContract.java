/*
 * Pairs the presenter and view interfaces of the category screen. The presenter sends add, delete,
 * load and update requests, and the view reports each outcome through a matching method, such as
 * removeCategory after a delete or onCategoryAdded with the server's id after an add.
 */
package com.norrilor.ccb.ui.personal.shop.goods.category;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.CategoryEntity;

import java.util.List;

public class GoodsCategoryContract {

    interface Presenter extends com.norrilor.ccb.base.Presenter {
        void addCategory(final CategoryEntity entity);

        void deleteCategory(int id);

        void loadCategories();

        void updateCategory(CategoryEntity entity);
    }

    interface View extends BaseView<Presenter>{

        void showCategories(List<CategoryEntity> categories);

        boolean isActive();

        void showAddDialog();

        void showAddFailed();

        void removeCategory();

        void showDeleteFailed();

        void refreshCategories();

        void showUpdateFailed();

        void finishWithDeleteResult();

        void onCategoryAdded(int id);
    }
}
