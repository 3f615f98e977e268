/*
 * Holds Alipay order parameters that the server has already signed. It has only getters, so values
 * arrive from outside the class and are read unchanged. If it is filled by field-name mapping,
 * renaming a field, including the capitalised OrderId, changes which key fills it.
 */
package com.norrilor.ccb.data.bean;

/**
 * 支付宝下单参数（服务端签名），拼成订单串交给支付宝
 */
public class AlipayEntity {
    private String OrderId;
    private String app_id;
    private String biz_content;
    private String charset;
    private String method;
    private String sign_type;
    private String timestamp;
    private String version;
    private String notify_url;
    /**
     * The server computes sign over the other parameters; nothing here checks or recomputes it.
     */
    private String sign;

    public String getOrderId() {
        return OrderId;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getBiz_content() {
        return biz_content;
    }

    public String getCharset() {
        return charset;
    }

    public String getMethod() {
        return method;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getVersion() {
        return version;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getSign() {
        return sign;
    }
}
