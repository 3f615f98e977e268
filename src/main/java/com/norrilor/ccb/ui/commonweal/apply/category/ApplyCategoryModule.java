/*
 * Holds the fragment view and category type id chosen by the activity and hands them out through
 * provideView and provideCategoryTypeId; CategoryViewFactory and CategoryTypeIdFactory call these
 * to feed the presenter.
 */
package com.norrilor.ccb.ui.commonweal.apply.category;

import dagger.Module;
import dagger.Provides;

@Module
public class ApplyCategoryModule {
    private CategoryContract.View view;
    private int categoryTypeId;

    public ApplyCategoryModule(CategoryContract.View view, int categoryTypeId) {
        this.view = view;
        this.categoryTypeId = categoryTypeId;
    }

    @Provides
    public CategoryContract.View provideView() {
        return view;
    }

    @Provides
    public int provideCategoryTypeId() {
        return categoryTypeId;
    }
}
