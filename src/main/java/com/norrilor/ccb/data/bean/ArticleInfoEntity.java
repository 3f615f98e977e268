/*
 * Groups an article's detail view. It holds the ArticleListEntity, which carries the article, its
 * member and its counters, plus two member lists: one for members allowed to read it and one for
 * members to remind. It is a plain holder with no logic, and either list is null until set.
 */
package com.norrilor.ccb.data.bean;

import java.util.List;

public class ArticleInfoEntity {
    /**
     * 文章、视频内容
     */
    private ArticleListEntity ArticleDetails;
    /**
     * 指定阅读人员
     */
    private List<MemberEntity> ViewPowerMember;
    /**
     * 指定提醒人员
     */
    private List<MemberEntity> RemindMember;

    public ArticleListEntity getArticleDetails() {
        return ArticleDetails;
    }

    public List<MemberEntity> getRemindMember() {
        return RemindMember;
    }

    public List<MemberEntity> getViewPowerMember() {
        return ViewPowerMember;
    }

    public void setArticleDetails(ArticleListEntity articleDetails) {
        ArticleDetails = articleDetails;
    }

    public void setRemindMember(List<MemberEntity> remindMember) {
        RemindMember = remindMember;
    }

    public void setViewPowerMember(List<MemberEntity> viewPowerMember) {
        ViewPowerMember = viewPowerMember;
    }
}
