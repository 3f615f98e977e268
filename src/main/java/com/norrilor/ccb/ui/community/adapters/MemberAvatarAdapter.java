/*
 * Shows member avatars as circular images in a square-image cell layout, one cell per
 * MemberEntity, by loading each head portrait through ImageLoader.
 */
package com.norrilor.ccb.ui.community.adapters;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.glide.ImageLoader;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MemberAvatarAdapter extends BaseQuickAdapter<MemberEntity, BaseViewHolder> {
    public MemberAvatarAdapter(@Nullable List<MemberEntity> data) {
        super(R.layout.cm_square_image_single, data);
    }

    protected void bindMemberItem(BaseViewHolder holder, MemberEntity item) {
        ImageView imageView = holder.getView(R.id.square_riv);

        // Requests an 80x80 image cropped to a circle, with def_member filling both drawable
        // arguments.
        ImageLoader.loadImageFull(mContext, item.getHeadPortrait(), imageView,
                80, 80, new CropCircleTransformation(mContext),
                R.drawable.def_member, R.drawable.def_member);
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberEntity item) {
        // Delegates every row that BaseQuickAdapter binds to bindMemberItem.
        bindMemberItem(holder, item);
    }
}
