/*
 * Holds one wallet bill entry: when it was created, its title and order number, the signed change
 * in two kinds of money, the order state code, and whether it is income or expense. It has no
 * logic; ProfitType and ProfitState are plain int codes whose values are listed in the field
 * comments.
 */
package com.norrilor.ccb.data.bean;

public class BillEntity {
    /**
     * 创建时间
     */

    private long CreationDate;
    /**
     * 爱豆数(金额)(+/-)
     */
    private double LoveMoney;
    /**
     * 订单号
     */
    private String OrderId;
    /**
     * 爱心币数(+/-)
     */
    private double ProfitMoney;
    /**
     * 订单状态
     * 1:待支付,2:待发货,3:待取件,4:待收货,5:待评价,6:待退款,7:已完成,8:已中止
     */
    private int ProfitState;
    /**
     * 类型
     * 1:收入,2:支出
     */
    private int ProfitType;
    /**
     * 名称
     */

    private String Title;

    public long getCreationDate() {
        return CreationDate;
    }

    /**
     * Per the field comments, both amounts carry their own sign, separately from ProfitType.
     */
    public double getLoveMoney() {
        return LoveMoney;
    }

    public String getOrderId() {
        return OrderId;
    }

    public double getProfitMoney() {
        return ProfitMoney;
    }

    public int getProfitState() {
        return ProfitState;
    }

    public int getProfitType() {
        return ProfitType;
    }

    public String getTitle() {
        return Title;
    }

    public void setCreationDate(long creationDate) {
        CreationDate = creationDate;
    }

    public void setLoveMoney(double loveMoney) {
        LoveMoney = loveMoney;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public void setProfitMoney(double profitMoney) {
        ProfitMoney = profitMoney;
    }

    public void setProfitState(int profitState) {
        ProfitState = profitState;
    }

    public void setProfitType(int profitType) {
        ProfitType = profitType;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
