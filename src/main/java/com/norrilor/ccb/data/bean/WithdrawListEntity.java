/*
 * Pairs an int total with a list of WithdrawInfoEntity. total is set separately, so it need not
 * equal data.size(), and data may be null.
 */
package com.norrilor.ccb.data.bean;

import java.util.List;

public class WithdrawListEntity {
    private int total;
    private List<WithdrawInfoEntity> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<WithdrawInfoEntity> getData() {
        return data;
    }

    public void setData(List<WithdrawInfoEntity> data) {
        this.data = data;
    }
}
