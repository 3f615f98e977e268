package com.norrilor.ccb.ui.personal.service;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ServiceListEntity;

/**
 * The member's own help services: the list screen and its presenter.
 */
public class ServiceContract {

    interface ServiceViewContract extends BaseView<ServicePresenterContract> {

        boolean isActive();

        void showServices(BasePagerBean<ServiceListEntity> services);

        void onCancelSuccess();

        void clear();
    }

    interface ServicePresenterContract extends Presenter {

        void loadServices(int page, int pageSize);

        void cancelService(long helpId);
    }
}
