// Part of the NetEase IM UIKit stand-in: the avatar-and-two-lines row that ContactHolder and MsgHolder draw.
package com.netease.nim.uikit.contact.core.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

final class ContactRow {

    final View root;
    final HeadImageView head;
    final TextView name;
    final TextView desc;

    ContactRow(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        head = new HeadImageView(context);
        int size = (int) (40 * density);
        row.addView(head, new LinearLayout.LayoutParams(size, size));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        name = new TextView(context);
        name.setTextSize(16);
        name.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        name.setSingleLine();
        desc = new TextView(context);
        desc.setTextSize(13);
        desc.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        desc.setSingleLine();
        desc.setVisibility(View.GONE);
        texts.addView(name);
        texts.addView(desc);
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root = row;
    }
}
