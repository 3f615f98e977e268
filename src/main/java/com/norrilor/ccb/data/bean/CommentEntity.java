/*
 * Holds one comment as plain fields, each with a getter and setter that store or return the value
 * unchanged, with no checks or derived values. CommentListEntity keeps one of these in a field and
 * is itself Serializable, so this class must stay Serializable or serializing a CommentListEntity
 * with its comment set fails with NotSerializableException. Unset numbers read as 0 and unset
 * strings as null.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

// 评论信息
public class CommentEntity implements Serializable {
    private String Content;          // 评论内容
    /**
     * Kept as a raw long; nothing here converts or checks it, and it is 0 until set.
     */
    private long CreationDate;
    private long Id;
    /**
     * One String for the whole image set; this class does no splitting.
     */
    private String Images;           // 图片集
    private String Ip;               // ip地址
    private String KeyWords;         // 关键词集
    private long MemberId;           // 会员ID
    /**
     * Stored apart from TargetCommentId; the two ids are set and returned independently and
     * nothing here links them.
     */
    private long ParentId;           // 父评论id
    private long TargetCommentId;
    /**
     * Read together with TargetType; this class interprets neither value.
     */
    private long TargetId;           // 目标id
    private int TargetType;          // 目标类型

    public String getContent() {
        return Content;
    }

    public long getCreationDate() {
        return CreationDate;
    }

    public long getId() {
        return Id;
    }

    public String getImages() {
        return Images;
    }

    public String getIp() {
        return Ip;
    }

    public String getKeyWords() {
        return KeyWords;
    }

    public long getMemberId() {
        return MemberId;
    }

    public long getParentId() {
        return ParentId;
    }

    public long getTargetCommentId() {
        return TargetCommentId;
    }

    public long getTargetId() {
        return TargetId;
    }

    public int getTargetType() {
        return TargetType;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setCreationDate(long CreationDate) {
        this.CreationDate = CreationDate;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public void setImages(String Images) {
        this.Images = Images;
    }

    public void setIp(String Ip) {
        this.Ip = Ip;
    }

    public void setKeyWords(String KeyWords) {
        this.KeyWords = KeyWords;
    }

    public void setMemberId(long MemberId) {
        this.MemberId = MemberId;
    }

    public void setParentId(long ParentId) {
        this.ParentId = ParentId;
    }

    public void setTargetCommentId(long TargetCommentId) {
        this.TargetCommentId = TargetCommentId;
    }

    public void setTargetId(long TargetId) {
        this.TargetId = TargetId;
    }

    public void setTargetType(int TargetType) {
        this.TargetType = TargetType;
    }
}
