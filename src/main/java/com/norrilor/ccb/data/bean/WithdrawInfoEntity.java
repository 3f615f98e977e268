/*
 * Records one withdrawal request: the member and bank card details and the amount, then the
 * transaction number, status code and message. It also stores the times the request was created,
 * accepted, completed, or failed review. It implements Serializable, and every field is a String,
 * long, int or double, so an instance can be written out whole. Any time not yet set reads as 0.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

public class WithdrawInfoEntity implements Serializable{
    /**
     * CardNum : String
     MemberId : long
     CardName : string
     HoldName : string
     BankName : string
     BankAddress : string
     Money : 提现金额（double）
     */

    private String CardNum;
    private long MemberId;
    private String CardName;
    private String HoldName;
    private String BankName;
    private String BankAddress;
    /**
     * Money is a double, so sums and comparisons of amounts carry binary floating-point rounding.
     */
    private double Money;

    /**
     * TransactionNum : string
     * Statue : 0
     * Message : string
     */

    private String TransactionNum;//交易号
    /**
     * Statue is an int code whose values are not defined in this class.
     */
    private int Statue;
    private long CreationDate;//何时发起的提现
    private long AuditFailureDate;//审核失败时间
    private String Message;

    /**
     *
     ProcessingDate: 受理时间
     TradeSuccessDate: 交易完成时间
     */
    private long ProcessingDate;
    private long TradeSuccessDate;


    /**
     * Id is a String, unlike the numeric MemberId, so the two ids cannot be compared directly.
     */
    private String Id;

    public String getCardNum() {
        return CardNum;
    }

    public void setCardNum(String CardNum) {
        this.CardNum = CardNum;
    }

    public long getMemberId() {
        return MemberId;
    }

    public void setMemberId(long MemberId) {
        this.MemberId = MemberId;
    }

    public String getCardName() {
        return CardName;
    }

    public void setCardName(String CardName) {
        this.CardName = CardName;
    }

    public String getHoldName() {
        return HoldName;
    }

    public void setHoldName(String HoldName) {
        this.HoldName = HoldName;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getBankAddress() {
        return BankAddress;
    }

    public void setBankAddress(String BankAddress) {
        this.BankAddress = BankAddress;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double Money) {
        this.Money = Money;
    }

    public String getTransactionNum() {
        return TransactionNum;
    }

    public void setTransactionNum(String TransactionNum) {
        this.TransactionNum = TransactionNum;
    }

    public int getStatue() {
        return Statue;
    }

    public void setStatue(int Statue) {
        this.Statue = Statue;
    }

    public long getCreationDate() {
        return CreationDate;
    }

    public void setCreationDate(long CreationDate) {
        this.CreationDate = CreationDate;
    }

    public long getAuditFailureDate() {
        return AuditFailureDate;
    }

    public void setAuditFailureDate(long AuditFailureDate) {
        this.AuditFailureDate = AuditFailureDate;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public long getProcessingDate() {
        return ProcessingDate;
    }

    /**
     * These two setters assign without this., since their lower-case parameter names do not shadow
     * the fields.
     */
    public void setProcessingDate(long processingDate) {
        ProcessingDate = processingDate;
    }

    public long getTradeSuccessDate() {
        return TradeSuccessDate;
    }

    public void setTradeSuccessDate(long tradeSuccessDate) {
        TradeSuccessDate = tradeSuccessDate;
    }
}
