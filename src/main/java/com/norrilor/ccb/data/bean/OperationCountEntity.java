/*
 * Keeps eight per-post action tallies as ints: clicks, comments, likes, favorites, reports,
 * shares, blocks and views. Each tally can be overwritten with its setter or moved by exactly one
 * with its change method. A count can therefore be adjusted after a single action without
 * replacing the whole record.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

/**
 * 发现/动态 数据实体中的“操作数量”
 */
public class OperationCountEntity implements Serializable {

    private int ClickCount; //点击量
    private int CommentCount; //评论数量
    private int FabulousCount; //点赞数量
    private int FavoritesCount;//收藏数量
    private int ReportCount;//举报数量
    private int ShareCount;//分享数量
    private int ShieldCount;//屏蔽数量
    private int ViewCount;//浏览数量


    /**
     * Adds one when add is true and subtracts one otherwise, with no lower bound. For example,
     * ClickCount 3 becomes 4 with true and 2 with false, and false on 0 gives -1. The other seven
     * change methods follow the same rule for their own field.
     */
    public void changeClickCount(boolean add) {
        if (add) {
            ClickCount++;
        } else {
            ClickCount--;
        }
    }

    public void changeCommentCount(boolean add) {
        if (add) {
            CommentCount++;
        } else {
            CommentCount--;
        }
    }

    public void changeFabulousCount(boolean add) {
        if (add) {
            FabulousCount++;
        } else {
            FabulousCount--;
        }
    }

    public void changeFavoritesCount(boolean add) {
        if (add) {
            FavoritesCount++;
        } else {
            FavoritesCount--;
        }
    }

    public void changeReportCount(boolean add) {
        if (add) {
            ReportCount++;
        } else {
            ReportCount--;
        }
    }

    public void changeShareCount(boolean add) {
        if (add) {
            ShareCount++;
        } else {
            ShareCount--;
        }
    }

    public void changeShieldCount(boolean add) {
        if (add) {
            ShieldCount++;
        } else {
            ShieldCount--;
        }
    }

    /**
     * Like the others, this touches only ViewCount. No change method updates more than one tally,
     * so an action that affects several counts needs one call per count.
     */
    public void changeViewCount(boolean add) {
        if (add) {
            ViewCount++;
        } else {
            ViewCount--;
        }
    }

    public int getClickCount() {
        return ClickCount;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public int getFabulousCount() {
        return FabulousCount;
    }

    public int getFavoritesCount() {
        return FavoritesCount;
    }

    public int getReportCount() {
        return ReportCount;
    }

    public int getShareCount() {
        return ShareCount;
    }

    public int getShieldCount() {
        return ShieldCount;
    }

    public int getViewCount() {
        return ViewCount;
    }

    /**
     * Setters replace a tally outright with no range check, so any int passed in, negative
     * included, is stored as given.
     */
    public void setClickCount(int clickCount) {
        ClickCount = clickCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public void setFabulousCount(int fabulousCount) {
        FabulousCount = fabulousCount;
    }

    public void setFavoritesCount(int favoritesCount) {
        FavoritesCount = favoritesCount;
    }

    public void setReportCount(int reportCount) {
        ReportCount = reportCount;
    }

    public void setShareCount(int shareCount) {
        ShareCount = shareCount;
    }

    public void setShieldCount(int shieldCount) {
        ShieldCount = shieldCount;
    }

    public void setViewCount(int viewCount) {
        ViewCount = viewCount;
    }
}
