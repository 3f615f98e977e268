// Stand-in for NetEase IM UIKit's LabelHolder: the title row above a group of contacts.
package com.netease.nim.uikit.contact.core.viewholder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.contact.core.item.LabelItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;

public class LabelHolder extends AbsContactViewHolder<LabelItem> {

    private TextView name;

    @Override
    public View inflate(LayoutInflater inflater) {
        name = new TextView(inflater.getContext());
        int h = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        name.setPadding(h, h / 4, h, h / 4);
        name.setTextSize(13);
        name.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        name.setBackgroundColor(Color.rgb(0xf0, 0xf0, 0xf0));
        return name;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, LabelItem item) {
        name.setText(item.getText());
    }
}
