/*
 * Holds one article's category, title, body text and media references, along with an id, an int
 * delete flag, a creation time and an untyped author. The fields match the sample keys above them,
 * except CreationDate, which that sample leaves out.
 */
package com.norrilor.ccb.data.bean;

/***
 * 系统图文类型
 */
public class SysArticleEntity {

    /**
     * CategoryId : 0
     * Title : string
     * Content : string
     * Images : string
     * VideoUrl : string
     * AudioUrl : string
     * Id : 0
     * IsDelete : 0
     * Author : {}
     */

    private int CategoryId;
    private String Title;
    private String Content;
    /**
     * Images is a single String, and nothing in this class splits it into parts.
     */
    private String Images;
    private String VideoUrl;
    private String AudioUrl;
    private long Id;
    /**
     * IsDelete is an int here rather than a boolean, so callers compare it against a number.
     */
    private int IsDelete;
    private long CreationDate;
    /**
     * Author is typed Object to match the empty-object sample, so callers must check its type or
     * cast it before reading any fields.
     */
    private Object Author;

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int CategoryId) {
        this.CategoryId = CategoryId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getImages() {
        return Images;
    }

    public void setImages(String Images) {
        this.Images = Images;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String VideoUrl) {
        this.VideoUrl = VideoUrl;
    }

    public String getAudioUrl() {
        return AudioUrl;
    }

    public void setAudioUrl(String AudioUrl) {
        this.AudioUrl = AudioUrl;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(int IsDelete) {
        this.IsDelete = IsDelete;
    }

    public long getCreationDate() {
        return CreationDate;
    }

    public void setCreationDate(long CreationDate) {
        this.CreationDate = CreationDate;
    }

    public Object getAuthor() {
        return Author;
    }

    public void setAuthor(Object Author) {
        this.Author = Author;
    }
}
