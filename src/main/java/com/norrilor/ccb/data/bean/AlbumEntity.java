/*
 * Holds one material entry for a member (title, Summray, type code, creation time and a list of
 * resource strings) as plain getters and setters; it is not Serializable.
 */
package com.norrilor.ccb.data.bean;

import java.util.List;

public class AlbumEntity {
    private long CreationDate;// 创建时间

    private long Id;// 素材Id

    private long MemberId;// 所属的用户Id

    private List<String> Resourecs;// 素材资源

    private String Summray;// 摘要

    private String Title;// 标题

    /**
     * Type is a raw int with no constants or checks here.
     */
    private int Type;// 类型

    public long getCreationDate() {
        return CreationDate;
    }

    public long getId() {
        return Id;
    }

    public long getMemberId() {
        return MemberId;
    }

    public List<String> getResourecs() {
        return Resourecs;
    }

    public String getSummray() {
        return Summray;
    }

    public String getTitle() {
        return Title;
    }

    public int getType() {
        return Type;
    }

    public void setCreationDate(long value) {
        this.CreationDate = value;
    }

    public void setId(long value) {
        this.Id = value;
    }

    public void setMemberId(long value) {
        this.MemberId = value;
    }

    /**
     * Stores the caller's list reference as is, so the entity and the caller share it;
     * getResourecs returns null until this is called.
     */
    public void setResourecs(List<String> value) {
        this.Resourecs = value;
    }

    public void setSummray(String value) {
        this.Summray = value;
    }

    public void setTitle(String value) {
        this.Title = value;
    }

    public void setType(int value) {
        this.Type = value;
    }

}
