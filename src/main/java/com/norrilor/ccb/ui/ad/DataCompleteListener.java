package com.norrilor.ccb.ui.ad;

/**
 * Told by an ad detail fragment that its data has loaded, so the host can rebuild its menu.
 */
public interface DataCompleteListener {
    void onDataComplete();
}
