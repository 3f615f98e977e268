/*
 * Banner holder that hands its data string straight to Glide and shows the result in one ImageView
 * stretched to fill the page.
 */
package com.norrilor.ccb.view.loop_view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

public class StringImageHolder implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        //你可以通过layout文件来创建，也可以像我一样用代码创建
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // Uses the imageView stored by createView, so createView must run first.
        Glide.with(context).load(data).into(imageView);
    }
}
