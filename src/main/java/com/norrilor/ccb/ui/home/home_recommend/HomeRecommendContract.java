package com.norrilor.ccb.ui.home.home_recommend;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页(推荐)模块contract
 */

public class HomeRecommendContract {

    /**
     * The presenter checks isActive before every view call. getCategoryId is read only on refresh,
     * so a new type takes effect at the next refresh.
     */
    public interface View extends BaseView<Presenter> {
        /**
         * 用于判断view是否已经添加
         *
         * @return
         */
        boolean isActive();

        /**
         * 获取上下文
         *
         * @return
         */
        Context getContext();

        /**
         * 显示推荐列表
         *
         * @param listBean 数据bean
         */
        void showRecommendList(BasePagerBean<? extends MultiItemEntity> listBean);

        /**
         * 显示轮播广告
         */
        void showBanners(List<AdvertisementBean> bannerList);

        /**
         * 显示分类列表
         *
         * @param categoryList 分类列表
         */
        void showCategories(List<CategoryEntity> categoryList);

        /**
         * 点赞成功
         */
        void onFabulousAdded();

        /**
         * 取消点赞成功
         */
        void onFabulousCancelled();

        /**
         * 获取分类ID
         *
         * @return int
         */
        int getCategoryId();

        /**
         * 评论成功
         */
        void onCommentSubmitted();
    }

    /**
     * refresh must run before loadPage, since it sets the timestamp and list type that later page
     * requests reuse. Each loaded page replaces the shown list instead of being appended, and the
     * view receives the same list object every time.
     */
    public interface Presenter extends com.norrilor.ccb.base.Presenter {

        /**
         * 刷新数据
         *
         * @param pageSize 分页大小
         */
        void refresh(int pageSize);

        /**
         * 加载更多
         *
         * @param page 页码
         */
        void loadPage(long page);

        /**
         * 添加分享信息
         */
        void addShare(long contentId, int contentType);

        /**
         * 提交评论
         */
        void submitComment(long contentId, int contentType, String content, long rootId, long toUserId);

        /**
         * 保存右侧菜单栏
         *
         * @param menuList 菜单列表
         */
        void saveCategoryMenu(List<CategoryEntity> menuList);

        /**
         * 加载banner
         */
        void loadBanners();

        /**
         * 取消点赞
         *
         * @param targetId 目标id
         * @param type     类型
         */
        void cancelFabulous(long targetId, int type);

        /**
         * 加载分类列表
         */
        void loadCategories();

        /**
         * 点赞
         *
         * @param targetId 目标id
         * @param type     类型
         */
        void addFabulous(long targetId, int type);

        /**
         * 获取菜单
         *
         * @return list
         */
        ArrayList<CategoryEntity> getCategoryMenu();
    }
}
