/*
 * Holds three int counters that match the sample keys above them: article count, total views and
 * fans. Each reads 0 until its setter runs.
 */
package com.norrilor.ccb.data.bean;

public class StatisticsEntity {

    /**
     * ArticleCount : 0
     * AllViewCount : 0
     * FansCount : 0
     */

    private int ArticleCount;
    private int AllViewCount;
    private int FansCount;

    public int getArticleCount() {
        return ArticleCount;
    }

    public void setArticleCount(int ArticleCount) {
        this.ArticleCount = ArticleCount;
    }

    public int getAllViewCount() {
        return AllViewCount;
    }

    public void setAllViewCount(int AllViewCount) {
        this.AllViewCount = AllViewCount;
    }

    public int getFansCount() {
        return FansCount;
    }

    public void setFansCount(int FansCount) {
        this.FansCount = FansCount;
    }

}
