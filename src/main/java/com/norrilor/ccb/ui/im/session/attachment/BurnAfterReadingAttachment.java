package com.norrilor.ccb.ui.im.session.attachment;

/**
 * 阅后即焚消息，内容原样保留。
 */
public class BurnAfterReadingAttachment extends CustomAttachment {

    public BurnAfterReadingAttachment() {
        super(TYPE_BURN_AFTER_READING);
    }
}
