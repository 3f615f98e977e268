/*
 * Holds one alliance record owned by a seller (name, explanation, announcement, logo, type and
 * status codes, plus two untyped values) as plain getters and setters. It is Serializable, so the
 * whole record, including whatever the Object fields hold, is written together.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

public class AllianceEntity implements Serializable {
    private String AllianceExplain;

    private String AllianceName;

    private int AllianceType;

    private String Announcement;

    private long CreationDate;

    /**
     * IMTeamID and Notice are typed Object, so any value is accepted and readers must check or
     * cast it; if either holds a non-serializable object, serializing the entity throws
     * NotSerializableException.
     */
    private Object IMTeamID;

    private long Id;

    private String LogoImg;

    private Object Notice;

    /**
     * Id and SellerId are longs and read 0 until set.
     */
    private long SellerId;

    /**
     * Statue and AllianceType are raw int codes with no constants or range checks here.
     */
    private int Statue;

    public String getAllianceExplain() {
        return AllianceExplain;
    }

    public String getAllianceName() {
        return AllianceName;
    }

    public int getAllianceType() {
        return AllianceType;
    }

    public String getAnnouncement() {
        return Announcement;
    }

    public long getCreationDate() {
        return CreationDate;
    }

    public Object getIMTeamID() {
        return IMTeamID;
    }

    public long getId() {
        return Id;
    }

    public String getLogoImg() {
        return LogoImg;
    }

    public Object getNotice() {
        return Notice;
    }

    public long getSellerId() {
        return SellerId;
    }

    public int getStatue() {
        return Statue;
    }

    public void setAllianceExplain(String value) {
        this.AllianceExplain = value;
    }

    public void setAllianceName(String value) {
        this.AllianceName = value;
    }

    public void setAllianceType(int value) {
        this.AllianceType = value;
    }

    public void setAnnouncement(String value) {
        this.Announcement = value;
    }

    public void setCreationDate(long value) {
        this.CreationDate = value;
    }

    public void setIMTeamID(Object value) {
        this.IMTeamID = value;
    }

    public void setId(long value) {
        this.Id = value;
    }

    public void setLogoImg(String value) {
        this.LogoImg = value;
    }

    public void setNotice(Object value) {
        this.Notice = value;
    }

    public void setSellerId(long value) {
        this.SellerId = value;
    }

    public void setStatue(int value) {
        this.Statue = value;
    }

}
