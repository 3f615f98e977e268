/*
 * Pairs the view and presenter interfaces for the helps page. The view shows a paged project list
 * and join statistics and reports its page and last refresh time, while the presenter adds a
 * statistics load to the base start call.
 */
package com.norrilor.ccb.ui.commonweal.my.helps;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CharitableProjectListEntity;
import com.norrilor.ccb.data.bean.MyJoinStatisticsEntity;

public class MyHelpsContract {
    interface MyHelpsView extends BaseView<MyHelpsPresenterContract> {
        // 显示项目列表
        void showProjects(BasePagerBean<CharitableProjectListEntity> data);

        //显示统计数据
        void showStatistics(MyJoinStatisticsEntity data);

        // 当前Fragment是否已经被添加到Activity上
        boolean isFragmentAdded();

        // 获取当前页数
        long getCurrentPage();

        // 获取最后加载数据时间
        long getLastRefreshTime();
    }

    interface MyHelpsPresenterContract extends Presenter {
        // 加载统计数据
        void loadStatistics();
    }
}
