/*
 * Holds the view, category and editable flag given at construction and hands each one out through
 * a @Provides method. The presenter and the three factories of this screen therefore all see the
 * same three values for one module instance.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.offshelves;

import com.norrilor.ccb.data.bean.CategoryEntity;

import dagger.Module;
import dagger.Provides;

@Module
public class OffShelvesModule {
    private OffShelvesContract.View view;
    private CategoryEntity category;
    private boolean editable;

    /**
     * Nulls are accepted here, but ViewFactory and CategoryFactory reject a null view or category
     * when those values are requested.
     */
    public OffShelvesModule(OffShelvesContract.View view, CategoryEntity category, boolean editable) {
        this.view = view;
        this.category = category;
        this.editable = editable;
    }

    @Provides
    public OffShelvesContract.View provideView() {
        return this.view;
    }

    @Provides
    public CategoryEntity provideCategory() {
        return this.category;
    }

    @Provides
    public boolean provideEditable() {
        return this.editable;
    }
}
