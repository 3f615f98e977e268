package com.norrilor.ccb.view;

import com.norrilor.ccb.data.bean.CategoryEntity;

/**
 * A category cell with a close (remove) icon, as the category pickers build it from
 * holder_menu_select_item: a tap on the name picks the category, a tap on the icon removes it.
 */
public final class CategoryCloseableItem {

    private CategoryCloseableItem() {
    }

    public interface CategoryItemListener {
        void onItemClick(CategoryEntity item);

        void onRemoveClick(CategoryEntity item);
    }
}
