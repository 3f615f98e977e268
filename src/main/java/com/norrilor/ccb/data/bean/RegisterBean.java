/*
 * Serializable carrier for registration or third-party binding data passed between screens.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

/**
 * 注册/第三方绑定时在各页面间传递的信息：account 第三方账号，type 登录类型（LoginTypeEnum），phone 手机号，sex 性别
 */
public class RegisterBean implements Serializable {
    private String account;
    /**
     * Holds a LoginTypeEnum typeId (1, 2 or 3); the int default 0 matches none of them, so set it
     * before use.
     */
    private int type;
    private String phone;
    /**
     * Defaults to 0, which SexEnum reads as GIRL, so an unset value cannot be told apart from a
     * chosen one.
     */
    private int sex;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
