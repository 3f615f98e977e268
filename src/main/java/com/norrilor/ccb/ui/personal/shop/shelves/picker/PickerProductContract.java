/*
 * Pairs the picker's view and presenter interfaces: the presenter loads categories and paged
 * products, and the view shows them, takes search keywords and tells whether it may still receive
 * results.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.picker;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.ProductEntity;

import java.util.List;

public class PickerProductContract {
    interface View extends BaseView<Presenter> {

        void showProducts(BasePagerBean<ProductEntity> pagerBean);

        void search(String keyword);

        void showCategories(List<CategoryEntity> categories);

        boolean isActive();
    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {

        /**
         * The fragment passes 1 for the first page and its pager's next page for load-more.
         */
        void loadProducts(int categoryId,String keyword, long page);

        void loadCategories();
    }
}
