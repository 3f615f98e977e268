/*
 * Template for call grid cells. convert casts each adapter item to AvChatMember and calls bind,
 * which runs findViews before bindData on every bind. This order means the subclass's view fields
 * are set before they are filled.
 */
package com.norrilor.ccb.ui.im.teamavchat.holder;

import com.norrilor.ccb.ui.im.teamavchat.model.AvChatMember;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

/**
 * 音视频通话的子视图holder
 */

abstract class BaseAvChatViewHolder extends RecyclerViewHolder {

    protected abstract void findViews(BaseViewHolder holder);

    protected abstract void bindData(AvChatMember item);

    public void bind(BaseViewHolder holder, AvChatMember item, int pos, boolean isSelected) {
        findViews(holder);
        bindData(item);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item, int position, boolean isScrolling) {
        bind(holder, (AvChatMember) item, position, isScrolling);
    }

    protected BaseAvChatViewHolder() {
        super(null);
    }
}
