/*
 * Fetches pages of advertisements of one type and passes them to the view. Each loadPage runs the
 * request on an io thread and handles the reply on the main thread. Replies go to showPage or
 * onError only while view.isActive() is true. attach must run after construction so the view holds
 * this presenter, and start loads page 1.
 */
package com.norrilor.ccb.ui.ad.library.picker;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.AdShowTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class AdPickerPresenter implements AdPickerContract.Presenter{
    private AdPickerContract.View view;
    /**
     * Collects the page subscriptions; each loadPage adds one.
     */
    private CompositeDisposable disposables;
    private AdvertisementService advertisementService;
    /**
     * Ad type id from AdPickerModule, sent with every request.
     */
    private int type;

    public AdPickerPresenter(AdPickerContract.View view, AdvertisementService advertisementService,int type) {
        this.view = view;
        this.type = type;
        this.advertisementService = advertisementService;
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        loadPage(1);
    }

    @Override
    public void loadPage(long page) {
        // Requests 25 items per page, together with the login token and the NOT_SHOW_AUDITED show
        // value; pages count from 1, as start shows.
        disposables.add(advertisementService.getByMemberId(ImHelper.getToken(), type, AdShowTypeEnum.NOT_SHOW_AUDITED.getValue(), page, 25)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<AdvertisementBean>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<AdvertisementBean>> pagerBaseBean) {
                        handleResult(pagerBaseBean);
                    }

                    public void handleResult(BaseBean<BasePagerBean<AdvertisementBean>> resp) {
                        // Replies that arrive after the fragment is detached are dropped, so no
                        // view method runs on a detached fragment.
                        if (view.isActive()) {
                            if (resp != null) {
                                // -200 is the service's success code
                                if (resp.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.showPage(resp.getData());
                                } else {
                                    // A non-success code becomes a CCBException carrying the
                                    // service's code and error text.
                                    view.onError(new ExceptionHandle.CCBException(resp.getCode(), resp.getError()));
                                }
                            } else {
                                // A null body is reported as CCB_UNKNOWN.
                                view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            // Loading is dismissed here and in onComplete because an Observable
                            // ends with exactly one of the two.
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

    /**
     * Called by PickerPresenter_MembersInjector right after the factory constructs this presenter,
     * linking the view to it.
     */
    void attach() {
        view.setPresenter(this);
    }
}
