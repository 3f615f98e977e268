/*
 * List adapter that binds each FollowBean to an item_my_fans_list row. For each row it shows or
 * hides the follow button based on the follow flag, loads the avatar, sets the nickname and picks
 * the sex icon state from the member's sex value. Taps on the avatar and on the follow button are
 * registered as child clicks, so they reach the adapter's item-child click listener rather than
 * the plain item click.
 */
package com.norrilor.ccb.ui.personal.fans.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.data.bean.FollowBean;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.enum_type.SexEnum;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.List;

/**
 * 我的关注/粉丝列表
 */
public class FansAdapter extends BaseQuickAdapter {

    public FansAdapter(List data) {
        super(R.layout.item_my_fans_list, data);
    }

    /**
     * Members who are already followed get their follow button hidden with the cancel-follow
     * label; all others see it with the add-follow label.
     */
    protected void bindFollowItem(BaseViewHolder helper, FollowBean bean) {
        MemberEntity member = bean.getMember();
        boolean isFollow = bean.isFolllow();
        LinearLayout followView = helper.getView(R.id.follow_view);
        if(isFollow) {
            followView.setVisibility(View.GONE);
            helper.setText(R.id.follow_tv, mContext.getString(R.string.cancel_follow));
            helper.setImageResource(R.id.follow_riv, R.drawable.follow_add_icon);
        } else {
            followView.setVisibility(View.VISIBLE);
            helper.setText(R.id.follow_tv, mContext.getString(R.string.add_follow));
            helper.setImageResource(R.id.follow_riv, R.drawable.follow_add_icon);
        }

        int sex = member.getSex();
        String headPortrait = member.getHeadPortrait();
        HeadImageView avatarIv = helper.getView(R.id.avatar_iv);
        ImageUtils.loadAvatarThumbnail(mContext, headPortrait, avatarIv, sex);

        helper.setText(R.id.nickname_tv, member.getNickName());

        // A girl shows the icon enabled and a boy shows it disabled. Any other value hides it with
        // INVISIBLE, which still keeps its space in the row.
        ImageView sexIv = helper.getView(R.id.sex_iv);
        if (sex == SexEnum.GIRL.getValue()) {
            sexIv.setVisibility(View.VISIBLE);
            sexIv.setEnabled(true);
        } else if (sex == SexEnum.BOY.getValue()){
            sexIv.setVisibility(View.VISIBLE);
            sexIv.setEnabled(false);
        } else {
            sexIv.setVisibility(View.INVISIBLE);
        }

        helper.addOnClickListener(R.id.avatar_iv);
        helper.addOnClickListener(R.id.follow_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindFollowItem(helper, (FollowBean) item);
    }
}
