/*
 * Chip for one goods specification value, with a text label and a delete icon inside a frame.
 * initValue fills the label, decides whether the frame and icon show, and caches the manage-mode
 * flag that the three style hooks read. The hooks restyle the label only for ordinary values
 * outside manage mode, so the add-marker chip and manage-mode chips keep their inflated look.
 */
package com.norrilor.ccb.view.flow_layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.GoodsSpecsEntity;
import com.norrilor.ccb.ui.personal.shop.goods.specifications.GoodsSpecificationsFragment;

public class FlowGoodsSpecsView extends FlowChildView<GoodsSpecsEntity> {

    private FrameLayout frameLayout;
    private FlowChildViewClickListener flowChildViewClickListener;
    private TextView textView;
    private ImageView imageView;
    /**
     * Copied from the data in initValue and false until then, so the gray styling run by the base
     * constructor always applies.
     */
    private boolean isManageSpec;

    public FlowGoodsSpecsView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.holder_goods_specs, null);
        textView = (TextView) view.findViewById(R.id.specs_value_tv);
        imageView = (ImageView) view.findViewById(R.id.specs_del_iv);
        frameLayout = (FrameLayout) view.findViewById(R.id.specs_item_view);
        return view;
    }

    @Override
    public void setOnClickListener(FlowChildViewClickListener flowChildViewClickListener) {
        // The label and the delete icon report to the same listener and pass the tapped view, so
        // the listener tells an edit tap from a delete tap by that view.
        this.flowChildViewClickListener = flowChildViewClickListener;

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowGoodsSpecsView.this.flowChildViewClickListener.onClick(FlowGoodsSpecsView.this, v);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowGoodsSpecsView.this.flowChildViewClickListener.onClick(FlowGoodsSpecsView.this, v);
            }
        });
    }

    @Override
    public void initValue(GoodsSpecsEntity data) {
        // An empty value hides the whole frame, and the label, icon and manage flag keep whatever
        // they held before.
        if (TextUtils.isEmpty(data.getAttributorValues())) {
            frameLayout.setVisibility(View.GONE);
        } else {
            isManageSpec = data.isManageSpec();
            textView.setText(data.getAttributorValues());
            // The add-marker entry never shows a delete icon; any other value shows it only in
            // manage mode.
            if (data.getAttributorValues().equals(GoodsSpecificationsFragment.addMarker)) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(data.isManageSpec() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void changeToSelect() {
        if (!textView.getText().equals(GoodsSpecificationsFragment.addMarker)) {
            if (!isManageSpec) {
                textView.setBackground(textView.getResources().getDrawable(R.drawable.shape_rect_blue));
                textView.setTextColor(textView.getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public void changeToCanNotSelect() {
        // Uses the same gray background and dark text as changeToNormal, so a can-not-select chip
        // looks the same as a normal one.
        if (!textView.getText().equals(GoodsSpecificationsFragment.addMarker)) {
            if (!isManageSpec) {
                textView.setBackground(textView.getResources().getDrawable(R.drawable.shape_rect_gray));
                textView.setTextColor(textView.getResources().getColor(R.color.black_3));
            }
        }
    }

    @Override
    public void changeToNormal() {
        if (!textView.getText().equals(GoodsSpecificationsFragment.addMarker)) {
            if (!isManageSpec) {
                textView.setBackground(textView.getResources().getDrawable(R.drawable.shape_rect_gray));
                textView.setTextColor(textView.getResources().getColor(R.color.black_3));
            }
        }
    }
}
