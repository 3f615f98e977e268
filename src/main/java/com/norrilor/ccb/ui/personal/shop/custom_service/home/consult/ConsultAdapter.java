/*
 * Binds each ConsultEntity to one row of the item_custom_service_list layout, showing an avatar
 * thumbnail, the nickname and the shop hours. BaseQuickAdapter calls convert for each row it
 * binds, and convert hands the work to bindItem, so a subclass can override bindItem to change
 * what a row shows.
 */
package com.norrilor.ccb.ui.personal.shop.custom_service.home.consult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.data.bean.ConsultEntity;
import com.netease.nim.uikit.common.ui.imageview.RoundImageView;

import java.util.List;

/**
 * 客服列表Adapter
 */

public class ConsultAdapter extends BaseQuickAdapter<ConsultEntity, BaseViewHolder> {

    public ConsultAdapter(List<ConsultEntity> consultEntities) {
        super(R.layout.item_custom_service_list, consultEntities);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, ConsultEntity item) {
        // A null item skips all setters, so a recycled row keeps whatever its views showed from
        // its last binding.
        if (item != null) {
            //店家信息
            RoundImageView headRiv = holder.getView(R.id.head_riv);
            String avatarUrl = item.getHeadPortrait();
            // mContext is the adapter's own context field; the sex value is passed along with the
            // URL for ImageUtils to use when loading the thumbnail.
            ImageUtils.loadAvatarThumbnail(mContext, avatarUrl, headRiv, item.getSex());
            holder.setText(R.id.name_tv, item.getCustomerNickName());
            holder.setText(R.id.work_time_tv, item.getShopHours());
        }
    }
}
