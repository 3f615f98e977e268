package com.norrilor.ccb.ui.im.session.attachment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.norrilor.ccb.data.bean.OrderTipEntity;

/**
 * 订单提醒消息（接单、确认收货、取消），data 为 OrderTipEntity 的字段。
 */
public class OrderTipAttachment extends CustomAttachment {

    private OrderTipEntity orderTipEntity;

    public OrderTipAttachment() {
        super(TYPE_ORDER_TIP);
    }

    public OrderTipEntity getOrderTipEntity() {
        return orderTipEntity;
    }

    @Override
    protected void parseData(JsonElement data) {
        orderTipEntity = new Gson().fromJson(data, OrderTipEntity.class);
    }

    @Override
    protected JsonElement packData() {
        return new Gson().toJsonTree(orderTipEntity);
    }
}
