// Stand-in for the NetEase IM SDK: an observer of SDK events (online status, messages, notifications).
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
