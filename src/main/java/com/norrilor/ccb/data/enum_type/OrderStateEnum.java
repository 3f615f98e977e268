/*
 * Order states from -2 to 7, each with a string resource for its label; getEnumByState maps a
 * state code to its constant.
 */
package com.norrilor.ccb.data.enum_type;

import com.norrilor.ccb.R;

public enum OrderStateEnum {

    /**
     * EVALUATE and NONE have negative codes, so the order of values() does not match the codes and
     * the ordinal cannot be used as the state.
     */
    EVALUATE(-2, R.string.pending_evaluation),

    NONE(-1, R.string.all),

    INVALID(0, R.string.order_state_invalid),

    PREFECT(1, R.string.order_state_confirm),

    PAYMENT(2, R.string.order_state_payment2),

    ACCEPT(3, R.string.order_state_accept2),

    DELIVERY(4, R.string.order_state_delivery_1),

    RECEIPT(5, R.string.order_state_receipt_1),

    FINISHED(6, R.string.order_state_finished2),

    REFUSE(7, R.string.order_state_refuse),
    ;

    private int state;

    private int resId;

    OrderStateEnum(int state, int resId) {
        this.state = state;
        this.resId = resId;
    }

    // 根据state 判断订单状态
    public static OrderStateEnum getEnumByState(int state) {
        for (OrderStateEnum orderOrderItem : OrderStateEnum.values()) {
            if (orderOrderItem.getState() == state) {
                return orderOrderItem;
            }
        }
        return null;
    }

    public int getNameResId() {
        return resId;
    }

    public int getState() {
        return state;
    }

}
