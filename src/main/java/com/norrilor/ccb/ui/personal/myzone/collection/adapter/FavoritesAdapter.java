package com.norrilor.ccb.ui.personal.myzone.collection.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.data.bean.FavoritesEntity;
import com.norrilor.ccb.data.enum_type.CollectionTypeEnum;
import com.norrilor.ccb.ui.home.home_recommend.adapter.HomeListViewHolder;
import com.norrilor.ccb.ui.im.ImHelper;

import java.util.List;

/**
 * Rows of one collection type, each bound by the home feed holder of its target type. The row
 * layout is the one the fragment picks for that type.
 */
public class FavoritesAdapter extends BaseQuickAdapter<FavoritesEntity, HomeListViewHolder> {

    public FavoritesAdapter(List<FavoritesEntity> data, int layoutResId) {
        super(layoutResId, data);
    }

    /**
     * Image loads wait while the list moves and go on once it is at rest.
     */
    public void setScrollIdle(boolean scrollIdle) {
        if (mContext == null) return;
        if (scrollIdle) {
            Glide.with(mContext).resumeRequests();
        } else {
            Glide.with(mContext).pauseRequests();
        }
    }

    @Override
    protected void convert(HomeListViewHolder holder, FavoritesEntity item) {
        int type = item.getTargetType();
        if (type == CollectionTypeEnum.ARTICLE.getTypeId() && item.getArticle() != null) {
            holder.inflateInformation(mContext, item.getArticle(), ImHelper.getLatitude(), ImHelper.getLongitude());
        } else if (type == CollectionTypeEnum.SELLER.getTypeId() && item.getSeller() != null) {
            holder.inflateStreet(mContext, item.getSeller(), ImHelper.getLatitude(), ImHelper.getLongitude(), false);
        } else if (type == CollectionTypeEnum.HELPSERVICE.getTypeId() && item.getHelpService() != null) {
            holder.inflateService(mContext, item.getHelpService(), ImHelper.getLatitude(), ImHelper.getLongitude());
        } else if (type == CollectionTypeEnum.MOMENTS.getTypeId() && item.getMoments() != null) {
            holder.inflateDynamic(mContext, item.getMoments(), ImHelper.getLatitude(), ImHelper.getLongitude());
        } else if (type == CollectionTypeEnum.PRODUCT.getTypeId() && item.getProduct() != null
                && item.getProduct().getProduct() != null) {
            holder.inflateProduct(mContext, item.getProduct().getProduct());
        }
    }
}
