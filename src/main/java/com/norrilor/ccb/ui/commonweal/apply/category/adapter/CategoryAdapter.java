/*
 * Renders each item of a raw BaseQuickAdapter list into the item_apply_category row by casting it
 * to CategoryEntity and writing its name into category_tv.
 */
package com.norrilor.ccb.ui.commonweal.apply.category.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.CategoryEntity;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter {
    public CategoryAdapter(@Nullable List data) {
        super(R.layout.item_apply_category, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object object) {
        // The raw adapter passes items as Object, so any item that is not a CategoryEntity throws
        // ClassCastException here.
        bindCategory(holder, (CategoryEntity) object);
    }

    protected void bindCategory(BaseViewHolder helper, CategoryEntity category) {
        helper.setText(R.id.category_tv, category.getName());
    }
}
