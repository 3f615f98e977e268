/*
 * Dagger module that holds the three values the detail screen is built from: the view, the service
 * entity passed in and the service id.
 */
package com.norrilor.ccb.ui.helpservice.details.service;

import com.norrilor.ccb.data.bean.ServiceListEntity;

import dagger.Module;
import dagger.Provides;

@Module
public class ServiceDetailModule {
    private ServiceDetailContract.ServiceDetailView view;
    /**
     * May be null. ServiceInfoFactory passes it on without a null check.
     */
    private ServiceListEntity serviceInfo;
    private long serviceId;

    public ServiceDetailModule(ServiceDetailContract.ServiceDetailView view, ServiceListEntity serviceInfo, long id) {
        this.view = view;
        this.serviceInfo = serviceInfo;
        serviceId = id;
    }

    @Provides
    public ServiceDetailContract.ServiceDetailView provideView() {
        return view;
    }

    @Provides
    public ServiceListEntity provideServiceInfo() {
        return serviceInfo;
    }

    @Provides
    public long provideServiceId() {
        return serviceId;
    }
}
