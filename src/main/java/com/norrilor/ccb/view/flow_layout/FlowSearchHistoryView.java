/*
 * Search-history chip that inflates the same category-item layout used for keywords and shows the
 * stored search string. Taps anywhere on the row go to the listener, and the empty style hooks
 * keep the chip's look fixed whatever its state.
 */
package com.norrilor.ccb.view.flow_layout;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.data.db.SearchHistoryBean;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class FlowSearchHistoryView extends FlowChildView<SearchHistoryBean> {

    /**
     * Shadows the base class's view field; both refer to the layout returned from createView.
     */
    private LinearLayout view;
    private TextView tv;
    private FlowChildViewClickListener flowChildViewClickListener;

    public FlowSearchHistoryView(Context context) {
        super(context);
    }


    @Override
    public View createView(Context context) {
        int vPadding = UIUtil.dip2px(context, 4);
        int hPadding = UIUtil.dip2px(context, 15);
        // The layout's own padding is zeroed, and 15dp by 4dp is applied to the label, so the
        // label carries all the inner spacing.
        view = (LinearLayout) View.inflate(context, R.layout.holder_shop_categery_item, null);
        view.setPadding(0, 0, 0, 0);
        tv = (TextView) view.findViewById(R.id.shop_category_item_tv);
        tv.setPadding(hPadding, vPadding, hPadding, vPadding);

        return view;
    }


    @Override
    public void setOnClickListener(FlowChildViewClickListener flowChildViewClickListener) {
        this.flowChildViewClickListener = flowChildViewClickListener;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the listener this chip, so the tapped history entry is reachable through
                // getData.
                FlowSearchHistoryView.this.flowChildViewClickListener.onClick(FlowSearchHistoryView.this, v);
            }
        });

    }

    @Override
    public void initValue(SearchHistoryBean data) {
        tv.setText(data.getSearchStr());
    }

    @Override
    public void changeToSelect() {

    }

    @Override
    public void changeToCanNotSelect() {

    }

    @Override
    public void changeToNormal() {

    }
}
