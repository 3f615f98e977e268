/*
 * Binds each SellerEntity to one row of the item_listview_joined_union layout, showing the seller
 * logo, the name and a visible check box whose clicks go through the adapter's child-click
 * listener.
 */
package com.norrilor.ccb.ui.personal.shop.union.remove_seller.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.glide.ImageLoader;
import com.netease.nim.uikit.common.ui.imageview.RoundImageView;

import java.util.List;

public class SellerAdapter extends BaseQuickAdapter<SellerEntity, BaseViewHolder> {

    public SellerAdapter(List<SellerEntity> data) {
        super(R.layout.item_listview_joined_union, data);
    }

    protected void bindSeller(BaseViewHolder helper, SellerEntity item) {
        // A null entry is skipped, so no getter is ever called on it.
        if (null == item) {
            return;
        }

        String logoUrl = item.getSellerLogo();
        if (!TextUtils.isEmpty(logoUrl)) {
            RoundImageView iconImageView = helper.getView(R.id.union_icon_iv);
            ImageLoader.loadSmallImage(mContext, logoUrl, iconImageView);
        }

        helper.setText(R.id.union_name_tv, item.getSellerName());

        CheckBox cb = helper.getView(R.id.select_rdo);
        cb.setVisibility(View.VISIBLE);
        // Registering the check box id lets a click on it reach the adapter's item-child click
        // listener rather than the row click.
        helper.addOnClickListener(R.id.select_rdo);

    }

    @Override
    protected void convert(BaseViewHolder helper, SellerEntity item) {
        bindSeller(helper, item);
    }
}
