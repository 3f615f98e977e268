/*
 * Pairs the service-list view with its presenter: the presenter loads one page of supply or demand
 * services and hands it back through showServiceList once isActive says the view can take it.
 */
package com.norrilor.ccb.ui.service;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.enum_type.ServiceTypeEnum;

public class ServiceContract {

    interface ServiceView extends BaseView<ServicePresenter> {

        boolean isActive();

        void showServiceList(ServiceTypeEnum typeEnum, BasePagerBean<ServiceListEntity> pages);
    }

    interface ServicePresenter extends Presenter {

        void loadServices(ServiceTypeEnum typeEnum, long page);
    }
}
