package com.norrilor.ccb.ui.home_detail.service_detail.detail;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the View passed in here to the graph that builds ServiceDetailPresenter.
 */
@Module
public class ServiceDetailModule {
    private ServiceDetailContract.View view;

    public ServiceDetailModule(ServiceDetailContract.View view) {
        this.view = view;
    }

    @Provides
    public ServiceDetailContract.View provideView() {
        return view;
    }

}
