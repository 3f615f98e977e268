/*
 * Holds what is shown for one donation: an ad (image, text, link, target id and type), the
 * donating company and amount, and the project's banner, id and video URL. Each accessor stores or
 * returns a field as is. ProjectId is an int here while the other contribution beans hold it as a
 * long, so values moved between them must fit int range.
 */
package com.norrilor.ccb.data.bean;

public class ContributionInfoEntity {
    private String AdImageUrl;          // 广告图
    private String AdLanguage;          // 广告语言
    /**
     * Stored with AdTargetType as a pair; nothing here interprets either.
     */
    private long AdTargetId;            // 目标id
    private int AdTargetType;           // 目标类型
    private String AdUrlLink;           // url
    private String Company;             // 参投单位
    /**
     * Held as a double; no rounding or currency scale is applied here.
     */
    private double DonatedAmount;       // 捐款金额
    private String ProjectBannerUrl;   // 项目图
    private int ProjectId;              // 项目ID
    private String VideoUrl;            // 视频url

    public String getAdImageUrl() {
        return AdImageUrl;
    }

    public String getAdLanguage() {
        return AdLanguage;
    }

    public long getAdTargetId() {
        return AdTargetId;
    }

    public int getAdTargetType() {
        return AdTargetType;
    }

    public String getAdUrlLink() {
        return AdUrlLink;
    }

    public String getCompany() {
        return Company;
    }

    public double getDonatedAmount() {
        return DonatedAmount;
    }

    public String getProjectBannerUrl() {
        return ProjectBannerUrl;
    }

    public int getProjectId() {
        return ProjectId;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setAdImageUrl(String AdImageUrl) {
        this.AdImageUrl = AdImageUrl;
    }

    public void setAdLanguage(String AdLanguage) {
        this.AdLanguage = AdLanguage;
    }

    public void setAdTargetId(long AdTargetId) {
        this.AdTargetId = AdTargetId;
    }

    public void setAdTargetType(int AdTargetType) {
        this.AdTargetType = AdTargetType;
    }

    public void setAdUrlLink(String AdUrlLink) {
        this.AdUrlLink = AdUrlLink;
    }

    public void setCompany(String Company) {
        this.Company = Company;
    }

    public void setDonatedAmount(double DonatedAmount) {
        this.DonatedAmount = DonatedAmount;
    }

    public void setProjectBannerUrl(String ProjectBannerUrl) {
        this.ProjectBannerUrl = ProjectBannerUrl;
    }

    public void setProjectId(int ProjectId) {
        this.ProjectId = ProjectId;
    }

    public void setVideoUrl(String VideoUrl) {
        this.VideoUrl = VideoUrl;
    }
}
