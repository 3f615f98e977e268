/*
 * Drives a set of ad pages, each view tied to one ad type. Each call finds the view for the given
 * type, runs a service request on the io scheduler and delivers the outcome back on the Android
 * main thread. Loading ads pushes a page of results or an error to that view. Generating an order
 * shows loading, then either the order confirmation or an order error. Every callback first checks
 * that the view is still active, so an inactive page gets no updates. The injector links each view
 * in the list back to this presenter after construction.
 */
package com.norrilor.ccb.ui.ad.library.display;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.AdShowTypeEnum;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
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

import java.util.List;

public class AdDeliveryPresenter implements AdDeliveryContract.Presenter{
    private List<AdDeliveryContract.View> views;
    private OrderService orderService;
    private AdvertisementService advertisementService;
    /**
     * Collects the subscription of every request made by loadAds and generateSysOrder, so all of
     * them sit in one container.
     */
    private CompositeDisposable disposables;

    public AdDeliveryPresenter(List<AdDeliveryContract.View> viewList,
                               OrderService orderService,
                               AdvertisementService advertisementService) {
        this.views =viewList;
        this.advertisementService=advertisementService;
        this.orderService=orderService;
        disposables=new CompositeDisposable();
    }

    @Override
    public void start() {

    }

    /**
     * Linear search that returns the first view whose getAdType is the same enum constant as
     * adType, so later views of the same type are never reached. When no view matches it throws
     * NullPointerException with the type's id, and a null adType with no match fails on getId
     * itself.
     */
    public AdDeliveryContract.View findView(AdTypeEnum adType) {
        for (AdDeliveryContract.View view : views) {
            if (view.getAdType()==adType) {
                return view;
            }
        }
        throw new NullPointerException("AdDeliveryContract.View not found by adType:"+adType.getId());
    }

    @Override
    public void loadAds(AdTypeEnum adTypeEnum, long pageNumber) {
        // The view is resolved before the request is built, so an unknown type throws here on the
        // caller's thread and no request is sent.
        final AdDeliveryContract.View view = findView(adTypeEnum);
        // Requests the given page with the token from ImHelper, the type's id and the NOT_SHOW
        // value; the fixed 25 after the page number is the same for every page.
        disposables.add(advertisementService.getByMemberId(ImHelper.getToken(), adTypeEnum.getId(),
                AdShowTypeEnum.NOT_SHOW.getValue(),pageNumber,25)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<AdvertisementBean>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<AdvertisementBean>> basePagerBeanBaseBean) {
                        // A success code passes the page bean's data to the view. Any other code
                        // becomes a CCBException that carries that code and the server's error
                        // text, and a null body becomes CCB_UNKNOWN.
                        if (view.isViewActive()) {
                            if (basePagerBeanBaseBean != null) {
                                if (basePagerBeanBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.showAdvertisements(basePagerBeanBaseBean.getData());
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(basePagerBeanBaseBean.getCode(), basePagerBeanBaseBean.getError()));
                                }
                            } else {
                                //数据为空
                                view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // ExceptionHandle.handleException maps transport or parse failures before
                        // they reach the view. Loading is dismissed here because onComplete does
                        // not follow an error.
                        if (view.isViewActive()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }
                    @Override
                    public void onComplete() {
                        // Runs only after a normal finish, so loading ends whether onNext showed
                        // data or an error.
                        if (view.isViewActive()) {
                            view.dismissLoading();
                        }
                    }
                }));
    }

    @Override
    public void generateSysOrder(AdTypeEnum adTypeEnum, long adId) {
        // Unlike loadAds, this shows loading before the request starts; the matching
        // dismissLoading comes in onError or onComplete.
        final AdDeliveryContract.View view = findView(adTypeEnum);
        view.showLoading();
        // Orders the ADVERTISEMENT_EXAMINE product for the given ad id, using the same token
        // source as loadAds.
        disposables.add(orderService.addSysOrder(ImHelper.getToken(), SysProductEnum.ADVERTISEMENT_EXAMINE.getId(),
                1,adId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ShoppingOrderEntity>>() {
                    @Override
                    public void onNext(BaseBean<ShoppingOrderEntity> shoppingOrderEntityBaseBean) {
                        if (view.isViewActive()) {
                            if (shoppingOrderEntityBaseBean != null) {
                                // A null body or any code other than -200 ends in showGenerateOrderError,
                                // and the code is not passed on.
                                if (shoppingOrderEntityBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.showOrderConfirm(shoppingOrderEntityBaseBean.getData());
                                } else {
                                    view.showGenerateOrderError();
                                }
                            } else {
                                //数据为空
                                view.showGenerateOrderError();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows only the generic order error; the exception
                        // itself is not passed to the view.
                        if (view.isViewActive()) {
                            view.dismissLoading();
                            view.showGenerateOrderError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view.isViewActive()) {
                            view.dismissLoading();
                        }
                    }
                }));
    }

    /**
     * 将此Presenter设置给每个View，由注入器在创建后调用
     */
    void setPresenterToViews() {
        // Every view in the list gets this same presenter, so all ad-type pages share one
        // presenter and its disposables.
        for (AdDeliveryContract.View view : views) {
            view.setPresenter(this);
        }
    }
}
