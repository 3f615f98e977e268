// Stand-in for the NetEase IM SDK: the text-search hits of one session (how many, and the latest).
package com.netease.nimlib.sdk.search.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

public class MsgIndexRecord implements Serializable {
    private final IMMessage message;
    private final int count;

    public MsgIndexRecord(IMMessage message, int count) {
        this.message = message;
        this.count = count;
    }

    /** The latest matching message of the session. */
    public IMMessage getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }
}
