/*
 * Pairs the presenter and view interfaces for the off-shelves list. The presenter loads product
 * pages by search key and page number, and deletes products by an id string. The view shows pages,
 * stores the category, search key and mode, reports whether it is attached, and drops the products
 * the user checked.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.offshelves;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.ProductEntity;

public class OffShelvesContract {
    interface Presenter extends com.norrilor.ccb.base.Presenter {
        void loadProducts(String productKey, long page);

        /**
         * OffShelvesFragment passes a comma-joined id list here, such as "5,7,9".
         */
        void deleteProducts(String ids);
    }

    interface View extends BaseView<Presenter> {

        void showProducts(BasePagerBean<ProductEntity> products);

        void setCategory(CategoryEntity category);

        void setSearchKey(String key);

        void setOffShelves(boolean isOffShelves);

        boolean isActive();

        void removeCheckedProducts();
    }
}
