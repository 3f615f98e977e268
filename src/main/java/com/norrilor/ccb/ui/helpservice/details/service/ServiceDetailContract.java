/*
 * Defines the two interfaces through which the service detail screen and its presenter talk. The
 * presenter side takes user actions such as ordering, paying, commenting, liking, following,
 * favoriting, scoring and cancelling, and also the data loads. The view side receives each outcome
 * as a success or failure callback. It also answers isViewActive, which the presenter checks
 * before most of its UI callbacks.
 */
package com.norrilor.ccb.ui.helpservice.details.service;

import android.content.Intent;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.SysProductEntity;

/**
 * Only holds the two nested interfaces. They have no access modifier, so only classes in this
 * package can implement or refer to them.
 */
public class ServiceDetailContract {
    /**
     * Implemented by the screen. The success callbacks, such as setCommentFabulous, setFollow and
     * setFavorite, carry the new state to show.
     */
    interface ServiceDetailView extends BaseView<ServiceDetailPresenter> {
        void payOrder(ShoppingOrderEntity orderEntity);
        void showComments(BasePagerBean<CommentListEntity> info);
        /**
         * The presenter checks this before most callbacks that reach the screen, so it must turn
         * false once the screen can no longer be updated.
         */
        boolean isViewActive();
        void addComment(CommentListEntity info);
        void resetCommentInput();
        void removeComment(CommentListEntity info);
        void setCommentFabulous(long id, boolean fabulous);
        void setServiceFabulous(boolean fabulous);
        /**
         * The failure methods receive the state that was requested. The change is applied only on
         * success, so there is nothing to undo.
         */
        void onServiceFabulousFailed(boolean fabulous);
        void onCommentFabulousFailed(long id, boolean fabulous);
        /**
         * Can receive null when the server copy cannot be loaded. It is also called first with the
         * entity passed in, before the server copy arrives.
         */
        void showServiceInfo(ServiceListEntity entity);
        /**
         * Receives null on any lookup failure, so implementations must cope with a missing
         * product.
         */
        void showSysProduct(SysProductEntity data);
        void onPaySuccess();
        void onCancelSuccess();
        /**
         * Used for both order creation and balance payment failures, so it does not say which step
         * failed.
         */
        void onRequestFailed();
        void onCancelFailed();
        void setFollow(boolean isFollow);
        void onFollowFailed(boolean isFollow);
        void setFavorite(boolean isFavorite);
        void onFavoriteFailed(boolean isFavorite);
        void onDeleteCommentFailed();
        /**
         * Reached through the presenter's onActivityResult, and only while the view is active.
         */
        void handleActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Each call sends one request, and its result comes back through ServiceDetailView. start is
     * inherited from Presenter.
     */
    interface ServiceDetailPresenter extends Presenter {
        /** 创建订单 */
        void createOrder(int num);

        /** 获取评论列表 */
        void loadComments(long page);

        /** 给评论点赞 */
        void toggleCommentFabulous(long id, boolean toggle);

        /** 删除评论 */
        void deleteComment(CommentListEntity info);

        /** 余额支付 */
        void payByBalance(String orderId);

        /** 给服务信息点赞 */
        void toggleServiceFabulous(boolean toggle);

        /** 提交评论 */
        void submitComment(String content, long parentId, CommentListEntity info);

        /** 记录分享 */
        void recordShare(long id);

        /** 关注 */
        void toggleFollow(long followedId, boolean toggle);

        /** 收藏 */
        void toggleFavorite(boolean toggle);

        /** 查看 */
        void recordView();

        /** 撤销服务 */
        void cancelService();

        /** 加载服务信息 */
        void loadServiceInfo();

        /** 加载平台服务信息，获取 “服务展示” 的相关数据 */
        void loadSysProduct();

        /** 对服务打分 */
        void submitScore(float sincere, float responsibility, float attitude);
    }
}
