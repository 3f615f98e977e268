/*
 * Holds one donation record: who donated, to which project, how much, when, and type and status
 * codes. Accessors store and return fields without checks. It is Serializable because
 * ContributionRecordListEntity, itself Serializable, keeps one in a field; without it, serializing
 * that list entity with the record set would fail.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

// 捐款记录
public class ContributionRecordEntity implements Serializable {
    /**
     * CreationDate and DonatedDate are separate raw longs; neither is derived from the other.
     */
    private long CreationDate;
    private double DonatedAmount;   // 捐款金额
    private long DonatedDate;
    private long Id;
    /**
     * An int while MemberId and ProjectId are longs, so it must fit int range.
     */
    private int InvestorId;         // 投资者id
    private long MemberId;          // 会员ID
    private long ProjectId;         // 项目id
    /**
     * Statue and Type are raw int codes with no range enforced.
     */
    private int Statue;             // 状态
    private int Type;               // 捐款类型

    public long getCreationDate() {
        return CreationDate;
    }

    public double getDonatedAmount() {
        return DonatedAmount;
    }

    public long getDonatedDate() {
        return DonatedDate;
    }

    public long getId() {
        return Id;
    }

    public int getInvestorId() {
        return InvestorId;
    }

    public long getMemberId() {
        return MemberId;
    }

    public long getProjectId() {
        return ProjectId;
    }

    public int getStatue() {
        return Statue;
    }

    public int getType() {
        return Type;
    }

    public void setCreationDate(long CreationDate) {
        this.CreationDate = CreationDate;
    }

    public void setDonatedAmount(double DonatedAmount) {
        this.DonatedAmount = DonatedAmount;
    }

    public void setDonatedDate(long DonatedDate) {
        this.DonatedDate = DonatedDate;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public void setInvestorId(int InvestorId) {
        this.InvestorId = InvestorId;
    }

    public void setMemberId(long MemberId) {
        this.MemberId = MemberId;
    }

    public void setProjectId(long ProjectId) {
        this.ProjectId = ProjectId;
    }

    public void setStatue(int Statue) {
        this.Statue = Statue;
    }

    public void setType(int Type) {
        this.Type = Type;
    }
}
