/*
 * Read-only holder for the WeChat OAuth token reply; it has no setters, so values come from
 * outside.
 */
package com.norrilor.ccb.data.bean;

/**
 * 微信 sns/oauth2/access_token 的返回
 */
public class WXEntity {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
