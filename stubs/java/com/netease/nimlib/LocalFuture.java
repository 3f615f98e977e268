// Stand-in for the NetEase IM SDK: a request result that is ready at once and goes to the callback when it is set.
package com.netease.nimlib;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

class LocalFuture<T> implements AbortableFuture<T> {
    private final int code;
    private final T result;

    private LocalFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    static <T> LocalFuture<T> of(int code, T result) {
        return new LocalFuture<>(code, result);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        // Calls back at once, on the caller's thread, while the SDK reports a result later,
        // asynchronously.
        if (code == ResponseCode.RES_SUCCESS) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }

    /** The request is already done, so there is nothing left to give up. */
    @Override
    public boolean abort() {
        return false;
    }
}
