/*
 * Binds a list of photo strings to item_goods_photo rows. Each non-empty string is either the
 * add-photo sentinel, shown as the upload icon with the delete icon removed, or an image location
 * loaded through ImageLoader. Clicks on both icons are registered, so the owning screen handles
 * them through the adapter's child-click callback.
 */
package com.norrilor.ccb.ui.personal.shop.goods.detail_1.a;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.ui.personal.shop.goods.detail_1.GoodsDetailFragment;

import java.util.List;

/**
 * 商品图片适配器
 */

public class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private boolean deletable;


    public PhotoAdapter(@Nullable List<String> data) {
        super(R.layout.item_goods_photo, data);
    }


    protected void bindPhoto(BaseViewHolder holder, String photo) {
        // Null or empty entries bind nothing and register no clicks, so a recycled holder keeps
        // its previous contents.
        if (!TextUtils.isEmpty(photo)) {
            ImageView photoView = holder.getView(R.id.photo_iv);
            ImageView deleteView = holder.getView(R.id.delete_iv);
            // The sentinel is matched with equals against the fragment's constant, so a real photo
            // string with the same text would also show as the upload button.
            if (photo.equals(GoodsDetailFragment.EXTRA_ADD_PHOTO_BUTTON)) {
                // 显示上传按钮
                photoView.setImageResource(R.drawable.upload_img);
                deleteView.setVisibility(View.GONE);
            } else {
                ImageLoader.loadImage(mContext, photo, photoView);
                holder.setGone(R.id.delete_iv, deletable);
            }

            // 绑定点击事件
            holder.addOnClickListener(R.id.photo_iv);
            holder.addOnClickListener(R.id.delete_iv);
        }
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep their delete icon state
     * until they are rebound.
     */
    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindPhoto(helper, item);
    }
}
