/*
 * Chip for a hot search term, built like the keyword chip: it inflates a category-item layout with
 * the padding moved onto the label and shows the term's name. Row taps go to the listener, and the
 * empty style hooks leave its look unchanged in every state.
 */
package com.norrilor.ccb.view.flow_layout;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.HotKeyEntity;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class HotSearchView extends FlowChildView<HotKeyEntity> {

    /**
     * Shadows the inherited view field; both point to the layout created in createView.
     */
    private LinearLayout view;
    private TextView tv;
    private FlowChildViewClickListener flowChildViewClickListener;

    public HotSearchView(Context context) {
        super(context);
    }


    @Override
    public View createView(Context context) {
        int vPadding = UIUtil.dip2px(context, 4);
        int hPadding = UIUtil.dip2px(context, 15);
        // The outer padding is reset to zero while the label gets 15dp sides and 4dp top and
        // bottom, so the text's surrounding space belongs to the label.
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
                // Passes this chip to the listener, so the tapped term can be read with getData.
                HotSearchView.this.flowChildViewClickListener.onClick(HotSearchView.this, v);
            }
        });

    }

    @Override
    public void initValue(HotKeyEntity data) {
        tv.setText(data.getName());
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
