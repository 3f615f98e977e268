/*
 * Platform appeal states 0 to 4, each with a Chinese display name; getEnumByState maps a code back
 * to its constant.
 */
package com.norrilor.ccb.data.enum_type;

/**
 * 平台状态
 */
public enum PlatformStatue {

    None(0, ""),
    ApplySerice(1, "申诉中"),
    Complete(2, "申诉成功"),
    Cancel(3, "申诉取消"),
    Reject(4, "平台拒绝"),
    ;
    private int type;

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    private String typeName;


    PlatformStatue(int type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }

    // 根据类型返回枚举
    public static PlatformStatue getEnumByState(int type) {
        for (PlatformStatue statue : PlatformStatue.values()) {
            if (statue.getType() == type) {
                return statue;
            }
        }
        return null;
    }


    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }
}
