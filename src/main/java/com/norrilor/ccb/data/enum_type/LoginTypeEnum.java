/*
 * Login account types with fixed ids 1 to 3. Store getTypeId(), not ordinal(), which starts at 0.
 */
package com.norrilor.ccb.data.enum_type;

/**
 * 登录（账号）类型：DEFAULT 手机号与密码，QQ、WECHAT 第三方账号
 */
public enum LoginTypeEnum {
    DEFAULT(1),
    QQ(2),
    WECHAT(3);

    private int typeId;

    LoginTypeEnum(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }
}
