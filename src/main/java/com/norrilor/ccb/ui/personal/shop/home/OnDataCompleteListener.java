/*
 * Single-method callback that passes its implementer seven values together in one call.
 */
package com.norrilor.ccb.ui.personal.shop.home;

public interface OnDataCompleteListener {
    void onDataComplete(boolean shopState, int userVip, long expire, int lineNum, int maxPerson, int person,
                        long sellerId);
}
