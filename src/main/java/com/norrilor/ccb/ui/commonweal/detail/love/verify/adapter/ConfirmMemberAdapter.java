/*
 * Binds each confirmation entry to a recycled list row: the member's round avatar and nickname
 * always, and a block with relation, content and send time only when the entry carries confirm
 * info. convert hands every row to bindMember, which a subclass can override to change the
 * binding.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.verify.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.data.bean.ConfirmMemberListEntity;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ConfirmMemberAdapter extends BaseQuickAdapter<ConfirmMemberListEntity, BaseViewHolder> {

    public ConfirmMemberAdapter(@LayoutRes int layoutResId, @Nullable List<ConfirmMemberListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmMemberListEntity item) {
        bindMember(helper, item);
    }

    /**
     * Expects item.getMember() to be non-null, since every binding line reads it. The image is
     * loaded at 150 by 150 and cropped to a circle, and the sex-based default avatar is passed for
     * both of the last two loader arguments.
     */
    protected void bindMember(BaseViewHolder helper, ConfirmMemberListEntity item) {
        ImageView head = (ImageView) helper.getView(R.id.riv_head);
        ImageLoader.loadImageFull(mContext, item.getMember().getHeadPortrait(), head, 150, 150, new CropCircleTransformation(mContext),
                ImageUtils.getDefaultAvatarRes(item.getMember().getSex()), ImageUtils.getDefaultAvatarRes(item.getMember().getSex()));
        helper.addOnClickListener(R.id.riv_head);
        helper.setText(R.id.tv_nick_name, item.getMember().getNickName());
        // Rows are recycled, so the else branch must hide the block again; without it a row with
        // no confirm info would keep the previous entry's texts. In this library setGone(id, true)
        // makes the view visible.
        if(item.getConfirmInfo()!=null) {
            helper.setGone(R.id.ll_1, true)
                    .setText(R.id.tv_relation, item.getConfirmInfo().getRelation())
                    .setText(R.id.tv_content, item.getConfirmInfo().getConfirmContent())
                    .setText(R.id.tv_send_time, TimeUtils.formatMonthDayTime(item.getConfirmInfo().getCreationDate()));
        }else {
            helper.setGone(R.id.ll_1, false);
        }
    }
}
