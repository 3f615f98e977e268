/*
 * Shows a list of strings as square image cells. Each string is passed to ImageLoader as the image
 * to load, with loading and failure drawables.
 */
package com.norrilor.ccb.ui.community.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.view.RatioImageView;

import java.util.List;

public class SquareImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SquareImageAdapter(@Nullable List<String> data) {
        super(R.layout.cm_square_image_single, data);
    }

    protected void bindImageItem(BaseViewHolder holder, String item) {
        RatioImageView imageView = holder.getView(R.id.square_riv);
        // Forces a 1:1 ratio on the RatioImageView before loading, so every cell in a strip is
        // square.
        imageView.setAspectRatio(1.0F, 1.0F, 1);
        // Requests 200x200, with loading_img and load_img_failed as the two drawable arguments.
        ImageLoader.loadImageWithPlaceholder(mContext, item, imageView,
                200, 200,
                R.drawable.loading_img, R.drawable.load_img_failed);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        bindImageItem(holder, item);
    }
}
