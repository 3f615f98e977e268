/*
 * Describes one bank card bound to a member: its number, type, bank, holder, card name, branch
 * address, phone and whether it is the default card. It is a bean with no logic and implements
 * Serializable, so it can be written out with Java serialization. Id and MemberId are int here.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

public class BankCardsEntity implements Serializable{
    /**
     * Id
     */
    private int Id;

    /**
     * 会员Id
     */
    private int MemberId;
    /**
     * 银行卡号
     */
    private String CardNum;
    /**
     * 银行卡类型
     */
    private String CardType;
    /**
     * 开户行
     */
    private String BankName;
    /**
     * 开户人
     */
    private String HoldName;
    /**
     * 银行卡名
     */
    private String CardName;
    /**
     * 开户行地址
     */
    private String BankAddress;
    /**
     * 手机号
     */
    private long Mobile;
    /**
     * 是否默认
     */
    private boolean IsDefault;

    public String getBankAddress() {
        return BankAddress;
    }

    public String getBankName() {
        return BankName;
    }

    public String getCardName() {
        return CardName;
    }

    /**
     * CardNum is a String, so the digits, including any leading zeros, are kept exactly as
     * received.
     */
    public String getCardNum() {
        return CardNum;
    }

    public String getCardType() {
        return CardType;
    }

    public String getHoldName() {
        return HoldName;
    }

    public int getId() {
        return Id;
    }

    public int getMemberId() {
        return MemberId;
    }

    public long getMobile() {
        return Mobile;
    }

    /**
     * The boolean getter keeps the field name as it is, which gives isIsDefault; callers must use
     * this exact name.
     */
    public boolean isIsDefault() {
        return IsDefault;
    }

    public void setBankAddress(String bankAddress) {
        BankAddress = bankAddress;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public void setCardName(String cardName) {
        CardName = cardName;
    }

    public void setCardNum(String cardNum) {
        CardNum = cardNum;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public void setHoldName(String holdName) {
        HoldName = holdName;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setIsDefault(boolean aDefault) {
        IsDefault = aDefault;
    }

    public void setMemberId(int memberId) {
        MemberId = memberId;
    }

    public void setMobile(long mobile) {
        Mobile = mobile;
    }
}
