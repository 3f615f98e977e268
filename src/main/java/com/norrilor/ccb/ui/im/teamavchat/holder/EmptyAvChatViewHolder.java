/*
 * Placeholder cell whose view lookup and data binding do nothing, so the inflated layout shows
 * exactly as defined for any member passed in.
 */
package com.norrilor.ccb.ui.im.teamavchat.holder;

import com.norrilor.ccb.ui.im.teamavchat.model.AvChatMember;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

/**
 * 音视频通话的空ViewHolder，占位布局
 */

public class EmptyAvChatViewHolder extends BaseAvChatViewHolder {
    @Override
    protected void findViews(BaseViewHolder holder) {

    }

    @Override
    protected void bindData(AvChatMember item) {

    }
}
