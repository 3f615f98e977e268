/*
 * Describes one released build for a client: whether updating is mandatory, the download location,
 * the version text and notes, an id, and an update time. The fields follow the sample above them,
 * except UpdateTime, which the sample leaves out.
 */
package com.norrilor.ccb.data.bean;

public class VersionEntity {
    /**
     * MustUpDate : true
     * DownLoadUrl : string
     * Id : 0
     * Client : 0
     * VersionInfo : string
     * VersionNum : string
     */

    private boolean MustUpDate;
    private String DownLoadUrl;
    private int Id;
    private int Client;
    private String VersionInfo;
    /**
     * VersionNum is a String, and this class defines no ordering between versions, so comparing
     * versions is left to the caller.
     */
    private String VersionNum;
    private long UpdateTime;

    public boolean isMustUpDate() {
        return MustUpDate;
    }

    public void setMustUpDate(boolean MustUpDate) {
        this.MustUpDate = MustUpDate;
    }

    public String getDownLoadUrl() {
        return DownLoadUrl;
    }

    public void setDownLoadUrl(String DownLoadUrl) {
        this.DownLoadUrl = DownLoadUrl;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getClient() {
        return Client;
    }

    public void setClient(int Client) {
        this.Client = Client;
    }

    public String getVersionInfo() {
        return VersionInfo;
    }

    public void setVersionInfo(String VersionInfo) {
        this.VersionInfo = VersionInfo;
    }

    public String getVersionNum() {
        return VersionNum;
    }

    public void setVersionNum(String VersionNum) {
        this.VersionNum = VersionNum;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(long UpdateTime) {
        this.UpdateTime = UpdateTime;
    }
}
