/*
 * Defines the splash view contract: the view reports whether it is active, stores the guide image
 * entity and learns when advertisements finish loading.
 */
package com.norrilor.ccb.ui.splash;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.AppGuideImageEntity;

public interface SplashContract {

    interface SplashView extends BaseView<SplashContract.SplashPresenter> {
        boolean isActive();

        void setGuideImageEntity(AppGuideImageEntity guideImageEntity);

        void showLoadAdvertisementComplete();
    }

    interface SplashPresenter extends Presenter {

    }
}
