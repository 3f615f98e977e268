/*
 * Aggregates what one charitable project detail shows: the project list entry, the investor
 * project, and the confirmer, contributor and sharer lists. A separate count is stored next to
 * each list. Nothing here computes a count from its list, so a count matches its list's size only
 * if whoever fills the entity sets both. It does not implement Serializable, unlike the project
 * beans it holds.
 */
package com.norrilor.ccb.data.bean;

import java.util.List;

public class CharitableDetailEntity{

    /**
     * Typed as CharitableProjectListEntity, so the status text, colour, icon and share helpers of
     * that class can be called directly on the detail's project.
     */
    private CharitableProjectListEntity CharitableProjectInfo;
    private int ConfirmMemberCount;
    private List<ConfirmMemberListEntity> ConfirmMemberList;
    private int ContributionMemberCount;
    /**
     * The ranking list and the record list share the element type ContributionRecordListEntity but
     * are separate references, so changing one leaves the other untouched.
     */
    private List<ContributionRecordListEntity> ContributionRankingList;
    private List<ContributionRecordListEntity> ContributionRecordList;
    /**
     * ContributionrankingCount is stored apart from ContributionMemberCount, and neither is
     * derived from a list size.
     */
    private int ContributionrankingCount;//打赏记录数量
    private InvestorEntity InvestorProject;//打赏项目信息
    /**
     * Declared as List<?>, so elements come back as Object and need a cast by the caller, and
     * nothing but null can be added through this reference.
     */
    private List<?> ProjectAction;//投资方动态
    private int ShareMemberCount;//分享数量
    /**
     * Every list field defaults to null rather than an empty list, so callers iterating them need
     * a null check first.
     */
    private List<MemberEntity> ShareMemberList;//分享列表

    public CharitableProjectListEntity getCharitableProjectInfo() {
        return CharitableProjectInfo;
    }

    public void setCharitableProjectInfo(CharitableProjectListEntity CharitableProjectInfo) {
        this.CharitableProjectInfo = CharitableProjectInfo;
    }

    public int getConfirmMemberCount() {
        return ConfirmMemberCount;
    }

    public void setConfirmMemberCount(int ConfirmMemberCount) {
        this.ConfirmMemberCount = ConfirmMemberCount;
    }

    public List<ConfirmMemberListEntity> getConfirmMemberList() {
        return ConfirmMemberList;
    }

    public void setConfirmMemberList(List<ConfirmMemberListEntity> ConfirmMemberList) {
        this.ConfirmMemberList = ConfirmMemberList;
    }

    public int getContributionMemberCount() {
        return ContributionMemberCount;
    }

    public void setContributionMemberCount(int ContributionMemberCount) {
        this.ContributionMemberCount = ContributionMemberCount;
    }

    public List<ContributionRecordListEntity> getContributionRankingList() {
        return ContributionRankingList;
    }

    public void setContributionRankingList(List<ContributionRecordListEntity> ContributionRankingList) {
        this.ContributionRankingList = ContributionRankingList;
    }

    public List<ContributionRecordListEntity> getContributionRecordList() {
        return ContributionRecordList;
    }

    public void setContributionRecordList(List<ContributionRecordListEntity> ContributionRecordList) {
        this.ContributionRecordList = ContributionRecordList;
    }

    public int getContributionrankingCount() {
        return ContributionrankingCount;
    }

    public void setContributionrankingCount(int ContributionrankingCount) {
        this.ContributionrankingCount = ContributionrankingCount;
    }

    public InvestorEntity getInvestorProject() {
        return InvestorProject;
    }

    public void setInvestorProject(InvestorEntity InvestorProject) {
        this.InvestorProject = InvestorProject;
    }

    public List<?> getProjectAction() {
        return ProjectAction;
    }

    public void setProjectAction(List<?> ProjectAction) {
        this.ProjectAction = ProjectAction;
    }

    public int getShareMemberCount() {
        return ShareMemberCount;
    }

    public void setShareMemberCount(int ShareMemberCount) {
        this.ShareMemberCount = ShareMemberCount;
    }

    public List<MemberEntity> getShareMemberList() {
        return ShareMemberList;
    }

    public void setShareMemberList(List<MemberEntity> ShareMemberList) {
        this.ShareMemberList = ShareMemberList;
    }
}
