/*
 * Single-method callback that receives five values once data is complete.
 */
package com.norrilor.ccb.ui.personal.certification.display;

public interface DataCompleteListener{
    void onDataComplete(boolean isRenew, int product_id, int role, int verify_type, long order_id);
}
