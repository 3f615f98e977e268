/*
 * Binds each string item of the list to a square picture cell. The special item "upload" becomes
 * an add-picture tile with its remove icon hidden. Every other item is treated as an image path
 * and loaded as a thumbnail, with the remove icon shown.
 */
package com.norrilor.ccb.ui.commonweal.apply.details.images;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.view.RatioImageView;

import java.util.List;

public class PictureAdapter extends BaseQuickAdapter {
    public PictureAdapter(List data) {
        super(R.layout.cm_square_image_view, data);
    }

    /**
     * The path must not be null, because equals is called on it. The ratio is reset to 1:1 on
     * every bind because cells are reused, and an earlier wide tile would otherwise keep its
     * 384:65 shape.
     */
    protected void bindImage(BaseViewHolder helper, String path) {
        RatioImageView ivPic = helper.getView(R.id.cm_picture_siv);
        ivPic.setAspectRatio(1, 1);
        // "upload" marks the placeholder item used to add a new picture
        if (path.equals("upload")) {
            helper.setGone(R.id.cm_remove_siv, false);
            // An item count of 1 or less means the upload tile is the only item, so it is drawn as
            // a wide banner instead of a square.
            int itemCount = getItemCount();
            if (itemCount <= 1) {
                ivPic.setAspectRatio(384, 65);
                ivPic.setImageResource(R.drawable.upload_images_span);
            } else {
                ivPic.setImageResource(R.drawable.upload_img);
            }
        } else {
            helper.setGone(R.id.cm_remove_siv, true);
            ImageLoader.loadSmallImage(mContext, path, ivPic);
        }

        // Registers the remove icon as a child-click target, so the adapter's item-child click
        // listener receives taps on it.
        helper.addOnClickListener(R.id.cm_remove_siv);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindImage(baseViewHolder, (String) o);
    }
}
