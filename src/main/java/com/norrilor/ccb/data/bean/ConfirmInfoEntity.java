/*
 * Holds one identity-confirmation record: the confirmer's name, phone, ID card number, image URLs
 * for both sides of the card, relation text and a status code, plus the member and project ids it
 * belongs to. Every accessor just stores or returns a field; nothing checks formats or ranges. It
 * does not implement Serializable, so it cannot go through Java object serialization as is.
 */
package com.norrilor.ccb.data.bean;

/**
 * 认证信息
 */

public class ConfirmInfoEntity {
    private String ConfirmContent;              // 证明内容
    /**
     * Kept as a String, so any characters and leading zeros stay exactly as given.
     */
    private String ConfirmIDCard;              // 认证身份证
    private String ConfirmName;                // 认证名称
    /**
     * Holds only a URL string; no image is loaded or uploaded here.
     */
    private String ConfirmNegativeUrl;         // 认证身份证反面
    private String ConfirmPhone;               // 认证手机
    private String ConfirmPositiveUrl;         // 认证身份证正面
    /**
     * Raw long, 0 until set; no unit is applied here.
     */
    private long CreationDate;
    private long MemberId;                      // 会员ID
    /**
     * Declared long, but setProjectId takes an int, so a value set through it must fit int range
     * and is widened on store; getProjectId returns the long.
     */
    private long ProjectId;                    // 项目ID
    private String Relation;                   // 关系
    /**
     * Status code stored as an int with no allowed range enforced.
     */
    private int Statue;                         // 状态

    public String getConfirmContent() {
        return ConfirmContent;
    }

    public String getConfirmIDCard() {
        return ConfirmIDCard;
    }

    public String getConfirmName() {
        return ConfirmName;
    }

    public String getConfirmNegativeUrl() {
        return ConfirmNegativeUrl;
    }

    public String getConfirmPhone() {
        return ConfirmPhone;
    }

    public String getConfirmPositiveUrl() {
        return ConfirmPositiveUrl;
    }

    public long getCreationDate() {
        return CreationDate;
    }

    public long getMemberId() {
        return MemberId;
    }

    public long getProjectId() {
        return ProjectId;
    }

    public String getRelation() {
        return Relation;
    }

    public int getStatue() {
        return Statue;
    }

    public void setConfirmContent(String ConfirmContent) {
        this.ConfirmContent = ConfirmContent;
    }

    public void setConfirmIDCard(String ConfirmIDCard) {
        this.ConfirmIDCard = ConfirmIDCard;
    }

    public void setConfirmName(String ConfirmName) {
        this.ConfirmName = ConfirmName;
    }

    public void setConfirmNegativeUrl(String ConfirmNegativeUrl) {
        this.ConfirmNegativeUrl = ConfirmNegativeUrl;
    }

    public void setConfirmPhone(String ConfirmPhone) {
        this.ConfirmPhone = ConfirmPhone;
    }

    public void setConfirmPositiveUrl(String ConfirmPositiveUrl) {
        this.ConfirmPositiveUrl = ConfirmPositiveUrl;
    }

    public void setCreationDate(long CreationDate) {
        this.CreationDate = CreationDate;
    }

    public void setMemberId(long MemberId) {
        this.MemberId = MemberId;
    }

    public void setProjectId(int ProjectId) {
        this.ProjectId = ProjectId;
    }

    public void setRelation(String Relation) {
        this.Relation = Relation;
    }

    public void setStatue(int Statue) {
        this.Statue = Statue;
    }
}
