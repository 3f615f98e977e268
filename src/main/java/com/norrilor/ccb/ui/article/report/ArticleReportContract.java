/*
 * Groups the two interfaces the report fragment and presenter implement, so each side depends only
 * on the other's interface.
 */
package com.norrilor.ccb.ui.article.report;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.ArticleStatisticsEntity;

public class ArticleReportContract {

    /**
     * The presenter calls setEntity before showStatistics. It checks isActive before it touches
     * the view after a load finishes.
     */
    interface ArticleReportView extends BaseView<ArticleReportPresenterContract> {

        void setEntity(ArticleListEntity entity);

        void showStatistics(ArticleStatisticsEntity statistics);

        boolean isActive();

        void showError();
    }

    /**
     * Declares nothing beyond Presenter; start comes from there.
     */
    interface ArticleReportPresenterContract extends Presenter {

    }


}
