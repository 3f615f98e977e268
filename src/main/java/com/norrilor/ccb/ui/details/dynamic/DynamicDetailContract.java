/*
 * Declares the two sides of the moment detail screen. The presenter loads the moment, its comments
 * and the members who liked it, and runs each user action (like, follow, favourite, shield,
 * delete, comment). The view renders that data and gets a Succeeded or Failed call per action, so
 * it can confirm or roll back the state it shows.
 */
package com.norrilor.ccb.ui.details.dynamic;

import android.content.Intent;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.MemberEntity;

import java.util.List;

/**
 * Contract binding the moment detail screen (DynamicDetailFragment) to DynamicDetailPresenter.
 */
public class DynamicDetailContract {
    /**
     * The presenter checks isActive before each call it makes from network callbacks. The boolean
     * of a Succeeded or Failed call is the state that was requested.
     */
    interface View extends BaseView<Presenter> {
        boolean isActive();
        /**
         * Receives the moment to render.
         */
        void showDynamic(DynamicListEntity entity);
        /**
         * Receives one page of comments together with the pager information that comes with it.
         */
        void showCommentList(BasePagerBean<CommentListEntity> commentPage);
        void showComment(CommentListEntity comment);
        void removeComment(CommentListEntity comment);
        void showFabulousMembers(List<MemberEntity> members);
        /**
         * Gets the same three arguments as Activity.onActivityResult.
         */
        void handleActivityResult(int requestCode, int resultCode, Intent data);
        void onLikeSucceeded(boolean like);
        void onLikeFailed(boolean like);
        /**
         * commentId tells the view which comment's like state to update.
         */
        void onCommentLikeSucceeded(long commentId, boolean like);
        void onCommentLikeFailed(long commentId, boolean like);
        void onFollowSucceeded(boolean follow);
        void onFollowFailed(boolean follow);
        void onFavoriteSucceeded(boolean favorite);
        void onFavoriteFailed(boolean favorite);
        void onShieldSucceeded(boolean shield);
        void onShieldFailed(boolean shield);
        /**
         * Deleting has no boolean because it cannot be undone from here.
         */
        void onDeleteSucceeded();
        void onDeleteFailed();
        void onDeleteCommentFailed();
        void onSubmitCommentFailed();
    }

    /**
     * Extends the shared base Presenter, so the base contract's own calls apply here as well.
     */
    interface Presenter extends com.norrilor.ccb.base.Presenter {
        /** 评论列表 */
        void loadComments(long page);

        /** 给评论点赞 */
        void likeComment(long commentId, boolean like);

        /** 删除评论 */
        void deleteComment(CommentListEntity item);

        /** 发表评论或回复 */
        void replyComment(String content, long parentId, CommentListEntity target);

        /** 给动态点赞 */
        void likeDynamic(boolean like);

        /** 查看 */
        void recordView();

        /** 分享 */
        void recordShare(long targetId);

        /** 关注 */
        void followMember(long memberId, boolean follow);

        /** 收藏 */
        void favoriteDynamic(boolean favorite);

        /** 点赞的会员 */
        void loadFabulousMembers();

        /** 屏蔽会员 */
        void shieldMember(long targetId, boolean shield);

        /** 删除动态 */
        void deleteDynamic();
    }
}
