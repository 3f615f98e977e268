/*
 * Read-only WeChat prepay parameters whose values are copied into a PayReq. None of them have
 * setters.
 */
package com.norrilor.ccb.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信预支付参数，填入 PayReq
 */
public class WeChatPayEntity {
    private String OrderId;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key is package, a Java keyword, so Gson maps it onto packageX through this
     * annotation; without the annotation packageX stays null.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    /**
     * The server computes the signature over the other values, so they must be passed on unchanged
     * or it will no longer match.
     */
    private String paysign;

    public String getOrderId() {
        return OrderId;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPaysign() {
        return paysign;
    }
}
