/*
 * System message kinds keyed by int type codes; typeofType maps a received code to its constant.
 */
package com.norrilor.ccb.data.enum_type;

/**
 * 系统消息类型
 */
public enum CCBSysMsgType {

    TEXT(0),//文本消息
    CUSTOM(100),
    CCB(999),

    //订单
    CCB_ORDER(998),
    //钱包余额变化
    CCB_WALLET(997),
    CCB_NTF(996),
    //退款
    CCB_REFUND(995),//退款
    ;

    private int type;

    CCBSysMsgType(int type) {
        this.type = type;
    }

    // 根据类型
    public static CCBSysMsgType typeofType(int type) {
        for (CCBSysMsgType itemType : CCBSysMsgType.values()) {
            if (itemType.getType() == type) {
                return itemType;
            }
        }
        return TEXT;
    }


    public int getType() {
        return type;
    }
}
