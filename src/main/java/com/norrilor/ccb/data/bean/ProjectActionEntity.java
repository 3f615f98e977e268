/*
 * Holds one project update, tied to a project by ProjectId: title, text, address, images, video
 * link and creation time, with plain accessors only.
 */
package com.norrilor.ccb.data.bean;

/**
 * 功能描述：项目动态
 */

public class ProjectActionEntity {
    private String Address; //地址
    private String Content; //内容

    private long CreationDate; //发表时间
    private int Id;
    /**
     * Per its field comment the image addresses are comma-separated, unlike the pipe-separated
     * image lists in ProductEntity, so splitting code written for one does not fit the other.
     */
    private String Images; //图片地址 ， 隔开
    /**
     * IsDelete is an int here, while ProductSpecValuesEntity uses a boolean for the same name;
     * nothing in this class says which int values mean deleted.
     */
    private int IsDelete;
    private int ProjectId;  //项目id
    private String Title;  //动态标题

    private String VideoUrl;  //视频地址

    public String getAddress() {
        return Address;
    }

    public String getContent() {
        return Content;
    }

    public long getCreationDate() {
        return CreationDate;
    }

    public int getId() {
        return Id;
    }

    public String getImages() {
        return Images;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    public int getProjectId() {
        return ProjectId;
    }

    public String getTitle() {
        return Title;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setCreationDate(long creationDate) {
        CreationDate = creationDate;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setImages(String images) {
        Images = images;
    }

    public void setIsDelete(int isDelete) {
        IsDelete = isDelete;
    }

    public void setProjectId(int projectId) {
        ProjectId = projectId;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }
}
