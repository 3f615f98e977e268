/*
 * Binds a grid of square image cells for a publish screen, where each list item is a string. An
 * item is either a sentinel for the add-image tile, a tag for a video cell drawn from the bitmap
 * given to setBitmap, or a URL loaded with Glide. convert hands each item to bindImage, which
 * sizes the cell and then picks the case. removeVisible and the bitmap are shared by all cells and
 * read only at bind time, so a change shows only on cells bound after it.
 */
package com.norrilor.ccb.ui.publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;

import java.util.List;

public class PublishImageAdapter extends BaseQuickAdapter{
    /**
     * Matched with equals, so any item whose text is exactly this value is drawn as the add tile,
     * with its remove icon hidden.
     */
    public static String DEFAULT_TAG = "default";
    private Context context;
    private Bitmap bitmap;
    /**
     * Side length in pixels, applied to both the width and the height of every cell.
     */
    private int imageSize;
    private boolean removeVisible = false;
    public static String HAS_VIDEO_TAG = "hasVideo";

    public PublishImageAdapter(Context context, List<String> urls, int imageSize) {
        super(R.layout.holder_grid_img_closeable, urls);
        this.context = context;
        this.imageSize = imageSize;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    protected void bindImage(BaseViewHolder holder, String url) {
        RelativeLayout parent = (RelativeLayout) holder.getView(R.id.rl_parent);
        // The cast requires rl_parent to be the item's root view attached to the RecyclerView;
        // otherwise its params are not RecyclerView.LayoutParams.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) parent.getLayoutParams();
        params.height = imageSize;
        params.width = imageSize;
        parent.setLayoutParams(params);
        if (url.equals(DEFAULT_TAG)) {//default
            holder.setGone(R.id.iv_remove, false);
            holder.setImageResource(R.id.iv_resource, R.drawable.upload_img);
        } else if (url.equals(HAS_VIDEO_TAG)){
            // With no bitmap set, this cell's image and remove icon keep whatever they showed
            // before; only the size and the click listener are applied.
            if (bitmap != null) {
                holder.setGone(R.id.iv_remove, removeVisible);
                holder.setImageBitmap(R.id.iv_resource, bitmap);
            }
        } else {
            holder.setGone(R.id.iv_remove, removeVisible);
            ImageView imageView = (ImageView) holder.getView(R.id.iv_resource);
            Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.loading_img)//加载中
                    .error(R.drawable.load_img_failed)//加载失败
                    .into(imageView);
        }
        // Remove-icon clicks go to the adapter's item-child click listener in every case,
        // including the add tile where the icon is hidden.
        holder.addOnClickListener(R.id.iv_remove);
    }

    public void setRemoveVisible(boolean removeVisible) {
        this.removeVisible = removeVisible;
    }

    public boolean isRemoveVisible() {
        return removeVisible;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindImage(holder, (String) item);
    }

}
