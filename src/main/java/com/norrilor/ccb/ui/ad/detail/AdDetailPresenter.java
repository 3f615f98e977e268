/*
 * Drives the ad detail screen: it loads one ad by id, submits an order for it, deletes it or
 * cancels its launch, each as a network call subscribed on an io thread and observed on the
 * Android main thread. Every subscription goes into one CompositeDisposable, and every callback
 * first checks view.isActive, so results arriving after the screen is gone are dropped. The member
 * injector calls attachView right after construction, and start triggers the first load. The
 * remaining public methods only forward user intents back to the view.
 */
package com.norrilor.ccb.ui.ad.detail;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class AdDetailPresenter implements AdDetailContract.Presenter {

    private AdDetailContract.View view;

    private AdvertisementService advertisementService;
    private OrderService orderService;

    /**
     * Id of the single ad every request targets; it does not change for the presenter's lifetime.
     */
    private long adId;

    /**
     * Holds each request's observer so all in-flight calls can be disposed together.
     */
    private CompositeDisposable disposables;

    public AdDetailPresenter(AdDetailContract.View view, AdvertisementService advertisementService, OrderService orderService, long adId) {
        this.view = view;
        this.advertisementService = advertisementService;
        this.orderService = orderService;
        this.adId = adId;

        disposables = new CompositeDisposable();
    }

    /**
     * Loading starts here rather than in the constructor, which runs before attachView has given
     * the view its presenter.
     */
    @Override
    public void start() {
        loadAd();
    }

    /**
     * Submits an order for the ADVERTISEMENT_EXAMINE product with this ad's id and the current IM
     * token; a success code shows the returned order, and any other code or a null body shows the
     * order error.
     */
    @Override
    public void placeOrder() {
        view.showLoading();

        disposables.add(
                orderService.addSysOrder(ImHelper.getToken(), SysProductEnum.ADVERTISEMENT_EXAMINE.getId(), 1, adId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<BaseBean<ShoppingOrderEntity>>() {
                            @Override
                            public void onNext(BaseBean<ShoppingOrderEntity> bean) {
                                // A result for a screen that is no longer active is ignored, so no
                                // view method runs on a detached UI.
                                if(!view.isActive())
                                    return;

                                // onNext does not hide the loading indicator; onComplete or
                                // onError does that when the stream ends.
                                if(bean != null){
                                    if(bean.getCode() == CCBCode.CCB_SUCCESS)
                                        view.showOrder(bean.getData());
                                    else view.showOrderError();
                                }else{
                                    view.showOrderError();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if(!view.isActive())
                                    return;

                                // An error ends the stream without onComplete, so loading has to
                                // be dismissed here as well.
                                view.dismissLoading();
                                view.showOrderError();
                            }

                            @Override
                            public void onComplete() {
                                if(!view.isActive())
                                    return;

                                view.dismissLoading();
                            }
                        })
        );
    }

    /**
     * Asks the server to mark this ad deleted. A non-success code is wrapped with its error text
     * in a CCBException, and that exception's message is shown.
     */
    @Override
    public void deleteAd() {
        disposables.add(
                advertisementService.markDelete(ImHelper.getToken(), adId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                            @Override
                            public void onNext(BaseBean<Void> bean) {
                                if(!view.isActive())
                                    return;

                                // A null bean reports an error with a null message.
                                if(bean != null){
                                    if(bean.getCode() == CCBCode.CCB_SUCCESS){
                                        view.showDeleteSuccess();
                                    }else{
                                        view.showError(new ExceptionHandle.CCBException(bean.getCode(), bean.getError()).getMessage());
                                    }
                                }else view.showError(null);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if(!view.isActive())
                                    return;

                                view.dismissLoading();
                                // handleException turns the raw throwable into an exception whose
                                // message is shown to the user.
                                view.showError(ExceptionHandle.handleException(e).getMessage());
                            }

                            @Override
                            public void onComplete() {
                                if(!view.isActive())
                                    return;

                                view.dismissLoading();
                            }
                        })
        );
    }

    /**
     * Cancels this ad's launch; shows loading first, then follows the same success and error paths
     * as deleteAd, reported through the cancel callbacks.
     */
    @Override
    public void cancelAd() {
        view.showLoading();

        disposables.add(
                advertisementService.cancelLaunch(ImHelper.getToken(), adId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                            @Override
                            public void onNext(BaseBean<Void> bean) {
                                if(!view.isActive())
                                    return;

                                if(bean != null){
                                    if(bean.getCode() == CCBCode.CCB_SUCCESS)
                                        view.showCancelSuccess();
                                    else
                                        view.showCancelError(new ExceptionHandle.CCBException(bean.getCode(), bean.getError()).getMessage());
                                }else view.showCancelError(null);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if(!view.isActive())
                                    return;

                                view.dismissLoading();
                                view.showCancelError(ExceptionHandle.handleException(e).getMessage());
                            }

                            @Override
                            public void onComplete() {
                                if(!view.isActive())
                                    return;

                                view.dismissLoading();
                            }
                        })
        );
    }

    /**
     * Package-private hook the member injector calls right after construction, so the view
     * receives the presenter only once it is fully built.
     */
    void attachView(){
        view.setPresenter(this);
    }

    /**
     * Fetches the ad by id without a token; a success code passes the ad to showAd, while any
     * other code, a null body or a failure shows the load error. Each call starts a new request
     * held in disposables.
     */
    public void loadAd(){
        view.showLoading();

        disposables.add(
                advertisementService.getById(adId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<BaseBean<AdvertisementBean>>() {
                            @Override
                            public void onNext(BaseBean<AdvertisementBean> bean) {
                                if(!view.isActive())
                                    return;

                                if(bean != null){
                                    if(bean.getCode() == CCBCode.CCB_SUCCESS)
                                        view.showAd(bean.getData());
                                    else view.showLoadError();
                                }else{
                                    view.showLoadError();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if(!view.isActive())
                                    return;

                                view.dismissLoading();
                                view.showLoadError();
                            }

                            @Override
                            public void onComplete() {
                                if(!view.isActive())
                                    return;

                                view.dismissLoading();
                            }
                        })
        );
    }

    /**
     * Takes the status from the view; the presenter keeps no copy of the loaded ad.
     */
    public int getAdStatus(){
        return view.getAdStatus();
    }

    /**
     * These three only forward to the view and start no request.
     */
    public void edit(){
        view.navigateToEdit();
    }

    public void confirmDelete(){
        view.confirmDelete();
    }

    public void confirmCancel(){
        view.confirmCancel();
    }

}
