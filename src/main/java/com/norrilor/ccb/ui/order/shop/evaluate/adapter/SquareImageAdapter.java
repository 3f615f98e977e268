/*
 * Binds a list of image paths to square image cells built from the cm_square_image_view layout.
 */
package com.norrilor.ccb.ui.order.shop.evaluate.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.glide.ImageLoader;

import java.util.List;

public class SquareImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
	public SquareImageAdapter(List<String> images) {
		super(R.layout.cm_square_image_view, images);
	}

	@Override
	protected void convert(BaseViewHolder helper, String imgPath) {
		bindImage(helper, imgPath);
	}

	protected void bindImage(BaseViewHolder helper, String imgPath) {
		ImageView photoIv = helper.getView(R.id.cm_picture_siv);
		// The literal path "upload" marks the add-photo cell and shows a fixed drawable instead of
		// loading an image. A null path throws at this equals call.
		if (imgPath.equals("upload")) {
			photoIv.setImageResource(R.drawable.upload_img);
		} else {
			ImageLoader.loadSmallImage(mContext, imgPath, photoIv);
		}
	}
}
