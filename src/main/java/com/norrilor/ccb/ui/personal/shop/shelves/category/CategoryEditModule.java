/*
 * Holds the view and the category passed in when the edit screen builds its component, and hands
 * them to Dagger as providers.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.category;

import com.norrilor.ccb.data.bean.CategoryEntity;

import dagger.Module;
import dagger.Provides;

import io.reactivex.annotations.Nullable;

@Module
public class CategoryEditModule {

    private CategoryContract.CategoryView view;
    private CategoryEntity category;

    public CategoryEditModule(CategoryContract.CategoryView view, CategoryEntity category) {
        this.view = view;
        this.category = category;
    }

    @Provides
    public CategoryContract.CategoryView provideView() {
        return view;
    }

    /**
     * Marked nullable because a null category is accepted here; the presenter's start then builds
     * a default one.
     */
    @Provides
    @Nullable
    public CategoryEntity provideCategory() {
        return category;
    }
}
