/*
 * Payment method codes 0 to 2 with Chinese labels; typeofName turns a code directly into its
 * label.
 */
package com.norrilor.ccb.data.enum_type;

public enum PayMethodEnum {

    ALL(0,"选择全部"),
            
    //线上支付
    PAY_ONLINE(1, "线上支付"),
    //线下支付
    PAY_OFFLINE(2,"线下支付"),
    ;

    int typeId;
    String typeName;

    PayMethodEnum(int typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    /**
     * Reads the package-visible fields directly and returns null for a code that has no constant.
     */
    public static String typeofName(int typeId) {
        for (PayMethodEnum enumItem : PayMethodEnum.values()) {
            if (enumItem.typeId == typeId) {
                return enumItem.typeName;
            }
        }

        return null;
    }

}
