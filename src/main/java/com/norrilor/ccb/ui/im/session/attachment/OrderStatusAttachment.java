package com.norrilor.ccb.ui.im.session.attachment;

/**
 * 订单状态消息，内容原样保留。
 */
public class OrderStatusAttachment extends CustomAttachment {

    public OrderStatusAttachment() {
        super(TYPE_ORDER_STATUS);
    }
}
