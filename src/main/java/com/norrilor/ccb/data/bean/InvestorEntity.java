/*
 * Plain record of one investor placement: ad content (image, slogan, link, target id and type),
 * the investing company, the project with its banner and video, money figures and a sort key.
 * Every accessor just stores or returns a field; nothing is checked or derived.
 */
package com.norrilor.ccb.data.bean;

public class InvestorEntity {
	private String AdImageUrl;//	广告图片
	private String AdLanguage;//	广告语
	private int AdTargetId;//	广告目标id
	/**
	 * Type code paired with AdTargetId; this class interprets neither.
	 */
	private int AdTargetType;
	private String AdUrlLink;//	链接
	private String Company;//	投资公司
	private long CreationDate;//	创建时间
	/**
	 * FinishUseMoney and InvestorMoney are doubles, with no rounding and no relation between them
	 * enforced here.
	 */
	private double FinishUseMoney;
	private int InverstorId;
	private double InvestorMoney;
	private String ProjectBannerUrl;//	项目展示图
	private int ProjectId;//	项目Id
	/**
	 * Stored as given; any ordering by it happens outside this class.
	 */
	private int Sort;//	排序
	private String VideoUrl;//	视频地址

	public String getAdImageUrl() {
		return AdImageUrl;
	}

	public String getAdLanguage() {
		return AdLanguage;
	}

	public int getAdTargetId() {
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

	public long getCreationDate() {
		return CreationDate;
	}

	public double getFinishUseMoney() {
		return FinishUseMoney;
	}

	public int getInverstorId() {
		return InverstorId;
	}

	public double getInvestorMoney() {
		return InvestorMoney;
	}

	public String getProjectBannerUrl() {
		return ProjectBannerUrl;
	}

	public int getProjectId() {
		return ProjectId;
	}

	public int getSort() {
		return Sort;
	}

	public String getVideoUrl() {
		return VideoUrl;
	}

	public void setAdImageUrl(String adImageUrl) {
		AdImageUrl = adImageUrl;
	}

	public void setAdLanguage(String adLanguage) {
		AdLanguage = adLanguage;
	}

	public void setAdTargetId(int adTargetId) {
		AdTargetId = adTargetId;
	}

	public void setAdTargetType(int adTargetType) {
		AdTargetType = adTargetType;
	}

	public void setAdUrlLink(String adUrlLink) {
		AdUrlLink = adUrlLink;
	}

	public void setCompany(String company) {
		Company = company;
	}

	public void setCreationDate(long creationDate) {
		CreationDate = creationDate;
	}

	public void setFinishUseMoney(double finishUseMoney) {
		FinishUseMoney = finishUseMoney;
	}

	public void setInverstorId(int inverstorId) {
		InverstorId = inverstorId;
	}

	public void setInvestorMoney(double investorMoney) {
		InvestorMoney = investorMoney;
	}

	public void setProjectBannerUrl(String projectBannerUrl) {
		ProjectBannerUrl = projectBannerUrl;
	}

	public void setProjectId(int projectId) {
		ProjectId = projectId;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	public void setVideoUrl(String videoUrl) {
		VideoUrl = videoUrl;
	}
}
