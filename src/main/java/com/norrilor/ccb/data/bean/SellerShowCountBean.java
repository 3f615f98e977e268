/*
 * Carries display and fan counts as five ints with plain accessors. Totals and today's values are
 * separate fields, and nothing here computes one from another.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

/**
 * 所需展示数量
 */

public class SellerShowCountBean implements Serializable {

    /**
     * FansCount and TodayFansCount, like ShowCount and TodayShowCount, are set independently. A
     * today value is therefore never checked to stay at or below its total.
     */
    private int FansCount;
    private int ShowCount;
    private int TodayFansCount;
    private int TodayShowCount;
    /**
     * YesterdayShowCount has no matching yesterday fan count.
     */
    private int YesterdayShowCount;

    public int getFansCount() {
        return FansCount;
    }

    public int getShowCount() {
        return ShowCount;
    }

    public int getTodayFansCount() {
        return TodayFansCount;
    }

    public int getTodayShowCount() {
        return TodayShowCount;
    }

    public int getYesterdayShowCount() {
        return YesterdayShowCount;
    }

    public void setFansCount(int FansCount) {
        this.FansCount = FansCount;
    }

    public void setShowCount(int ShowCount) {
        this.ShowCount = ShowCount;
    }

    public void setTodayFansCount(int TodayFansCount) {
        this.TodayFansCount = TodayFansCount;
    }

    public void setTodayShowCount(int TodayShowCount) {
        this.TodayShowCount = TodayShowCount;
    }

    public void setYesterdayShowCount(int YesterdayShowCount) {
        this.YesterdayShowCount = YesterdayShowCount;
    }
}
