package com.norrilor.ccb.ui.im.session.attachment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.norrilor.ccb.data.bean.OrderEntity;

/**
 * 订单消息，data 为订单（OrderEntity 的字段）。
 */
public class OrderAttachment extends CustomAttachment {

    private OrderEntity orderEntity;

    public OrderAttachment() {
        super(TYPE_ORDER);
    }

    public OrderEntity getOrderEntity() {
        return orderEntity;
    }

    @Override
    protected void parseData(JsonElement data) {
        orderEntity = new Gson().fromJson(data, OrderEntity.class);
    }

    @Override
    protected JsonElement packData() {
        return new Gson().toJsonTree(orderEntity);
    }
}
