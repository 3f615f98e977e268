/*
 * Profit record filters, each pairing an id with a fixed Chinese label. ALL uses -2, outside the
 * positive ids of the actual record types.
 */
package com.norrilor.ccb.data.enum_type;

/**
 * 收益流水类别
 */
public enum ProfitTypeEnum {
    ALL(-2, "全部"),
    HOUSTON(1, "佣金"),
    OUTOFACCOUNT(2, "提现"),
    REFOUND(3, "已扣款");

    private int typeId;
    private String typeName;

    ProfitTypeEnum(int typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
