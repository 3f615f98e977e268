/*
 * Holds three wallet totals as doubles (withdrawable, accumulated and pending), each stored as
 * set.
 */
package com.norrilor.ccb.data.bean;

/**
 * 功能描述：我的钱包
 */
public class ProfitEntity {
    /**
     * No code here keeps TotalProfit equal to any sum of the other two; each value is set on its
     * own and defaults to 0.0.
     */
    private double AvailableProfit; //可提现金额
    private double TotalProfit; //累计收益
    private double UnavailableProfit; // 待入账金额

    public double getAvailableProfit() {
        return AvailableProfit;
    }

    public double getTotalProfit() {
        return TotalProfit;
    }

    public double getUnavailableProfit() {
        return UnavailableProfit;
    }

    public void setAvailableProfit(double availableProfit) {
        AvailableProfit = availableProfit;
    }

    public void setTotalProfit(double totalProfit) {
        TotalProfit = totalProfit;
    }

    public void setUnavailableProfit(double unavailableProfit) {
        UnavailableProfit = unavailableProfit;
    }
}
