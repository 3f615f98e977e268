/*
 * Carries a single refund amount as a double, stored and returned without checks.
 */
package com.norrilor.ccb.data.bean;

public class AgreeRefundEntity {

    private double Money;

    public double getMoney() {
        return Money;
    }

    public void setMoney(double value) {
        this.Money = value;
    }

}
