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

/**
 * Ties the detail screen's presenter operations to the view callbacks that report their outcome.
 */
public class DynamicDetailContract {
    interface Presenter extends com.norrilor.ccb.base.Presenter {

        void loadFabulousList();

        void loadDynamic(long dynamicId);

        void reloadData();

        void followUser(long publicUserId);

        void shareDynamic();

        void collectDynamic(long dynamicId);

        void cancelFabulous(long momentId);

        void toggleFabulous(long dynamicId, boolean fabulous, int type, long parentCommentId, int position);

        void sendComment(long txtMsgId, String content, long replyToUserPublicId, long parentCommentId);

        void deleteSubComment(long txtMsgId);

        void reportDynamic(long dynamicId);

        void unfollowUser(long publicUserId);

        void blockUser(long publicUserId);

        void loadMembers();

        void deleteDynamic(long dynamicId);

        void loadComments();

        void refresh();
    }

    /**
     * Most result callbacks pass a flag together with the server's BaseBean, so the view can
     * update state and show the reply.
     */
    interface View extends BaseView<Presenter> {

        void showDynamicInfo(DynamicInfoEntity dynamicInfo);

        void showError(ExceptionHandle.CCBException e);

        void showMembers(List<MemberEntity> successData);

        void showSubComment(HasSubCommentEntity resCommentData);

        void showLoading(boolean show);

        void onFollowResult(boolean active, BaseBean baseBean);

        void onShareResult(boolean share, BaseBean baseBean);

        void onCollectResult(boolean collect, BaseBean baseBean);

        void onFabulousResult(boolean fabulous, BaseBean baseBean);

        void onCommentResult(boolean msg, BaseBean baseBean);

        /**
         * MomentDetailActivity forwards onActivityResult to the presenter, not to this view
         * directly.
         */
        void handleActivityResult(int loginResultCode, int resultCode, Intent data);

        void onReportResult(boolean active, BaseBean baseBean);

        void onBlockResult(boolean active, BaseBean baseBean);

        void onUnfollowResult(boolean active, BaseBean baseBean);
        void onCancelFabulousResult(boolean active, BaseBean baseBean);

        void onCancelCollectResult(boolean active, BaseBean baseBean);

        void onDeleteCommentResult(boolean active, BaseBean baseBean);

        boolean isDataLoaded();

        void onRefreshResult(boolean active, BaseBean baseBean);

        void onDeleteResult(boolean active, BaseBean baseBean);

        DynamicListEntity getDynamicEntity();
    }
}
