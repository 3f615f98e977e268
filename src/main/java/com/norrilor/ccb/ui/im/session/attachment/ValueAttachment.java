package com.norrilor.ccb.ui.im.session.attachment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * 带说明文字的消息，data 为 {"description": 说明}；会话列表显示其说明。
 */
public class ValueAttachment extends CustomAttachment {

    public static class Value {
        private String description;

        public String getDescription() {
            return description;
        }
    }

    private Value value;

    public ValueAttachment() {
        super(TYPE_VALUE);
    }

    public Value getValue() {
        return value;
    }

    @Override
    protected void parseData(JsonElement data) {
        value = new Gson().fromJson(data, Value.class);
    }

    @Override
    protected JsonElement packData() {
        return new Gson().toJsonTree(value);
    }
}
