/*
 * Holds eight whole-number profit amounts, one per period field, with plain accessors. No method
 * sums, orders or compares them. MonthProfitMoney stands beside the day fields, and callers pick
 * and combine the fields themselves.
 */
package com.norrilor.ccb.data.bean;

public class SevenDaysIncomeEntity {

    /**
     * All amounts are ints, so they carry no fractional part and arithmetic on them is integer
     * arithmetic. For example, averaging 7 over 2 days gives 3.
     */
    private int FiveDaysProfitMoney;
    private int ForeDaysProfitMoney;
    private int MonthProfitMoney;
    private int SixDaysProfitMoney;
    private int ThreeDaysProfitMoney;
    private int TodayProfitMoney;
    private int TwoDaysProfitMoney;
    private int YesterdayProfitMoney;

    public int getFiveDaysProfitMoney() {
        return FiveDaysProfitMoney;
    }

    public int getForeDaysProfitMoney() {
        return ForeDaysProfitMoney;
    }

    public int getMonthProfitMoney() {
        return MonthProfitMoney;
    }

    public int getSixDaysProfitMoney() {
        return SixDaysProfitMoney;
    }

    public int getThreeDaysProfitMoney() {
        return ThreeDaysProfitMoney;
    }

    public int getTodayProfitMoney() {
        return TodayProfitMoney;
    }

    public int getTwoDaysProfitMoney() {
        return TwoDaysProfitMoney;
    }

    public int getYesterdayProfitMoney() {
        return YesterdayProfitMoney;
    }

    /**
     * Setters store any int, negative values included. An unset amount reads 0, so a missing day
     * and a zero-profit day look the same.
     */
    public void setFiveDaysProfitMoney(int FiveDaysProfitMoney) {
        this.FiveDaysProfitMoney = FiveDaysProfitMoney;
    }

    public void setForeDaysProfitMoney(int ForeDaysProfitMoney) {
        this.ForeDaysProfitMoney = ForeDaysProfitMoney;
    }

    public void setMonthProfitMoney(int MonthProfitMoney) {
        this.MonthProfitMoney = MonthProfitMoney;
    }

    public void setSixDaysProfitMoney(int SixDaysProfitMoney) {
        this.SixDaysProfitMoney = SixDaysProfitMoney;
    }

    public void setThreeDaysProfitMoney(int ThreeDaysProfitMoney) {
        this.ThreeDaysProfitMoney = ThreeDaysProfitMoney;
    }

    public void setTodayProfitMoney(int TodayProfitMoney) {
        this.TodayProfitMoney = TodayProfitMoney;
    }

    public void setTwoDaysProfitMoney(int TwoDaysProfitMoney) {
        this.TwoDaysProfitMoney = TwoDaysProfitMoney;
    }

    public void setYesterdayProfitMoney(int YesterdayProfitMoney) {
        this.YesterdayProfitMoney = YesterdayProfitMoney;
    }
}
