/*
 * Submits the advertiser's details through CharitableProjectService off the main thread and
 * reports the result to the view on the main thread. The loading indicator is shown before the
 * request and dismissed on completion or on error. Every callback first checks isActive, so a
 * screen that is closing or closed is never touched. Subscriptions are collected in disposables.
 */
package com.norrilor.ccb.ui.commonweal.ad.info;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CharitableProjectService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the advertiser's contact with applyInvestment.
 */
public class AdInfoPresenter implements AdInfoContract.Presenter {

    private AdInfoContract.View view;
    private CharitableProjectService projectService;
    private CompositeDisposable disposables;

    public AdInfoPresenter(AdInfoContract.View view, CharitableProjectService projectService) {
        this.view = view;
        this.projectService = projectService;
        disposables = new CompositeDisposable();
    }

    /**
     * Hands this presenter to the view through its setPresenter method.
     */
    void attachView() {
        view.setPresenter(this);
    }

    /**
     * Nothing needs to be loaded when the form opens.
     */
    @Override
    public void start() {

    }

    @Override
    public void applyInvestment(String contact, String contactPhone, int industryCategory, String address) {
        view.showLoading();
        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // view methods may touch widgets.
        disposables.add(projectService.applyInvestment(contact, contactPhone, industryCategory, address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean result) {
                        if (view.isActive()) {
                            // A reply that arrives but carries a non-success code becomes a
                            // CCBException with the server's code and message; loading is then
                            // dismissed later, in onComplete.
                            if (result.getCode() == CCBCode.CCB_SUCCESS) {
                                view.showApplySuccess();
                            } else {
                                view.onError(new ExceptionHandle.CCBException(result.getCode(), result.getError()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parsing failure ends the stream here, and onComplete does
                        // not run after an error, so loading must be dismissed in this branch.
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }
                }));
    }
}
