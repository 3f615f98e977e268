// Stand-in for the NetEase IM SDK: the pending result of a request, handed to the callback that is set on it.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
