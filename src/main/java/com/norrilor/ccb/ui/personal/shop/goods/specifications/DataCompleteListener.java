/*
 * Lets the fragment report whether proceeding is allowed, plus a state string resource.
 */
package com.norrilor.ccb.ui.personal.shop.goods.specifications;

public interface DataCompleteListener {
    void onDataComplete(boolean mayProceed, int specStateRes);
}
