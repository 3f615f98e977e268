/*
 * Pairs the category picker's view and presenter interfaces; the view must render a list, show a
 * load failure and report through isActive whether results may still be delivered.
 */
package com.norrilor.ccb.ui.commonweal.apply.category;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.CategoryEntity;

import java.util.List;

public class CategoryContract {
    interface View extends BaseView<Presenter> {
        void showCategories(List<CategoryEntity> categoryEntities);

        void showLoadError();

        boolean isActive();
    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {

    }
}
