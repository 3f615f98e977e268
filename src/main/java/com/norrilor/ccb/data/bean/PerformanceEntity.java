/*
 * Holds profit amounts for a run of days, one float per day slot plus an amount for the time
 * before this month, each set and read on its own with nothing computed between them.
 */
package com.norrilor.ccb.data.bean;

/**
 * 功能描述：收益明细
 */

public class PerformanceEntity {

    /**
     * FiveDaysProfitMoney and SixDaysProfitMoney carry no field comment, and within this class
     * they are read and written only through their own getter and setter pair.
     */
    private float FiveDaysProfitMoney;
    /**
     * The slots are float, which holds about seven significant digits, so an amount such as
     * 123456.78 cannot be stored exactly and comes back rounded; ProfitEntity and PurseEntity keep
     * their amounts as double.
     */
    private float ForeDaysProfitMoney;  //第四天的收益.
    private float MonthProfitMoney;  //这月之前的收益.
    private float SixDaysProfitMoney;
    private float ThreeDaysProfitMoney;    //第三天的收益.
    private float TodayProfitMoney;    //今天的收益.
    private float TwoDaysProfitMoney;   //第二天的收益.
    /**
     * All eight fields default to 0.0 until set, so an unset day cannot be told apart from a day
     * with zero profit.
     */
    private float YesterdayProfitMoney;//第一天的收益

    public float getFiveDaysProfitMoney() {
        return FiveDaysProfitMoney;
    }

    public void setFiveDaysProfitMoney(float FiveDaysProfitMoney) {
        this.FiveDaysProfitMoney = FiveDaysProfitMoney;
    }

    public float getForeDaysProfitMoney() {
        return ForeDaysProfitMoney;
    }

    public void setForeDaysProfitMoney(float ForeDaysProfitMoney) {
        this.ForeDaysProfitMoney = ForeDaysProfitMoney;
    }

    public float getMonthProfitMoney() {
        return MonthProfitMoney;
    }

    public void setMonthProfitMoney(float MonthProfitMoney) {
        this.MonthProfitMoney = MonthProfitMoney;
    }

    public float getSixDaysProfitMoney() {
        return SixDaysProfitMoney;
    }

    public void setSixDaysProfitMoney(float SixDaysProfitMoney) {
        this.SixDaysProfitMoney = SixDaysProfitMoney;
    }

    public float getThreeDaysProfitMoney() {
        return ThreeDaysProfitMoney;
    }

    public void setThreeDaysProfitMoney(float ThreeDaysProfitMoney) {
        this.ThreeDaysProfitMoney = ThreeDaysProfitMoney;
    }

    public float getTodayProfitMoney() {
        return TodayProfitMoney;
    }

    public void setTodayProfitMoney(float TodayProfitMoney) {
        this.TodayProfitMoney = TodayProfitMoney;
    }

    public float getTwoDaysProfitMoney() {
        return TwoDaysProfitMoney;
    }

    public void setTwoDaysProfitMoney(float TwoDaysProfitMoney) {
        this.TwoDaysProfitMoney = TwoDaysProfitMoney;
    }

    public float getYesterdayProfitMoney() {
        return YesterdayProfitMoney;
    }

    public void setYesterdayProfitMoney(float YesterdayProfitMoney) {
        this.YesterdayProfitMoney = YesterdayProfitMoney;
    }
}
