/*
 * Maps service type codes to a label; NONE has an empty label while typeofName returns null for
 * codes it does not know, so the no-type cases reach callers as either "" or null.
 */
package com.norrilor.ccb.data.enum_type;

/**
 * 服务类型
 */

public enum ServiceTypeEnum {
    NONE(0, ""),
    SUPPLY(1, "去服务"),
    DEMAND(2, "求帮助");

    private int typeId;
    private String typeName;

    private ServiceTypeEnum(int typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public static String typeofName(int typeId) {
        for (ServiceTypeEnum ste : values()) {
            if (ste.getTypeId() == typeId)
                return ste.getTypeName();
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
     * Both setters change the single shared constant for every caller.
     */
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
