package com.norrilor.ccb.ui.home.home_moments;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;

import java.util.List;

/**
 * Groups the view and presenter interfaces of the moments screen into one contract.
 */
public class HomeMomentsContract {

    /**
     * Besides the display methods, the view exposes its refresh, load-more, paging and empty
     * state, so the presenter can read it.
     */
    public interface HomeMomentsView extends BaseView<HomeMomentsPresenter> {

        /**
         * 展示版块
         * @param data
         */
        void showCategories(List<CategoryEntity> data);

        /**
         * 展示轮播图
         * @param data
         */
        void showAdvertisements(List<AdvertisementBean> data);

        /**
         * 展示动态
         * @param data
         */
        void showMoments(BasePagerBean<MultiItemEntity> data);

        /**
         * 是否只看关注的人
         * @return
         */
        boolean isFilterFollow();

        /**
         * 上下文
         * @return
         */
        Context getContext();

        /**
         * Fragment是否处于活跃状态
         * @return
         */
        boolean isActive();

        /**
         * 是否只看好友
         * @return
         */
        boolean isFilterFriends();

        /**
         * 评论成功
         */
        void onCommentSubmitted();

        /**
         * 是否只看推荐
         * @return
         */
        boolean isFilterRecommend();

        /**
         * 排序类型
         * @return
         */
        int getSortType();

        /**
         * 是否只看我的
         * @return
         */
        boolean isFilterMine();

        /**
         * 是否只看附近
         * @return
         */
        boolean isFilterNearby();

        /**
         * Shows a loading indicator.
         */
        void showLoading();

        /**
         * 取消点赞成功
         */
        void onFabulousCancelled();

        /**
         * 点赞成功
         */
        void onFabulousSuccess();
    }

    /**
     * loadPage takes a long page number.
     */
    public interface HomeMomentsPresenter extends Presenter {

        /**
         * 加载所有广场数据
         */
        void loadCategories();

        /**
         * 获取所有轮播
         */
        void loadAdvertisements();

        /**
         * 获取动态
         * @param pageSize
         */
        void refresh(int pageSize);

        /**
         * 获取下一页
         * @param page
         */
        void loadPage(long page);

        /**
         * 分享：记录一次已完成的分享
         * @param momentId
         */
        void reportShare(long momentId);

        /**
         * 取消点赞
         * @param momentId
         */
        void cancelFabulous(long momentId);

        /**
         * 点赞
         * @param momentId
         */
        void addFabulous(long momentId);

        /**
         * 发表评论
         * @param momentId
         * @param content
         * @param replyId
         * @param parentId
         */
        void submitComment(long momentId, String content, long replyId, long parentId);

    }
}
