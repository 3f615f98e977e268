// Stand-in for the NetEase IM SDK: the body of a non-text message, sent over the wire as JSON.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /** The JSON that is sent (send true) or stored. */
    String toJson(boolean send);
}
