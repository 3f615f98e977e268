package com.norrilor.ccb.ui.personal.shop.union.home.fragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.glide.ImageLoader;

import java.util.List;

/**
 * Grid of the sellers in my alliance. Two placeholder entries, logo "extra_add" and
 * "extra_remove", show the add and remove cells.
 */
public class UnionSellerAdapter extends BaseQuickAdapter<SellerEntity, BaseViewHolder> {

    public UnionSellerAdapter(List<SellerEntity> data) {
        super(R.layout.item_grid_union_seller, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SellerEntity item) {
        ImageView logoIv = helper.getView(R.id.seller_logo_iv);
        if ("extra_add".equals(item.getSellerLogo())) {
            logoIv.setImageResource(R.drawable.ic_union_add);
            helper.setText(R.id.seller_name_tv, R.string.add);
        } else if ("extra_remove".equals(item.getSellerLogo())) {
            logoIv.setImageResource(R.drawable.ic_union_remove);
            helper.setText(R.id.seller_name_tv, R.string.remove);
        } else {
            ImageLoader.loadSmallImage(mContext, item.getSellerLogo(), logoIv);
            helper.setText(R.id.seller_name_tv, item.getSellerName());
        }
    }
}
