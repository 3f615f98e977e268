package com.norrilor.ccb.ui.personal.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.ui.personal.FunctionItem;

import java.util.List;

/**
 * Grid cell per FunctionItem: icon above name. A null item is an empty cell that fills a row.
 */
public class FunctionAdapter extends BaseQuickAdapter<FunctionItem, BaseViewHolder> {

    public FunctionAdapter(List<FunctionItem> items) {
        super(R.layout.holder_function_item, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionItem item) {
        if (item == null) {
            helper.setVisible(R.id.function_icon_iv, false).setText(R.id.function_name_tv, "");
        } else {
            helper.setVisible(R.id.function_icon_iv, true)
                    .setImageResource(R.id.function_icon_iv, item.getIconRes())
                    .setText(R.id.function_name_tv, item.getName());
        }
    }
}
