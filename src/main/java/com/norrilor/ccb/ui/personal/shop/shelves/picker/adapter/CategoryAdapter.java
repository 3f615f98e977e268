/*
 * Binds each category item to a one-text row, showing its name and painting the row white when the
 * category is checked and gray otherwise.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.picker.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.CategoryEntity;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter {
    public CategoryAdapter(List data) {
        super(R.layout.cm_item_tv, data);
    }

    protected void bindCategory(BaseViewHolder helper, CategoryEntity category){
        // An empty or null name skips setText, so the row keeps whatever text it already held.
        if (!TextUtils.isEmpty(category.getName()))
            helper.setText(R.id.name_tv, category.getName());
        helper.setBackgroundColor(R.id.root_lay, category.isChecked() ? mContext.getResources().getColor(R.color.white): mContext.getResources().getColor(R.color.gray_e));
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a CategoryEntity, or the cast fails.
        bindCategory(helper, (CategoryEntity) item);
    }
}
