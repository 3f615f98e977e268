package com.norrilor.ccb.ui.home_detail.service_detail.detail;

import android.content.Intent;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.HasSubCommentEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.SysProductEntity;

/**
 * Groups the view and presenter contracts of this screen. Both interfaces are package-private, so
 * they can be implemented only in this package.
 */
public class ServiceDetailContract {

    /**
     * View side. Each result callback reports success as a separate flag and passes the server
     * body along with it.
     */
    interface View extends BaseView<Object> {

        /**
         * 刚请求服务获取结果
         * @param result 数据
         */
        void onServiceDetailLoaded(ServiceListEntity result);

        /**
         * 子评论加载完成
         * @param result 数据
         */
        void onSubCommentsLoaded(HasSubCommentEntity result);

        /**
         * 提交评论结果
         * @param result 数据
         */
        void onCommentResult(boolean isSuccess, BaseBean result);

        /**
         * 删除删除结果
         * @param result 数据
         */
        void onDeleteCommentResult(boolean isSuccess, BaseBean result);

        /**
         * 关注结果
         * @param result 数据
         */
        void onFollowResult(boolean isSuccess, BaseBean result);

        /**
         * 取消关注结果
         * @param result 数据
         */
        void onUnfollowResult(boolean isSuccess, BaseBean result);

        /**
         * 收藏结果
         * @param result 数据
         */
        void onFavoriteResult(boolean isSuccess, BaseBean result);

        /**
         * 取消收藏结果
         * @param result 数据
         */
        void onUnfavoriteResult(boolean isSuccess, BaseBean result);

        /**
         * 分享计数结果
         */
        void onShareResult(boolean isSuccess);

        /**
         * 点赞结果
         * @param isSuccess 服务器返回状态码
         * @param result 数据
         */
        void onFabulousResult(boolean isSuccess, BaseBean result);

        /**
         * 取消点赞结果
         * @param isSuccess 服务器返回状态码
         * @param result 数据
         */
        void onUnfabulousResult(boolean isSuccess, BaseBean result);

        /**
         * 删除服务的结果
         * @param isSuccess 服务器返回状态码
         * @param result 数据
         */
        void onDeleteServiceResult(boolean isSuccess, BaseBean result);

        /**
         * Callbacks for the product, order, activity-result and view-count steps. They carry no
         * success flag except onAddViewResult.
         */
        void onProductLoaded(SysProductEntity result);
        void onOrderCreated(ShoppingOrderEntity result);
        void handleActivityResult(int requestCode, int resultCode, Intent data);
        void onAddViewResult(boolean isSuccess, BaseBean<Void> result);

        ServiceListEntity getServiceDetail();
        boolean isViewAdded();
    }

    /**
     * Presenter side. Every long id is a server id of the item named by its parameter.
     */
    interface Presenter extends com.norrilor.ccb.base.Presenter {

        void setServiceId(long serviceId);

        void deleteComment(long commentId);

        /**
         * 关注其他用户
         * @param userId 其他用户id
         */
        void followMember(long userId);

        /**
         * 取消关注其他用户
         * @param userId 其他用户id
         */
        void cancelFollow(long userId);

        /**
         * 收藏文章
         * @param serviceId 悬赏服务id
         */
        void addFavorite(long serviceId);

        /**
         * 取消收藏文章
         * @param serviceId 悬赏服务id
         */
        void cancelFavorite(long serviceId);

        /**
         * 确认撤销服务
         * @param serviceId 悬赏id
         */
        void cancelHelpService(long serviceId);

        /**
         * 点赞
         * @param commentId 父评论的id
         */
        void addFabulous(long commentId);

        /**
         * 取消点赞
         * @param commentId 父评论的id
         */
        void cancelFabulous(long commentId);

        void addView(long serviceId);

        /**
         * 获取评论及其子评论
         * @param serviceId 悬赏服务的id
         * @param showSub 是否带子评论
         * @param subCount 每条评论带的子评论数
         * @param page 要加载的页
         * @param size 每页条数
         */
        void loadSubComments(long serviceId, boolean showSub, int subCount, long page, int size);

        /**
         * 刷新服务信息
         */
        void loadServiceInfo();

        /**
         * 提交回复或评论内容
         * @param serviceId 悬赏服务的id
         * @param content 内容
         * @param replyMemberId 回复子评论时被回复者的userId，否则为0
         * @param parentCommentId 是回复时对应父评论的id，为0则表示是直接对悬赏服务评论
         */
        void submitComment(long serviceId, String content, long replyMemberId, long parentCommentId);

        /**
         * The order is identified by a String here, unlike the long ids used elsewhere.
         */
        void payByBalance(String orderId);

        void loadSystemProduct();
        void addSysOrder(long serviceId, int flag, int amount);
        void share();
        /**
         * Three separate float scores for one service, all sent in a single call.
         */
        void submitScore(long serviceId, float helpScore, float processionScore, float pointScore);
    }
}
