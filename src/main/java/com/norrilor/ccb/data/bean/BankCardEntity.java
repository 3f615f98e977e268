/*
 * Carries the issuing bank name found for a card number, as one read-write field.
 */
package com.norrilor.ccb.data.bean;

/**
 * 按卡号查得的银行卡信息
 */
public class BankCardEntity {
    /**
     * 开户银行
     */
    private String Bank;

    public String getBank() {
        return Bank;
    }

    public void setBank(String bank) {
        Bank = bank;
    }
}
