/*
 * Declares the two halves of the moment detail screen. The Presenter has one request per user
 * action: loading the moment, its comments and likers, liking, collecting, following, blocking,
 * deleting, commenting and counting shares and clicks. The View receives the loaded data, errors
 * and a result callback for each action. Presenter methods without parameters act on a moment the
 * presenter must already hold, so loadDynamic or equivalent state has to come first.
 */
package com.norrilor.ccb.ui.home_detail.dynamic_detail.detail;

import android.content.Intent;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.DynamicInfoEntity;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.HasSubCommentEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.http.ExceptionHandle;

import java.util.List;

public class DynamicDetailContract {
    interface Presenter extends com.norrilor.ccb.base.Presenter {

        void loadDynamic(long dynamicId);

        void sendComment(long momentId, String content, long replyMemberId, long parentCommentId);

        void loadComments(long momentId, boolean showSub, int subCount, long page, int size);

        void loadFabulousMembers(long dynamicId);

        void fabulous();

        void cancelFabulous();

        void collect();

        void cancelCollect();

        void followUser(long memberId);

        void unfollowUser(long memberId);

        void blockUser(long memberId);

        void deleteDynamic();

        void deleteComment(long commentId);

        void commentFabulous(long commentId);

        void cancelCommentFabulous(long commentId);

        void addShareCount();

        void addClickCount(long dynamicId);
    }

    /**
     * Each operation's result comes back with its success flag and the server's BaseBean, so the
     * view can update state and show the reply.
     */
    interface View extends BaseView<Object> {

        void showDynamicInfo(DynamicInfoEntity dynamicInfo);

        void showError(ExceptionHandle.CCBException e);

        void showMembers(List<MemberEntity> successData);

        void showSubComment(HasSubCommentEntity resCommentData);

        void handleActivityResult(int requestCode, int resultCode, Intent data);

        boolean isActive();

        DynamicListEntity getDynamicEntity();

        /**
         * Unlike the other result callbacks, the share result carries only a success flag and no
         * BaseBean.
         */
        void onAddShareResult(boolean success);

        void onAddClickResult(boolean isSuccess, BaseBean baseBean);

        void onDeleteResult(boolean isSuccess, BaseBean baseBean);

        void onFollowResult(boolean isSuccess, BaseBean baseBean);

        void onUnfollowResult(boolean isSuccess, BaseBean baseBean);

        void onFabulousResult(boolean isSuccess, BaseBean baseBean);

        void onCancelFabulousResult(boolean isSuccess, BaseBean baseBean);

        void onCollectResult(boolean isSuccess, BaseBean baseBean);

        void onCancelCollectResult(boolean isSuccess, BaseBean baseBean);

        void onBlockResult(boolean isSuccess, BaseBean baseBean);

        void onCommentFabulousResult(boolean isSuccess, BaseBean baseBean);

        void onCancelCommentFabulousResult(boolean isSuccess, BaseBean baseBean);

        void onCommentResult(boolean isSuccess, BaseBean baseBean);

        void onDeleteCommentResult(boolean isSuccess, BaseBean baseBean);
    }
}
