/*
 * Holds a user's place in a ranking and the amount donated; both values are stored and returned as
 * set.
 */
package com.norrilor.ccb.data.bean;

/**
 * 功能描述：排行榜用户排名信息
 */

public class RankingInfoBean {

    private double DonatedAmount; //捐出金额
    private int RankingNum;      //人排名

    public double getDonatedAmount() {
        return DonatedAmount;
    }

    public void setDonatedAmount(double donatedAmount) {
        DonatedAmount = donatedAmount;
    }

    public int getRankingNum() {
        return RankingNum;
    }

    public void setRankingNum(int rankingNum) {
        RankingNum = rankingNum;
    }
}
