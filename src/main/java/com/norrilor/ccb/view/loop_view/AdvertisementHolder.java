/*
 * Banner holder that builds one center-cropped ImageView per holder and loads the first of the
 * advertisement's image URLs into it.
 */
package com.norrilor.ccb.view.loop_view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.glide.ImageLoader;

/**
 *广告图的Holder 使用Glide加载图片
 */

public class AdvertisementHolder implements Holder<AdvertisementBean> {


    private ImageView imageView;

    @Override
    public View createView(Context context) {
        //你可以通过layout文件来创建，也可以像我一样用代码创建
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * Relies on createView having run first, since it writes into the imageView that createView
     * stored.
     */
    @Override
    public void UpdateUI(Context context, int position, AdvertisementBean data) {
        // The pipe is escaped because split takes a regex; "a|b" yields ["a", "b"], and only "a"
        // is loaded.
        String[] imgUrls = data.getImgUrl().split("\\|");
        if (imgUrls.length != 0) {
            ImageLoader.loadLargeImage(context, imgUrls[0], imageView);
        }

    }
}
