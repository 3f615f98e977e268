/*
 * Pairs the user's donated amount, held as a double, with an int ranking number; both default to 0
 * and the class only stores them.
 */
package com.norrilor.ccb.data.bean;

/**
 * 我的助力-->我的排名信息
 */
public class MyRankingInfoEntity {
    private double DonatedAmount;
    private int RankingNum;

    public double getDonatedAmount() {
        return DonatedAmount;
    }

    public int getRankingNum() {
        return RankingNum;
    }

    public void setDonatedAmount(double donatedAmount) {
        DonatedAmount = donatedAmount;
    }

    public void setRankingNum(int rankingNum) {
        RankingNum = rankingNum;
    }
}
