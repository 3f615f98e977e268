package com.norrilor.ccb.data.bean;

import java.util.List;

/**
 * Pairs a paged comment list with a separate, unpaged list of sub-comments.
 */
public class HasSubCommentEntity {

    private BasePagerBean<CommentListEntity> CommentInfo;
    private List<CommentListEntity> SubCommentInfo;

    public List<CommentListEntity> getSubCommentInfo() {
        return SubCommentInfo;
    }

    public BasePagerBean<CommentListEntity> getCommentInfo() {
        return CommentInfo;
    }

    public void setCommentInfo(BasePagerBean<CommentListEntity> commentInfo) {
        CommentInfo = commentInfo;
    }

    public void setSubCommentInfo(List<CommentListEntity> subCommentInfo) {
        SubCommentInfo = subCommentInfo;
    }
}
