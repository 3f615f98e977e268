/*
 * Holds one guide image entry with its picture, text, link and sort position as plain Serializable
 * state with getters and setters and no checks.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

@SuppressWarnings("unused")
public class AppGuideImageEntity implements Serializable {
    private String Content;

    private long CreationDate;

    /**
     * Id is an int here, unlike the long ids of several neighbouring entities.
     */
    private int Id;

    private String ImgUrl;

    /**
     * The deletion flag is read and written through isDelete and setDelete rather than names built
     * from the field, and reads false until set.
     */
    private boolean IsDelete;

    /**
     * Sort is only stored; nothing in this class orders entries by it.
     */
    private int Sort;

    private String TargetTitle;

    private String Title;

    /**
     * Url and ImgUrl are separate strings with no format check.
     */
    private String Url;

    public String getContent() {
        return Content;
    }

    public long getCreationDate() {
        return CreationDate;
    }

    public int getId() {
        return Id;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public int getSort() {
        return Sort;
    }

    public String getTargetTitle() {
        return TargetTitle;
    }

    public String getTitle() {
        return Title;
    }

    public String getUrl() {
        return Url;
    }

    public boolean isDelete() {
        return IsDelete;
    }

    public void setContent(String value) {
        this.Content = value;
    }

    public void setCreationDate(long value) {
        this.CreationDate = value;
    }

    public void setDelete(boolean value) {
        this.IsDelete = value;
    }

    public void setId(int value) {
        this.Id = value;
    }

    public void setImgUrl(String value) {
        this.ImgUrl = value;
    }

    public void setSort(int value) {
        this.Sort = value;
    }

    public void setTargetTitle(String value) {
        this.TargetTitle = value;
    }

    public void setTitle(String value) {
        this.Title = value;
    }

    public void setUrl(String value) {
        this.Url = value;
    }
}
