/*
 * Holds a member's wallet balance: the withdrawable Money, a separate FreezeMoney amount and the
 * owning MemberId.
 */
package com.norrilor.ccb.data.bean;

/**
 * 功能描述：钱包
 */
public class PurseEntity {
    /**
     * FreezeMoney and Money are stored apart; nothing here adds one to or subtracts one from the
     * other.
     */
    private double FreezeMoney;
    private long MemberId;
    private double Money; //余额可提现金额

    public double getFreezeMoney() {
        return FreezeMoney;
    }

    public long getMemberId() {
        return MemberId;
    }

    public double getMoney() {
        return Money;
    }

    public void setFreezeMoney(double freezeMoney) {
        FreezeMoney = freezeMoney;
    }

    public void setMemberId(long memberId) {
        MemberId = memberId;
    }

    public void setMoney(double money) {
        Money = money;
    }
}
