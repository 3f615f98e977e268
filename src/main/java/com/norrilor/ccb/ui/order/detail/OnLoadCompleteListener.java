/*
 * Reports a finished load and whether the user may handle the order.
 */
package com.norrilor.ccb.ui.order.detail;

public interface OnLoadCompleteListener {
    void onLoadComplete(boolean canHandleOrderDetail);
}
