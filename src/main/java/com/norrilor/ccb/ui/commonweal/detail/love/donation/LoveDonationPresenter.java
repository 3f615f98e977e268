/*
 * Loads one page of contribution records for the view's project whenever start() is called and
 * pushes the outcome back to the view. The request runs on the IO scheduler, and its result is
 * handled on the Android main thread. A successful answer goes to showContributionRecords, while a
 * non-success code and any thrown error both reach onError as a CCBException. Nothing reaches the
 * view once isViewAttached() returns false.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.donation;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ContributionRecordListEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.ContributionRecordService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述：爱心捐赠
 */
public class LoveDonationPresenter implements LoveDonationContract.Presenter{

    private LoveDonationContract.View view;
    private CompositeDisposable disposables;

    private ContributionRecordService service;

    public LoveDonationPresenter(LoveDonationContract.View view, ContributionRecordService service) {
        this.view = view;
        disposables = new CompositeDisposable();
        this.service = service;
    }

    /**
     * Project id and page are read from the view at call time, so callers set the page before
     * calling; each subscription is added to disposables.
     */
    @Override
    public void start() {
        disposables.add(service.getContributionMemberList(view.getProjectId(), view.getCurrentPage(),25).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ContributionRecordListEntity>>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<BasePagerBean<ContributionRecordListEntity>> t) {

                        if (view.isViewAttached()) {
                            if (t.isSuccess()) {
                                view.showContributionRecords(t.getData());
                            } else {
                                view.onError(new ExceptionHandle.CCBException(t.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isViewAttached()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Registers this presenter with its view; this runs during injection, right after
     * construction.
     */
    void attachView(){
        view.setPresenter(this);
    }
}
