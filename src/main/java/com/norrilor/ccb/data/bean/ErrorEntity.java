/*
 * Serializable holder for the error message in an API response; message may be null.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

/**
 * 接口返回的错误信息（BaseBean.error）
 */
public class ErrorEntity implements Serializable {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
