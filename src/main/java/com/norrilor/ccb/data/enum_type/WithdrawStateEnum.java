/*
 * Maps withdrawal states 0 to 3, from application through bank processing to arrival or failure,
 * to display labels; no lookup from a state id to its constant exists.
 */
package com.norrilor.ccb.data.enum_type;

/**
 * 提现状态枚举类型
 */

public enum WithdrawStateEnum {
    APPLY_SUC(0,"申请成功"),
    BANK_PROCESSING(1,"银行处理中"),
    ARRIVAL_SUC(2,"到账成功"),
    WITHDRAW_FAIL(3,"提现失败");

    int stateId;
    String stateStr;

    private WithdrawStateEnum(int stateId, String stateStr) {
        this.stateId = stateId;
        this.stateStr = stateStr;
    }

    public int getStateId() {
        return stateId;
    }
    public String getStateStr() {
        return stateStr;
    }

    /**
     * These setters change the single shared constant seen by every caller.
     */
    public void setStateId(int stateId) {
        this.stateId = stateId;
    }
    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }
}
