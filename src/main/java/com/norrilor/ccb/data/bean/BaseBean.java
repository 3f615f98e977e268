/*
 * Wraps a server response as an int code, a typed data payload and an error object. isSuccess
 * reads only the code.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;
import com.norrilor.ccb.http.CCBCode;

public class BaseBean<T> implements Serializable {
    private int code;

    private T data;

    private ErrorEntity error;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public ErrorEntity getError() {
        return error;
    }

    /**
     * Compares code with CCBCode.CCB_SUCCESS and inspects neither data nor error, so a successful
     * response can still carry null data.
     */
    public boolean isSuccess() {
        return code == CCBCode.CCB_SUCCESS;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setError(ErrorEntity error) {
        this.error = error;
    }
}
