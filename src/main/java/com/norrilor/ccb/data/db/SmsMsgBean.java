/*
 * Serializable holder for one SMS message: an optional Long id, the phone number, the message text
 * and a success flag.
 */
package com.norrilor.ccb.data.db;

import java.io.Serializable;

/**
 * <pre>
 * Description:多个联系人通讯时的短信
 *
 * </pre>
 */
public class SmsMsgBean implements Serializable {
    /**
     * Setting this explicitly means Java serialization uses 0 instead of computing an id from the
     * class's shape.
     */
    private static final long serialVersionUID = 0;

    /**
     * Boxed Long so the id can be null, unlike the primitive phone.
     */
    private Long id;

    private long phone;
    /**
     * 消息内容
     */
    private String message;

    private boolean success;

    public SmsMsgBean() {
    }

    public SmsMsgBean(Long id, long phone, String message, boolean success) {
        this.id = id;
        this.phone = phone;
        this.message = message;
        this.success = success;
    }

    public Long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public long getPhone() {
        return phone;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
