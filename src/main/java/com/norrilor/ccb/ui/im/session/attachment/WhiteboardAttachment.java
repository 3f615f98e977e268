package com.norrilor.ccb.ui.im.session.attachment;

/**
 * 白板消息，内容原样保留。
 */
public class WhiteboardAttachment extends CustomAttachment {

    public WhiteboardAttachment() {
        super(TYPE_WHITEBOARD);
    }
}
