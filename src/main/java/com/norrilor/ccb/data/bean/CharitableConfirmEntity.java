/*
 * Carries one confirmation entry for a charitable project: the confirming person's name, phone, ID
 * card and both ID image URLs, their relation and text, plus ids linking the entry to a member and
 * a project. Fields are only stored and returned. The class is Serializable with a JVM-derived
 * version, so changing its fields breaks reading copies serialized earlier.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

public class CharitableConfirmEntity implements Serializable{

    /**
     * ConfirmContent and Relation are free text, with no length, format or null check anywhere in
     * this class.
     */
    private String ConfirmContent;
    private String ConfirmIDCard;//实名认证身份证信息
    private String ConfirmName;//实名认证姓名
    private String ConfirmNegativeUrl;//实名认证身份证反面信息
    private String ConfirmPhone;//实名认证手机号
    private String ConfirmPositiveUrl;//实名认证身份证正面信息
    private long CreationDate;
    /**
     * MemberId and ProjectId are long and default to 0, so an unset id reads as 0 rather than
     * null.
     */
    private long MemberId;
    private long ProjectId;
    private String Relation;
    /**
     * Statue is a plain int with no mapping here; the status text, colour and icon helpers in
     * CharitableProjectListEntity read CharitableProjectEntity, not this field.
     */
    private int Statue;

    public String getConfirmContent() {
        return ConfirmContent;
    }

    public void setConfirmContent(String ConfirmContent) {
        this.ConfirmContent = ConfirmContent;
    }

    public String getConfirmIDCard() {
        return ConfirmIDCard;
    }

    public void setConfirmIDCard(String ConfirmIDCard) {
        this.ConfirmIDCard = ConfirmIDCard;
    }

    public String getConfirmName() {
        return ConfirmName;
    }

    public void setConfirmName(String ConfirmName) {
        this.ConfirmName = ConfirmName;
    }

    public String getConfirmNegativeUrl() {
        return ConfirmNegativeUrl;
    }

    public void setConfirmNegativeUrl(String ConfirmNegativeUrl) {
        this.ConfirmNegativeUrl = ConfirmNegativeUrl;
    }

    public String getConfirmPhone() {
        return ConfirmPhone;
    }

    public void setConfirmPhone(String ConfirmPhone) {
        this.ConfirmPhone = ConfirmPhone;
    }

    public String getConfirmPositiveUrl() {
        return ConfirmPositiveUrl;
    }

    public void setConfirmPositiveUrl(String ConfirmPositiveUrl) {
        this.ConfirmPositiveUrl = ConfirmPositiveUrl;
    }

    public long getCreationDate() {
        return CreationDate;
    }

    public void setCreationDate(long CreationDate) {
        this.CreationDate = CreationDate;
    }

    public long getMemberId() {
        return MemberId;
    }

    public void setMemberId(long MemberId) {
        this.MemberId = MemberId;
    }

    public long getProjectId() {
        return ProjectId;
    }

    public void setProjectId(long ProjectId) {
        this.ProjectId = ProjectId;
    }

    public String getRelation() {
        return Relation;
    }

    public void setRelation(String Relation) {
        this.Relation = Relation;
    }

    public int getStatue() {
        return Statue;
    }

    public void setStatue(int Statue) {
        this.Statue = Statue;
    }
}
