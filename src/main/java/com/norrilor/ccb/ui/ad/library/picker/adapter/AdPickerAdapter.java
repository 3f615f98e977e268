/*
 * Binds each advertisement in a picker list to the item_ad_picker row layout. convert hands every
 * row to bindAdItem, which fills the title and creation time, sizes the picture view from the ad's
 * category and then loads the image for that category.
 */
package com.norrilor.ccb.ui.ad.library.picker.adapter;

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
 * @description 广告列表
 */
public class AdPickerAdapter extends BaseQuickAdapter<AdvertisementBean, BaseViewHolder> {

    public AdPickerAdapter(List<AdvertisementBean> adList) {
        super(R.layout.item_ad_picker, adList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AdvertisementBean adBean) {
        bindAdItem(baseViewHolder,adBean);
    }

    /**
     *  @description 更新广告条目UI
     */
    protected void bindAdItem(BaseViewHolder item, AdvertisementBean bean){
        //标题
        item.setText(R.id.ad_title_tv, bean.getTitle());
        //发布时间
        item.setText(R.id.ad_date_tv,
                TimeUtils.formatDateTimeSeconds(bean.getCreationDate()));
        RatioImageView adIv = (RatioImageView) item.getView(R.id.ad_picture_riv);
        AdTypeEnum adType = AdTypeEnum.typeofId(bean.getAdCategoryId());
        // The category looked up from the ad's category id supplies both the view's
        // width-to-height ratio and the category passed to the image load below, so the two stay
        // consistent.
        adIv.setAspectRatio(adType.getWidth(), adType.getHeight());
        //广告图片
        ImageLoader.loadAdImage(mContext,bean.getImgUrl(),adIv,adType);
    }
}
