/*
 * Maps integer profit-state codes to display labels, with ALL as a filter value of -2 that sits
 * below the real states; typeofName looks a code up by scanning the constants in declaration
 * order.
 */
package com.norrilor.ccb.data.enum_type;

/**
 * 收益状态
 */

public enum ProfitStateEnum {
    ALL(-2, "全部"),
    INVALID(-1, "不可用"),
    NOARRIVAL(0, "未到账"),
    ARRIVAL(1, "已到账");

    private int typeId;
    private String typeName;

    private ProfitStateEnum(int typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    /**
     * Returns the label of the first constant whose code equals typeId, or null for any unmatched
     * code, such as 5.
     */
    public static String typeofName(int typeId) {
        for (ProfitStateEnum pse : ProfitStateEnum.values()) {
            if (pse.getTypeId() == typeId) {
                return pse.getTypeName();
            }
        }

        return null;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Each constant is a single shared instance, so these setters change the code or label for
     * every caller, typeofName included.
     */
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
