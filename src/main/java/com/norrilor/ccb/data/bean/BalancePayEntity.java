/*
 * Holds a single money amount, as a double, for a balance payment.
 */
package com.norrilor.ccb.data.bean;

public class BalancePayEntity {
    private double Money;

    public double getMoney() {
        return Money;
    }

    public void setMoney(double money) {
        Money = money;
    }
}
