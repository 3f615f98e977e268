package com.norrilor.ccb.ui.personal.shop.goods.category.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.CategoryEntity;

import java.util.List;

/**
 * The goods library's categories, each with an edit and a delete action.
 */
public class CategoryAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {

    public CategoryAdapter(List<CategoryEntity> data) {
        super(R.layout.item_goods_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryEntity item) {
        helper.setText(R.id.category_name_tv, item.getName());
        helper.addOnClickListener(R.id.edit_tv);
        helper.addOnClickListener(R.id.delete_tv);
    }
}
