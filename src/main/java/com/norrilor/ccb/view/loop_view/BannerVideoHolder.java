/*
 * Banner holder for video entries: it inflates a layout with a cover image and a play button,
 * shows the button only when the entry has a video URL, and always loads the cover image.
 */
package com.norrilor.ccb.view.loop_view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.BannerVideoBean;
import com.norrilor.ccb.glide.ImageLoader;

/**
 * 视频轮播图的holder
 */

public class BannerVideoHolder implements Holder<BannerVideoBean> {


    private ImageView imageView;
    /**
     * Stored by createView so UpdateUI can change its visibility for each bound item.
     */
    private View playButton;

    @Override
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.holder_video_banner, null);
        playButton = view.findViewById(R.id.iv_video_start);
        imageView = (ImageView) view.findViewById(R.id.iv_img);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerVideoBean data) {
        // TextUtils.isEmpty is true for null or an empty string, so entries without a video hide
        // the button and it takes no space.
        if (TextUtils.isEmpty(data.getBannerVideoUrl())) {
            playButton.setVisibility(View.GONE);
        } else {
            playButton.setVisibility(View.VISIBLE);
        }
        ImageLoader.loadLargeImage(context, data.getBannerImgUrl(), imageView);
    }
}
