/*
 * Lets a caller receive the categories loaded for a given category id.
 */
package com.norrilor.ccb.ui.home.home_street;

import com.norrilor.ccb.data.bean.CategoryEntity;

import java.util.List;

public interface CategoryCallback {
    void onCategoriesLoaded(int categoryId, List<CategoryEntity> list);
}
