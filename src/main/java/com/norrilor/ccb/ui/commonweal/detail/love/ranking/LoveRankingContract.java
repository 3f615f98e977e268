/*
 * Pairs the ranking view with its presenter: the presenter reads the page and the active state
 * from the view, and pushes the list and the user's own ranking back to it.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ranking;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ContributionRecordListEntity;
import com.norrilor.ccb.data.bean.RankingInfoBean;

/**
 * description:   大爱排名
 */

public class LoveRankingContract {
    interface View extends BaseView<Presenter> {

        void showRankingList(BasePagerBean<ContributionRecordListEntity> pagerBean);

        void showMyRanking(RankingInfoBean rankingInfoBean);

        boolean isActive();

        long getPage();
    }

    interface Presenter extends com.norrilor.ccb.base.Presenter{
        void loadMyRanking();
    }
}
