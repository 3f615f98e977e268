/*
 * Serves several ad-type views from one presenter. Each request finds the view whose getAdType
 * matches, runs a service call on the io scheduler and delivers the reply on the main thread.
 * Loading fetches 25 showing ads per page and passes the result to showAdvertisements or onError.
 * Cancelling shows the spinner, calls the cancel endpoint and removes the ad on success. Every
 * callback first checks isActive, and attachViews runs right after construction to give each view
 * this presenter.
 */
package com.norrilor.ccb.ui.ad.delivery.display;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.AdShowTypeEnum;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class AdDeliveryPresenter implements AdDeliveryContract.Presenter {

    /**
     * The module's view list. findView returns the first match, so a second view with the same
     * type is never reached.
     */
    private List<AdDeliveryContract.View> views;
    private AdvertisementService service;
    /**
     * Collects every request's subscription so they can be disposed together.
     */
    private CompositeDisposable disposables;


    public AdDeliveryPresenter(List<AdDeliveryContract.View> views, AdvertisementService service) {
        this.views = views;
        this.service = service;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Scans the views in order and throws a NullPointerException naming the type id when none
     * match, so callers never get null.
     */
    public AdDeliveryContract.View findView(AdTypeEnum adType){
        for(AdDeliveryContract.View view : views){
            if(view.getAdType() == adType){
                return view;
            }
        }
        throw new NullPointerException("AdDeliveryContract.View not found by adType:" + adType.getId());
    }

    @Override
    public void start() {

    }

    @Override
    public void cancelAdvertisement(final AdvertisementBean advertisement, final AdTypeEnum adType) {
        final AdDeliveryContract.View view = findView(adType);
        // The spinner is stopped in onComplete or onError, not in handleResult.
        view.showLoading();
        disposables.add(service.cancelLaunch(ImHelper.getToken(), advertisement.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> result) {
                        handleResult(result);
                    }

                    void handleResult(BaseBean<Void> result) {
                        // Skips all updates to a fragment that was detached while the request ran.
                        if (view.isActive()) {
                            if (result != null) {
                                // Only CCB_SUCCESS removes the row; any other code is wrapped in a
                                // CCBException and its message is shown.
                                if (result.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.removeAdvertisement(advertisement);
                                } else {
                                    ExceptionHandle.CCBException apiException = new ExceptionHandle.CCBException(result.getCode(), result.getError());
                                    view.showError(apiException.getMessage());
                                }
                            } else {
                                // A null body makes the view show its unknown-error text.
                                view.showError(null);
                            }
                        }
                    }

                    @Override
                    public void onError(final Throwable error) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            // handleException turns the throwable into a CCBException, and its
                            // message is shown to the user.
                            view.showError(ExceptionHandle.handleException(error).getMessage());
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

    @Override
    public void loadAdvertisements(AdTypeEnum adType, long currentPage) {
        final AdDeliveryContract.View view = findView(adType);
        // Asks for page currentPage of this type's ads in the showing state, 25 rows per page. The
        // page number is passed through unchanged, so the view decides which page it wants.
        disposables.add(service.getByMemberId(ImHelper.getToken(), adType.getId(), AdShowTypeEnum.SHOWING.getValue(), currentPage, 25)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<AdvertisementBean>>>() {

                    @Override
                    public void onNext(BaseBean<BasePagerBean<AdvertisementBean>> result) {
                        handleResult(result);
                    }

                    void handleResult(BaseBean<BasePagerBean<AdvertisementBean>> result){
                        if (view.isActive()){
                            if (result != null){
                                if (result.getCode() == CCBCode.CCB_SUCCESS){
                                    // getData may be null; showAdvertisements accepts that and
                                    // only updates the footer.
                                    view.showAdvertisements(result.getData());
                                } else {
                                    // Unlike cancel, load failures go to onError, so the view can
                                    // roll back a failed load-more page.
                                    view.onError(new ExceptionHandle.CCBException(result.getCode(),result.getError()));
                                }
                            } else {
                                // A null body becomes a CCB_UNKNOWN exception.
                                view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onError(final Throwable error) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(error));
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
     * Injection calls this method after construction, and it sets every view's presenter to this
     * one; without it the views keep no presenter.
     */
    @Inject
    void attachViews() {
        for(AdDeliveryContract.View view : views){
            view.setPresenter(this);
        }
    }
}
