package com.norrilor.ccb.ui;

/**
 * Navigation events handed down to a page: onBegin when navigation starts from it, onEnd when
 * navigation ends on it.
 */
public interface NavCallback {
    void onBegin();

    void onEnd();
}
