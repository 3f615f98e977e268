/*
 * Binds each string of a list into a square image cell. The literal "upload" shows a fixed upload
 * drawable, and any other string is treated as an image address and loaded into the same ImageView
 * through ImageLoader's small-image call.
 */
package com.norrilor.ccb.ui.ad.self.media.publish.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.glide.ImageLoader;

import java.util.List;

public class SquareImageAdapter extends BaseQuickAdapter<String,BaseViewHolder >{

    public SquareImageAdapter(List<String> datas) {
        super(R.layout.cm_square_image_view, datas);
    }

    protected void bindImage(BaseViewHolder helper, String url) {
        ImageView imageView = helper.getView(R.id.cm_picture_siv);
        String TYPE_ADD = "upload";
        // The match is exact and case-sensitive, and items must be non-null because equals is
        // called on url.
        if (url.equals(TYPE_ADD)) {
            imageView.setImageResource(R.drawable.upload_img);
        } else {
            ImageLoader.loadSmallImage(mContext, url, imageView);
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindImage(helper,item);
    }

}
