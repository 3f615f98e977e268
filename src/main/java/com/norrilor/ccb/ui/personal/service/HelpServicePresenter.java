/*
 * Presenter for the user's list of help services: it fetches pages and cancels entries through
 * HelpServiceService. Each request runs on the IO scheduler and delivers its result on the Android
 * main thread. Every subscription goes into one CompositeDisposable that the presenter owns. Each
 * callback first checks view.isActive(), so results that arrive while it is false are dropped. A
 * response succeeds only when its code equals CCBCode.CCB_SUCCESS; any other code is wrapped in a
 * CCBException and passed to view.onError. Member injection calls bindPresenter after
 * construction, which registers this presenter with the view.
 */
package com.norrilor.ccb.ui.personal.service;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.HelpServiceService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class HelpServicePresenter implements ServiceContract.ServicePresenterContract {
    /**
     * Collects the Disposable of every request started by loadServices and cancelService.
     */
    private CompositeDisposable disposables;

    private ServiceContract.ServiceViewContract view;
    private HelpServiceService service;

    public HelpServicePresenter(ServiceContract.ServiceViewContract view, HelpServiceService service) {
        this.view = view;
        this.service = service;
        this.disposables = new CompositeDisposable();

    }

    @Override
    public void start() {

    }

    @Override
    public void loadServices(int page, int pageSize) {
        // page and pageSize are passed to the server unchanged. ImHelper.getToken() is read when
        // this method runs, so each request carries whatever token is current at that moment.
        disposables.add(
                service.getMyList(ImHelper.getToken(), page, pageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ServiceListEntity>>>() {

                            @Override
                            protected void onStart() {
                                super.onStart();
                                // onStart runs on subscription, before any result arrives. The
                                // loading indicator shown here is hidden again in both
                                // handleServicesResponse and onError, so it is cleared on success,
                                // on a failing code and on a transport error.
                                if (view.isActive()) {
                                    view.showLoading();
                                }
                            }

                            private void handleServicesResponse(BaseBean<BasePagerBean<ServiceListEntity>> response) {
                                if (view.isActive()) {
                                    // Loading is dismissed before the code is inspected, so a
                                    // response with a failing code still hides the indicator.
                                    view.dismissLoading();
                                    int status = response.getCode();
                                    // -200 is the server's success code
                                    if (status == CCBCode.CCB_SUCCESS) {
                                        BasePagerBean<ServiceListEntity> serviceList = response.getData();
                                        view.showServices(serviceList);
                                    } else {
                                        // Wrapping the raw status lets the view handle server-side
                                        // failures and transport failures, which come from
                                        // ExceptionHandle.handleException, through the same
                                        // onError path.
                                        view.onError(new ExceptionHandle.CCBException(status));
                                    }
                                }
                            }


                            @Override
                            public void onNext(BaseBean<BasePagerBean<ServiceListEntity>> response) {
                                handleServicesResponse(response);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view.isActive()) {
                                    view.dismissLoading();
                                    // Network and parsing failures reach this callback rather than
                                    // onNext and are mapped to the view's exception type by
                                    // ExceptionHandle.handleException.
                                    view.onError(ExceptionHandle.handleException(e));
                                }
                            }

                            @Override
                            public void onComplete() {
                            }

                        }));
    }

    @Override
    public void cancelService(long helpId) {
        // Unlike loadServices, cancelling shows no loading indicator. On success the view is only
        // told through onCancelSuccess, and the list is not reloaded here.
        disposables.add(
                service.cancel(ImHelper.getToken(), helpId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                            // The Void payload means only the response code is examined.
                            private void handleCancelResponse(BaseBean<Void> response) {
                                if (view.isActive()) {
                                    int status = response.getCode();
                                    if (status == CCBCode.CCB_SUCCESS) {
                                        view.onCancelSuccess();
                                    } else {
                                        view.onError(new ExceptionHandle.CCBException(status));
                                    }
                                }
                            }


                            @Override
                            public void onNext(BaseBean<Void> response) {
                                handleCancelResponse(response);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view.isActive()) {
                                    view.onError(ExceptionHandle.handleException(e));
                                }
                            }

                            @Override
                            public void onComplete() {
                            }

                        }));
    }

    /**
     * Member injection calls this after the constructor returns, so the view receives a fully
     * built presenter whose fields are already set.
     */
    @Inject
    void bindPresenter() {
        view.setPresenter(this);
    }

    /**
     * Does nothing while the view is inactive.
     */
    public void clearServices() {
        if (view.isActive())
            view.clear();
    }
}
