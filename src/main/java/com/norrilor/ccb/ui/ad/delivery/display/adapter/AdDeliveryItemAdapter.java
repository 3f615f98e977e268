package com.norrilor.ccb.ui.ad.delivery.display.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.view.RatioImageView;

import java.util.List;

/**
 * 投放中的广告: title, date, picture and the shows left; ad_operator_iv opens the cancel popup.
 */
public class AdDeliveryItemAdapter extends BaseQuickAdapter<AdvertisementBean, BaseViewHolder> {

    public AdDeliveryItemAdapter(List<AdvertisementBean> data) {
        super(R.layout.item_ad_delivery, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertisementBean item) {
        helper.setText(R.id.ad_title_tv, item.getTitle());
        helper.setText(R.id.ad_date_tv, TimeUtils.formatDateTimeSeconds(item.getCreationDate()));
        helper.setText(R.id.ad_surplus_count_tv, mContext.getString(R.string.ad_surplus_count_format,
                item.getBuyShowNum() - item.getUsedShowNum()));
        RatioImageView adPictureRiv = helper.getView(R.id.ad_picture_riv);
        AdTypeEnum adType = AdTypeEnum.typeofId(item.getAdCategoryId());
        adPictureRiv.setAspectRatio(adType.getWidth(), adType.getHeight());
        ImageLoader.loadAdImage(mContext, item.getImgUrl(), adPictureRiv, adType);
        helper.addOnClickListener(R.id.ad_operator_iv);
    }
}
