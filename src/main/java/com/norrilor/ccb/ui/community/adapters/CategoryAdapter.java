/*
 * Shows a row of category chips, highlighting the one whose id matches the stored selection and
 * capping the visible list at eight rows. setCategories keeps the full list aside when it trims
 * it, and resetData puts that stored list back on screen.
 */
package com.norrilor.ccb.ui.community.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter {

    private List<CategoryEntity> categories = new ArrayList<>();
    /**
     * Read only in bindItem, so a new value shows only after rows are bound again.
     */
    private int selectedId = 0;

    public CategoryAdapter(@Nullable List data) {
        super(R.layout.item_child_cateogry, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder, (CategoryEntity) item);
    }

    protected void bindItem(BaseViewHolder holder, CategoryEntity data) {
        int nameColor = R.color.gray_6;
        if (selectedId == data.getId()) {
            nameColor = R.color.blue_1959fe;
            holder.setBackgroundRes(R.id.category_ll, R.drawable.shape_border_blue_1957fe_r_30);
        } else {
            holder.setBackgroundColor(R.id.category_ll, mContext.getResources().getColor(R.color.transparent));
        }

        holder.setTextColor(R.id.category_name_tv, mContext.getResources().getColor(nameColor));
        holder.setText(R.id.category_name_tv, data.getName());

        // Id -1 marks the synthetic 更多 entry that setCategories appends, so only that row shows
        // the more icon.
        if (data.getId() == -1) {
            holder.setGone(R.id.category_more_iv, true);
        } else {
            holder.setGone(R.id.category_more_iv, false);
        }
    }

    public void setCategories(List<CategoryEntity> categories) {
        this.categories.clear();
        // Up to eight entries are shown as given, and the stored full list stays empty. With ten
        // entries, the first seven plus a 更多 entry with id -1 are shown, which is still eight
        // rows, and all ten are kept for resetData.
        if (categories == null || categories.size() <= 8) {
            setNewData(categories);
        } else {
            this.categories.addAll(categories);
            List<CategoryEntity> subList = new ArrayList<>(categories.subList(0, 7));
            subList.add(new CategoryEntity("更多", -1));
            setNewData(subList);
        }
    }

    public void resetData() {
        this.setNewData(categories);
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }
}
