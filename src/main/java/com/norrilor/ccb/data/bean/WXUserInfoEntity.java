/*
 * Read-only WeChat user info. WeChat's female code 2 differs from SexEnum's GIRL value 0, so
 * convert it before storing, and an absent sex reads 0.
 */
package com.norrilor.ccb.data.bean;

/**
 * 微信 sns/userinfo 的返回：sex 1 男 2 女；出错时 unionid 为空，errmsg 为原因
 */
public class WXUserInfoEntity {
    private int sex;
    private String unionid;
    private String errmsg;

    public int getSex() {
        return sex;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
