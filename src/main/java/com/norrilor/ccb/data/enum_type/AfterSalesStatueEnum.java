/*
 * After-sales states, each pairing an int type from 0 to 9 with a Chinese display name;
 * getEnumByState turns a type code back into its constant.
 */
package com.norrilor.ccb.data.enum_type;

public enum AfterSalesStatueEnum {

    None(0, "全部"),
    ApplySerice(1, "等待处理"),
    WaitingMail(2, "等待邮寄"),
    Process(3, "处理中"),
    Complete(4, "退款成功"),
    Fail(5, "申请失败"),
    Cancel(6, "退款取消"),
    Reject(7, "拒绝退款"),
    WaitingRefund(8,"等待退款"),
    Invalid(9,"退款关闭");
    private int type;

    private String typeName;

    AfterSalesStatueEnum(int type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }

    // 根据类型返回枚举
    public static AfterSalesStatueEnum getEnumByState(int type) {
        for (AfterSalesStatueEnum statue : AfterSalesStatueEnum.values()) {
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
