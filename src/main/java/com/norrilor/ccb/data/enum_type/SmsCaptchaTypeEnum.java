/*
 * Holds the integer code for each kind of SMS verification, read through getValue.
 */
package com.norrilor.ccb.data.enum_type;

/**
 * 短信校验码类型
 * 1 注册用户
 * 2 重置密码
 * 3 支付密码
 */

public enum SmsCaptchaTypeEnum {
    REGISTER(1),
    PASSWORD(2),
    PAY_PASSWORD(3);

    private int value;

    private SmsCaptchaTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
