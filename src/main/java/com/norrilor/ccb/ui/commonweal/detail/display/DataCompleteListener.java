/*
 * Callback that reports two boolean flags, isLoved and isLove, once data completes.
 */
package com.norrilor.ccb.ui.commonweal.detail.display;

public interface DataCompleteListener {
    void onDataComplete(boolean isLoved, boolean isLove);
}
