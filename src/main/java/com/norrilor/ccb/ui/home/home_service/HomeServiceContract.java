/*
 * Defines the view/presenter pair for the help-service part of the home page. The view supplies
 * the request parameters and receives lists, menus, banners and the results of share, comment and
 * like actions. The presenter starts those loads and actions and reports back through the view
 * callbacks. Before delivering any asynchronous result, the presenter checks isAttached.
 */
package com.norrilor.ccb.ui.home.home_service;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;

import java.util.List;

/**
 * Description：帮到你首页中间部分契约类
 */

public class HomeServiceContract {
    public interface HomeServiceView extends BaseView<HomeServicePresenter>{
        /**
         * Receives the same pager object on every load; its data list mixes service items with an
         * optional inserted advertisement.
         */
        void showList(BasePagerBean<MultiItemEntity> basePagerBean);

        void showMenu(List<CategoryEntity> categoryEntities);

        void showBanners(List<AdvertisementBean> bannerAds);//展示广告列表

        Context getContext();//上下文环境

        /**
         * When true, the presenter loads the user's favourited help services instead of the
         * general list.
         */
        boolean isFavoritesMode();

        int getServiceType();//获取服务类型

        int getTargetMemberId();//获取目标用户id

        void onShareResult(boolean success);//分享结果

        void onCommentSuccess();

        void onCancelLikeSuccess();//取消点赞成功

        void onLikeSuccess();//点赞成功

        /**
         * Checked by the presenter before every callback, so a detached view gets no results.
         */
        boolean isAttached();
    }

    public interface HomeServicePresenter extends Presenter {
        /**
         * Resets to page 1 and re-reads favorites mode, service type and target member from the
         * view.
         */
        void refresh(int pageSize);//刷新

        void loadPage( long currentPage);//加载第几页

        void share(long targetId);//分享目标ID

        void submitComment(long targetId,String content,long replyMsgId,long replyUserId);//提交评论

        void loadMenu();//加载菜单

        void loadBanners();//加载banner广告

        void like(long targetId);//点赞

        void cancelLike(long targetId);//取消点赞
    }
}
