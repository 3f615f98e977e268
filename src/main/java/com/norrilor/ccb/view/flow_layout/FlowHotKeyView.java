/*
 * Hot-keyword chip that inflates a category-item layout, shows the keyword's name and forwards
 * taps on the whole row to the listener. Its three style hooks are empty, so selection state never
 * changes its look.
 */
package com.norrilor.ccb.view.flow_layout;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.HotKeyEntity;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class FlowHotKeyView extends FlowChildView<HotKeyEntity> {

    /**
     * Hides the inherited view field; both hold the same layout, because the base constructor
     * stores what createView returns.
     */
    private LinearLayout view;
    private TextView tv;
    private FlowChildViewClickListener flowChildViewClickListener;

    public FlowHotKeyView(Context context) {
        super(context);
    }


    @Override
    public View createView(Context context) {
        int vPadding = UIUtil.dip2px(context, 4);
        int hPadding = UIUtil.dip2px(context, 15);
        // The outer padding is cleared and 15dp horizontal, 4dp vertical padding goes on the label
        // instead, so the spacing sits inside the label.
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
                // Passes this chip along with the tapped view, so one listener can serve every
                // chip and read the keyword back through getData.
                FlowHotKeyView.this.flowChildViewClickListener.onClick(FlowHotKeyView.this, v);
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
