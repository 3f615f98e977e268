/*
 * Callbacks reporting that a home column type was added or removed.
 */
package com.norrilor.ccb.ui.home;

import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;

public interface CategoryChangeListener {
    void onCategoryAdded(ColumnTypeEnum category);

    void onCategoryRemoved(ColumnTypeEnum category);
}
