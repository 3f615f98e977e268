/*
 * Renders categories as text rows. The row whose category id equals the stored selection is
 * coloured blue and every other row black, and that field is read on each bind, so a new selection
 * shows only after rows are rebound.
 */
package com.norrilor.ccb.ui.community.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.CategoryEntity;

import java.util.List;

public class CategoryAdapter2 extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {

    /**
     * Defaults to 0, so before any call to setSelectedId a category with id 0 is drawn as
     * selected.
     */
    private int selectedId = 0;

    public CategoryAdapter2(@Nullable List<CategoryEntity> data) {
        super(R.layout.item_shop_category, data);
    }

    /**
     * Does not refresh the list itself. Call a notify method on the adapter afterwards so visible
     * rows are recoloured.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    protected void bindCategoryItem(BaseViewHolder holder, CategoryEntity item) {
        int colorId = selectedId == item.getId() ? R.color.blue_1959fe : R.color.black;
        holder.setTextColor(R.id.category_name_tv, mContext.getResources().getColor(colorId));
        holder.setText(R.id.category_name_tv, item.getName());
    }

    @Override
    protected void convert(BaseViewHolder holder, CategoryEntity item) {
        bindCategoryItem(holder, item);
    }
}
