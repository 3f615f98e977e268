/*
 * Renders a guess-attachment message as a text bubble, taking the text from the attachment's guess
 * info.
 */
package com.norrilor.ccb.ui.im.session.viewholder;

import com.norrilor.ccb.ui.im.session.attachment.GuessAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderText;

/**
 * 控件绑定 Guess消息ViewHolder，Text形式
 */
public class MsgViewHolderGuess extends MsgViewHolderText {
    public MsgViewHolderGuess(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Appends an exclamation mark to the guess info text, so stored text "abc" is shown as "abc!".
     */
    @Override
    protected String getDisplayText() {
        GuessAttachment attachment = (GuessAttachment) message.getAttachment();
        return attachment.getGuessInfo().getText() + "!";
    }
}
