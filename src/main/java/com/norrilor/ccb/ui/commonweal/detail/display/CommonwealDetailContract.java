package com.norrilor.ccb.ui.commonweal.detail.display;

import android.content.Intent;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.CharitableDetailEntity;
import com.norrilor.ccb.data.bean.ContributionInfoEntity;
import com.norrilor.ccb.data.bean.HasSubCommentEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.ProjectActionEntity;

import java.util.List;

/**
 * {@link CharitableDetailPresenter} 定义爱心详情接口用于控制交互以解耦
 */

public class CommonwealDetailContract {

    /**
     * Operations the screen asks of the presenter, each keyed by a long id.
     */
    interface Presenter extends com.norrilor.ccb.base.Presenter {

        /**
         * 项目捐款
         */
        void submitDonation(long projectId, int donatedAmount);

        /**
         * 设置项目id
         */
        void setProjectId(long id);

        /**
         * 报名爱心大使
         */
        void signUpAmbassador(long id, String phone);

        /**
         * 评论项目
         */
        void submitComment(long targetId, String content, long parentId, long replyId);

        /**
         * 记录分享
         */
        void recordShare();

        /**
         * 加载留言
         *
         * @param projectId
         */
        void loadComments(long projectId);

        /**
         * 加载项目动态
         */
        void loadActions(long projectId);

        /**
         * 关注发起人
         */
        void followMember(long memberId);

        /**
         * 取消关注发起人
         */
        void unfollowMember(long memberId);

        /**
         * These five take only an id and return nothing, so any outcome has to reach the screen
         * through a View method. shieldMember takes the owner's member id, the others the project
         * id.
         */
        void shieldMember(long memberId);

        void deleteProject(long projectId);

        void loadAmbassadors(long projectId);

        void checkConfirmed(long projectId);

        void loadContributionInfo(long projectId);
    }

    /**
     * Screen side of the contract. BaseView<Presenter> ties it to the presenter interface above.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 显示动态评论
         *
         * @param hasSubCommentEntity
         */
        void showSubComments(HasSubCommentEntity hasSubCommentEntity);

        /**
         * 显示爱心项目详情
         */
        void showCharitableDetail(CharitableDetailEntity charitableDetailEntity);

        /**
         * 是否已证实该项目
         */
        void onConfirmChecked(Boolean confirmed);

        /**
         * 捐款成功
         *
         * @param donationId
         */
        void onDonated(Long donationId);

        /**
         * 显示操作按钮及相关信息
         *
         * @param actions
         */
        void showActions(List<ProjectActionEntity> actions);

        /**
         * 关注结果
         *
         * @param success
         * @param data
         */
        void onFollowResult(boolean success, BaseBean data);

        /**
         * 报名爱心大使结果
         *
         * @param success
         * @param message
         */
        void onSignUpResult(boolean success, String message);

        /**
         * @return 是否active
         */
        boolean isActive();

        /**
         * 记录分享结果
         */
        void onShareRecorded(boolean success);

        /**
         * 关注或取消关注发起人
         */
        void onFollowClick();

        /**
         * 显示参与者
         *
         * @param members
         */
        void showMembers(List<MemberEntity> members);

        /**
         * 评论结果
         */
        void onCommentResult(boolean success);

        /**
         * 取消关注结果
         *
         * @param success
         * @param data
         */
        void onUnfollowResult(boolean success, BaseBean data);

        /**
         * 屏蔽结果
         *
         * @param success
         * @param data
         */
        void onShieldResult(boolean success, BaseBean data);

        /**
         * 删除项目结果
         *
         * @param success
         * @param data
         */
        void onDeleteResult(boolean success, BaseBean<Void> data);

        /**
         * 捐款者和排名
         *
         * @param contributionInfoEntity
         */
        void showContributionInfo(ContributionInfoEntity contributionInfoEntity);

        /**
         * Same parameters as Activity.onActivityResult, so the host can forward results here
         * unchanged.
         */
        void handleActivityResult(int requestCode, int resultCode, Intent data);
    }
}
