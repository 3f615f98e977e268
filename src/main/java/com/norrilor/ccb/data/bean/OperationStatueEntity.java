/*
 * Records four yes/no flags for a post: liked, favorited, following and reported, each false until
 * set. The getters keep the field names, which gives the doubled prefix in isIsFabulous and the
 * other three getters.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

/**
 * 发现/动态 数据实体中的“操作状态”
 */
public class OperationStatueEntity implements Serializable {

    private boolean IsFabulous; //是否点赞
    private boolean IsFavorites; //是否收藏
    private boolean IsFollow; //是否关注
    private boolean IsReport; //是否举报

    public boolean isIsFabulous() {
        return IsFabulous;
    }

    public boolean isIsFavorites() {
        return IsFavorites;
    }

    public boolean isIsFollow() {
        return IsFollow;
    }

    public boolean isIsReport() {
        return IsReport;
    }

    public void setIsFabulous(boolean isFabulous) {
        IsFabulous = isFabulous;
    }

    public void setIsFavorites(boolean isFavorites) {
        IsFavorites = isFavorites;
    }

    public void setIsFollow(boolean isFollow) {
        IsFollow = isFollow;
    }

    public void setIsReport(boolean isReport) {
        IsReport = isReport;
    }
}
