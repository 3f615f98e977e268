package com.norrilor.ccb.ui.home_detail.service_detail.detail;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the View2 passed in here to the graph that builds ServiceDetailPresenter.
 */
@Module
public class ServiceDetailModule {
    private ServiceDetailContract.View2 view;

    public ServiceDetailModule(ServiceDetailContract.View2 view) {
        this.view = view;
    }

    @Provides
    public ServiceDetailContract.View2 provideView() {
        return view;
    }

}
