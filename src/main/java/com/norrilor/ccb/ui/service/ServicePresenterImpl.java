/*
 * Loads pages of services for the fragment. Each loadServices call asks HelpServiceService.getList
 * for one 25-item page of the given type, using ImHelper's token, longitude and latitude. The
 * request runs on an IO thread and the result comes back on the main thread. Every callback is
 * ignored unless view.isActive() holds. Otherwise a successful body goes to showServiceList, and a
 * failed or empty response goes there as null so the view can close its paging. Subscriptions
 * collect in one CompositeDisposable.
 */
package com.norrilor.ccb.ui.service;

import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.enum_type.ServiceTypeEnum;
import com.norrilor.ccb.http.ccb.HelpServiceService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class ServicePresenterImpl implements ServiceContract.ServicePresenter {
    /**
     * Zero until the first load, then set once to that moment.
     */
    private long startTime;
    private ServiceContract.ServiceView view;
    private CompositeDisposable disposables;
    private HelpServiceService service;

    public ServicePresenterImpl(ServiceContract.ServiceView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        service = CCBApplication.getInstance().getAppComponent().helpService();
    }

    @Override
    public void start() {
        // Loads the supply tab, which the fragment selects by default.
        loadServices(ServiceTypeEnum.SUPPLY, 1);
    }

    @Override
    public void loadServices(final ServiceTypeEnum typeEnum, long page) {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }

        disposables.add(service.getList(ImHelper.getToken(), 0L, -1, typeEnum.getTypeId(),
                0, 0, false, ImHelper.getLongitude(),
                ImHelper.getLatitude(), 0, 0, 0, "",
                page, 25).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ServiceListEntity>>>() {

                    @Override
                    public void onNext(BaseBean<BasePagerBean<ServiceListEntity>> response) {
                        if (view.isActive() ) {
                            // The view treats null as an empty page.
                            if (response != null && response.isSuccess() && response.getData() != null) {
                                view.showServiceList(typeEnum, response.getData());
                            } else {
                                view.showServiceList(typeEnum, null);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view.isActive() ) {
                            view.showServiceList(typeEnum, null);
                            view.dismissLoading();
                        }
                    }
                }));
    }
}
