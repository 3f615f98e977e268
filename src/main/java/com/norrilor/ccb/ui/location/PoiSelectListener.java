/*
 * Callback that receives the PoiInfo the user has chosen.
 */
package com.norrilor.ccb.ui.location;

public interface PoiSelectListener {
    void onPoiSelected(PoiInfo info);
}
