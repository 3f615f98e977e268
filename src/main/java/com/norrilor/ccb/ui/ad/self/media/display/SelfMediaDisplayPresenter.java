/*
 * Drives the self-media display screen: it fetches the nearby list and the user's own posts from
 * WeMediaService, creates renewal orders through OrderService, and pushes each outcome to the
 * view. Every request runs on the io scheduler, is observed on the Android main thread, and is
 * added to one CompositeDisposable. Each callback first checks view.isActive(), so replies that
 * arrive after the view is gone are dropped. SelfMediaDisplayPresenterFactory builds the presenter
 * and then attachView hands it to the view, so the view only ever sees a fully constructed
 * presenter.
 */
package com.norrilor.ccb.ui.ad.self.media.display;

import android.text.TextUtils;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.SelfMediaEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.enum_type.ServerTypeEnum;
import com.norrilor.ccb.data.enum_type.SexEnum;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.WeMediaService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.location.PoiInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class SelfMediaDisplayPresenter implements SelfMediaContract.Presenter {

    private SelfMediaContract.View view;
    private WeMediaService weMediaService;
    private OrderService orderService;
    /**
     * Collects the subscription of every request started here, one entry per call to the load and
     * pay methods.
     */
    private CompositeDisposable disposables;

    public SelfMediaDisplayPresenter(SelfMediaContract.View view, WeMediaService weMediaService, OrderService orderService) {
        this.view = view;
        this.weMediaService = weMediaService;
        this.orderService = orderService;
        disposables = new CompositeDisposable();
    }


    @Override
    public void start() {
        // Loading is shown here and dismissed by the list request's onComplete or onError; the
        // first page requested is page 1.
        view.showLoading();
        loadShelfMedia(1L);
    }

    @Override
    public void loadShelfMedia(long pageNo) {
        PoiInfo poiInfo = ImHelper.getLocation();
        // Each id is parsed from a location text field. For example, a snippet of "1024" yields
        // communityId 1024, while an empty or non-numeric text such as "Downtown" yields 0; city
        // and district follow the same rule.
        int communityId;
        int cityId;
        int districtId;
        // Location fields are only used as ids when they hold digits
        if (!TextUtils.isEmpty(poiInfo.getSnippet()) && TextUtils.isDigitsOnly(poiInfo.getSnippet())) {
            communityId = Integer.valueOf(poiInfo.getSnippet());
        } else {
            communityId = 0;
        }
        if (!TextUtils.isEmpty(poiInfo.getCityName()) && TextUtils.isDigitsOnly(poiInfo.getCityName())) {
            cityId = Integer.valueOf(poiInfo.getCityName());
        } else {
            cityId = 0;
        }
        if (!TextUtils.isEmpty(poiInfo.getDistrictName()) && TextUtils.isDigitsOnly(poiInfo.getDistrictName())) {
            districtId = Integer.valueOf(poiInfo.getDistrictName());
        } else {
            districtId = 0;
        }
        // Page size is fixed at 25 here and in loadMyPublish, and pageNo is passed through
        // unchanged, so callers choose which page comes next.
        disposables.add(weMediaService.getList(ImHelper.getToken(),
                System.currentTimeMillis(),
                SexEnum.UNKNOWN.getValue(),
                ServerTypeEnum.NONE.getType(),
                ImHelper.getLocation().getLongitude(),
                ImHelper.getLocation().getLatitude(),
                communityId,
                cityId,
                districtId,
                pageNo,
                25
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<SelfMediaEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<SelfMediaEntity>> value) {
                        handleResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures are converted by ExceptionHandle before
                        // they reach the view; nothing is shown if the view is no longer active.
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

                    // There are three outcomes: a CCB_SUCCESS code shows the pager data, any other
                    // code becomes a CCBException carrying the server's code and error text, and a
                    // null response becomes a CCBException with CCB_UNKNOWN.
                    public void handleResult(BaseBean<BasePagerBean<SelfMediaEntity>> result) {
                        if (view.isActive()) {
                            if (result != null) {
                                if (result.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.showShelfMedia(result.getData());
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(result.getCode(), result.getError()));
                                }
                            } else {
                                view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));

                            }
                        }
                    }
                }));
    }

    /**
     * Called by SelfMediaDisplayMembersInjector right after construction; it registers this
     * presenter with the view so the view can call back into it.
     */
    void attachView() {
        view.setPresenter(this);
    }


    @Override
    public void loadMyPublish(long pageNo) {
        // Fetches the signed-in user's own posts by token and page, with no location values.
        // Results go to showMyPublish, and errors take the same path as the nearby list.
        disposables.add(weMediaService.getMyList(ImHelper.getToken(),
                pageNo,
                25)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<SelfMediaEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<SelfMediaEntity>> value) {
                        handleResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {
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

                    public void handleResult(BaseBean<BasePagerBean<SelfMediaEntity>> result) {
                        if (view.isActive()) {
                            if (result != null) {
                                if (result.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.showMyPublish(result.getData());
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(result.getCode(), result.getError()));
                                }
                            } else {
                                view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));

                            }
                        }
                    }
                }));
    }

    /**
     * Only switches the tab.
     */
    public void toggleTab(boolean myPublish) {
        view.toggleTab(myPublish);
    }

    @Override
    public void payForRenewal(long weMediaId) {
        // Loading is shown before the order request and dismissed by onComplete or onError.
        view.showLoading();
        // Creates a system order for the PUBLISH_WE_MEDIA product tied to the given self-media id;
        // a successful order is handed to showConfirmOrder.
        disposables.add(orderService.addSysOrder(ImHelper.getToken(),
                SysProductEnum.PUBLISH_WE_MEDIA.getId(),
                1, weMediaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ShoppingOrderEntity>>() {
                    @Override
                    public void onNext(BaseBean<ShoppingOrderEntity> value) {
                        handleResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the list loads, failures here show only a generic payment-failed
                        // state; neither the exception nor any server error code reaches the view.
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.showPaymentFailed();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }

                    public void handleResult(BaseBean<ShoppingOrderEntity> result) {
                        if (view.isActive()) {
                            if (result != null) {
                                if (result.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.showConfirmOrder(result.getData());
                                } else {
                                    view.showPaymentFailed();
                                }
                            } else {
                                view.showPaymentFailed();
                            }
                        }
                    }
                }));
    }

    /**
     * Forwards only while the view is active, as the network callbacks do.
     */
    public void openPublish() {
        if (view.isActive()) {
            view.openPublish();
        }
    }
}
