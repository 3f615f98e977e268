package com.norrilor.ccb.ui.im.session.attachment;

/**
 * 贴图消息，内容原样保留。
 */
public class StickerAttachment extends CustomAttachment {

    public StickerAttachment() {
        super(TYPE_STICKER);
    }
}
