package com.norrilor.ccb.ui.personal.shop.category.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.view.flow_layout.FlowChildView;

/**
 * One sub-category chip of the shop category picker; the selected one is highlighted.
 */
public class ShopCategoryItem extends FlowChildView<CategoryEntity> {

    private View itemView;
    private TextView nameTv;

    /**
     * Told which sub-category was tapped.
     */
    public interface CategoryItemClickListener {
        void onItemClick(View v, CategoryEntity data);
    }

    public ShopCategoryItem(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        itemView = View.inflate(context, R.layout.holder_shop_categery_item, null);
        nameTv = itemView.findViewById(R.id.shop_category_item_tv);
        return itemView;
    }

    @Override
    public void setOnClickListener(final FlowChildViewClickListener flowChildViewClickListener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flowChildViewClickListener.onClick(ShopCategoryItem.this, v);
            }
        });
    }

    @Override
    public void initValue(CategoryEntity data) {
        nameTv.setText(data.getName());
        if (data.isSelected()) {
            onSelect();
        }
    }

    @Override
    public void changeToSelect() {
        nameTv.setTextColor(nameTv.getResources().getColor(R.color.blue_0063be));
    }

    @Override
    public void changeToCanNotSelect() {
        nameTv.setEnabled(false);
    }

    @Override
    public void changeToNormal() {
        nameTv.setTextColor(nameTv.getResources().getColor(R.color.black_3));
    }
}
