/*
 * Binds each category row of a horizontal menu and marks one row as selected, with the layout
 * chosen by menuType. Menu types 1 and 2 style the tv_function text and an iv_cursor marker, type
 * 3 styles tv_menu_item inside rl_parent, and any other type binds nothing. itemWidth and
 * selectedPosition are set from outside and only take effect on the next bind, so callers must
 * refresh the rows after changing them.
 */
package com.norrilor.ccb.ui.home.home_recommend.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.CategoryEntity;

import java.util.List;

/**
 * Description：首页栏目的子栏目菜单适配器
 */

public class CategoryMenuAdapter extends BaseQuickAdapter<CategoryEntity,BaseViewHolder> {
    /**
     * Fixed row width in pixels; 0 leaves the width from the layout file unchanged.
     */
    private int itemWidth;
    /**
     * Adapter position of the highlighted row; -1 matches no row, so nothing is highlighted until
     * a position is set.
     */
    private int selectedPosition = -1;
    /**
     * Chooses the binding branch: 1 and 2 share the tv_function layout, 3 uses tv_menu_item, and
     * other values leave rows unbound.
     */
    private int menuType;
    public CategoryMenuAdapter(@LayoutRes int layoutResId, @Nullable List<CategoryEntity> data,int menuType) {
        super(layoutResId, data);
        this.menuType = menuType;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setItemWidth(int itemWidth){
        this.itemWidth = itemWidth;
    }
    @Override
    protected void convert(BaseViewHolder helper, final CategoryEntity item) {
        bindCategory(helper,item);
    }
    //绑定栏目数据至itemView
    protected void bindCategory(BaseViewHolder holderHandler, CategoryEntity category){
        // Compares the holder's current adapter position, not the item's index in the data,
        // against selectedPosition.
        int position = holderHandler.getAdapterPosition();
        boolean selected = position == selectedPosition;
        if (menuType == 1 || menuType == 2){
            // When a width is set, the margins are also zeroed so that the rows sit edge to edge
            // at exactly itemWidth each.
            if (itemWidth !=0){
                TextView  functionText = holderHandler.getView(R.id.tv_function);
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) functionText.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.setMargins(0,0,0,0);
                functionText.setLayoutParams(layoutParams);
            }
            TextView functionText = holderHandler.getView(R.id.tv_function);
            functionText.setText(category.getName());
            if (selected){
                functionText.setTextColor(mContext.getResources().getColor(R.color.blue_0063be));
            }else {
                functionText.setTextColor(mContext.getResources().getColor(R.color.black_3));
            }
            // setGone(id, false) hides the cursor, so type 1 never shows it and type 2 shows it
            // only under the selected row.
            if (menuType == 1){
                holderHandler.setGone(R.id.iv_cursor,false);
            }else {
                if (selected){
                    holderHandler.setGone(R.id.iv_cursor,true);
                }else {
                    holderHandler.setGone(R.id.iv_cursor,false);
                }
            }
        }else if (menuType == 3){
            TextView functionText = holderHandler.getView(R.id.tv_menu_item);
            // In this branch the width goes on the row's root view, whose params are
            // RecyclerView's, rather than on the text.
            if (itemWidth!=0){
                RelativeLayout viewById = holderHandler.getView(R.id.rl_parent);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewById.getLayoutParams();
                layoutParams.width = itemWidth;
                viewById.setLayoutParams(layoutParams);
            }
            functionText.setText(category.getName());
            if (selected){
                functionText.setTextColor(mContext.getResources().getColor(R.color.blue_0063be));
            }else {
                functionText.setTextColor(mContext.getResources().getColor(R.color.black_3));
            }
        }
    }


    /**
     * Only stores the index; the highlight moves when the rows are rebound, e.g. after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
