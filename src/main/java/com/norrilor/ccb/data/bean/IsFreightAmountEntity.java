/*
 * Wraps a single boolean flag, read through isFreightAmount and written through setFreightAmount.
 */
package com.norrilor.ccb.data.bean;

public class IsFreightAmountEntity {

    private boolean IsFreightAmount;

    public boolean isFreightAmount() {
        return IsFreightAmount;
    }

    public void setFreightAmount(boolean freightAmount) {
        IsFreightAmount = freightAmount;
    }
}
