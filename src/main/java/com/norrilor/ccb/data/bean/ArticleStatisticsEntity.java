/*
 * Carries a set of article statistics as plain ints. It holds an article count and, for each of
 * fabulous, favorites, comment, show and share, one All value and one Max value. There is no
 * logic: each field has a matching getter and setter, and every value is 0 until set.
 */
package com.norrilor.ccb.data.bean;

public class ArticleStatisticsEntity {
    /**
     * Every value here is an int, so each is bounded by Integer.MAX_VALUE.
     */
    private int ArticleCount;
    /**
     * The All and Max values are independent fields, and nothing here checks that a Max value is
     * at most its All value.
     */
    private int AllFabulousCount;
    private int MaxFabulousCount;
    private int AllFavoritesCount;
    private int MaxFavoritesCount;
    private int AllCommentCount;
    private int MaxCommentCount;
    private int AllShowCount;
    private int MaxShowCount;
    private int AllShareCount;
    private int MaxShareCount;

    public int getAllCommentCount() {
        return AllCommentCount;
    }

    public int getAllFabulousCount() {
        return AllFabulousCount;
    }

    public int getAllFavoritesCount() {
        return AllFavoritesCount;
    }

    public int getAllShareCount() {
        return AllShareCount;
    }

    public int getAllShowCount() {
        return AllShowCount;
    }

    public int getArticleCount() {
        return ArticleCount;
    }

    public int getMaxCommentCount() {
        return MaxCommentCount;
    }

    public int getMaxFabulousCount() {
        return MaxFabulousCount;
    }

    public int getMaxFavoritesCount() {
        return MaxFavoritesCount;
    }

    public int getMaxShareCount() {
        return MaxShareCount;
    }

    public int getMaxShowCount() {
        return MaxShowCount;
    }

    public void setAllCommentCount(int allCommentCount) {
        AllCommentCount = allCommentCount;
    }

    public void setAllFabulousCount(int allFabulousCount) {
        AllFabulousCount = allFabulousCount;
    }

    public void setAllFavoritesCount(int allFavoritesCount) {
        AllFavoritesCount = allFavoritesCount;
    }

    public void setAllShareCount(int allShareCount) {
        AllShareCount = allShareCount;
    }

    public void setAllShowCount(int allShowCount) {
        AllShowCount = allShowCount;
    }

    public void setArticleCount(int articleCount) {
        ArticleCount = articleCount;
    }

    public void setMaxCommentCount(int maxCommentCount) {
        MaxCommentCount = maxCommentCount;
    }

    public void setMaxFabulousCount(int maxFabulousCount) {
        MaxFabulousCount = maxFabulousCount;
    }

    public void setMaxFavoritesCount(int maxFavoritesCount) {
        MaxFavoritesCount = maxFavoritesCount;
    }

    public void setMaxShareCount(int maxShareCount) {
        MaxShareCount = maxShareCount;
    }

    public void setMaxShowCount(int maxShowCount) {
        MaxShowCount = maxShowCount;
    }
}
