/*
 * Loading show/hide and network-error hooks, plus a nested retry callback.
 */
package com.norrilor.ccb.base;

public interface LoadingView {

    void showLoading();

    void dismissLoading();

    void setNetError();

    interface RetryCallback {
        void onRetry();
    }
}
