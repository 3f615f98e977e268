package com.norrilor.ccb.ui.commonweal.detail.project.news;

import com.norrilor.ccb.base.BaseView;

public class ProjectNewsContract {
    interface View extends BaseView<ProjectNewsContract.Presenter> {

    }

    /**
     * start is declared on the base Presenter, as the override in ProjectNewsPresenter shows.
     */
    interface Presenter extends com.norrilor.ccb.base.Presenter {

    }
}
