/*
 * Adapts a list of MemberEntity items to holder_love_ambassadors rows in a BaseQuickAdapter.
 * convert hands each item to bindAmbassador, which sets a circular avatar, the nickname and a
 * relative time taken from the operation time.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.ImageUtils;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.util.List;

public class LoveAmbassadorAdapter extends BaseQuickAdapter<MemberEntity, BaseViewHolder> {
    /**
     * The list passed in becomes the adapter's data and may be null.
     */
    public LoveAmbassadorAdapter(@Nullable List<MemberEntity> data) {
        super(R.layout.holder_love_ambassadors, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberEntity item) {
        bindAmbassador(helper, item);
    }

    /**
     * Protected so a subclass can reuse or override the row binding. A null item returns at once,
     * leaving the recycled row's previous content in place.
     */
    protected void bindAmbassador(BaseViewHolder helper, MemberEntity item) {
        if (item != null) {
            ImageView headIv = helper.getView(R.id.head_iv);
            // Loads the avatar at 150x150 with CropCircleTransformation applied. The sex-based default circle avatar
            // fills both fallback slots.
            ImageLoader.loadImageFull(mContext, item.getHeadPortrait(), headIv, 150, 150,
                    new CropCircleTransformation(mContext), ImageUtils.getDefaultCircleAvatarRes(item.getSex())
                    , ImageUtils.getDefaultCircleAvatarRes(item.getSex()));//加载爱心大使中的大使头像
            TextView nameTv = helper.getView(R.id.name_tv);
            nameTv.setText(item.getNickName());
            TextView timeTv = helper.getView(R.id.time_tv);
            // getTimeAgo turns the member's operation time into elapsed-time text for the row.
            timeTv.setText(FormatUtils.getTimeAgo(item.getOperationTime()));
        }
    }
}
