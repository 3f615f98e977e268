package com.norrilor.ccb.ui.im.session.attachment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.norrilor.ccb.data.bean.CcbShareEntity;

/**
 * 分享或名片消息，data 为 CcbShareEntity 的字段。
 */
public class ShareAttachment extends CustomAttachment {

    private CcbShareEntity shareEntity;

    public ShareAttachment() {
        super(TYPE_SHARE);
    }

    public CcbShareEntity getShareEntity() {
        return shareEntity;
    }

    @Override
    protected void parseData(JsonElement data) {
        shareEntity = new Gson().fromJson(data, CcbShareEntity.class);
    }

    @Override
    protected JsonElement packData() {
        return new Gson().toJsonTree(shareEntity);
    }
}
