/*
 * Shows a chat message of a type this client cannot render, using a fixed layout with no
 * per-message data; tapping it runs Bugly's upgrade check.
 */
package com.norrilor.ccb.ui.im.session.viewholder;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.tencent.bugly.beta.Beta;

public class MsgViewHolderUnknow extends MsgViewHolderBase {
    public MsgViewHolderUnknow(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.ccb_msg_item_unknow;
    }

    /**
     * Left empty because the layout is static, so no views need looking up or filling.
     */
    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
    }

    /**
     * Returning true marks the long press as handled without doing anything else.
     */
    @Override
    protected boolean onItemLongClick() {
        return true;
    }

    @Override
    protected void onItemClick() {
        // The base click handling runs before the upgrade check.
        super.onItemClick();
        // 点击进行应用内升级
        Beta.checkUpgrade();
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_white_selector;
    }
}
