/*
 * Renders a custom-attachment message as a text bubble whose text is always the fixed
 * unknown-message-type placeholder.
 */
package com.norrilor.ccb.ui.im.session.viewholder;

import com.norrilor.ccb.ui.im.session.attachment.CustomAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderText;

/**
 * 控件绑定 自定义消息ViewHolder，Text形式
 */
public class MsgViewHolderDefCustom extends MsgViewHolderText {

    public MsgViewHolderDefCustom(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Returns the same placeholder for every message. The cast still requires the attachment to be
     * a CustomAttachment.
     */
    @Override
    protected String getDisplayText() {
        CustomAttachment attachment = (CustomAttachment) message.getAttachment();
        return "未知消息类型";
    }
}
