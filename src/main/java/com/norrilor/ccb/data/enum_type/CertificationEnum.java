/*
 * Certification states from -1 to 2, each pairing a type id with a Chinese label; typeofName maps
 * an id straight to that label.
 */
package com.norrilor.ccb.data.enum_type;

public enum CertificationEnum {

    FAIL(-1,"认证失败"),
    NONE(0,"未认证"),
    ENTERPRISE(1,"企业认证"),
    PERSONAL(2,"个人认证"),
    ;
    private int typeId;
    private String typeName;

    CertificationEnum(int typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    /**
     * Returns the label text rather than the constant, and returns null for an id outside -1 to 2,
     * such as 3.
     */
    public static String typeofName(int typeId) {
        for (CertificationEnum enumItem : CertificationEnum.values()) {
            if (enumItem.getTypeId() == typeId) {
                return enumItem.getTypeName();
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

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
