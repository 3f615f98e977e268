package com.norrilor.ccb.ui.ad.delivery.settings;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Saves the delivery location and range on the ad with mod, then places an
 * ADVERTISEMENT_EXHIBITION order for the number of showings.
 */
public class AdDeliverySettingsPresenterImpl implements AdDeliverySettingsContract.AdDeliverySettingsPresenter {

    private AdDeliverySettingsContract.AdDeliverySettingsView view;
    private AdvertisementService advertisementService;
    private OrderService orderService;
    private AdvertisementBean advertisement;
    private CompositeDisposable disposables;

    public AdDeliverySettingsPresenterImpl(AdDeliverySettingsContract.AdDeliverySettingsView view,
                                           AdvertisementService advertisementService,
                                           OrderService orderService,
                                           AdvertisementBean advertisement) {
        this.view = view;
        this.advertisementService = advertisementService;
        this.orderService = orderService;
        this.advertisement = advertisement;
        disposables = new CompositeDisposable();
    }

    void attachView() {
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.showAdvertisement(advertisement);
    }

    @Override
    public void submit(final int count, long distance, double longitude, double latitude, String area) {
        view.showLoading();
        disposables.add(advertisementService.mod(ImHelper.getToken(),
                advertisement.getId(),
                advertisement.getTitle(),
                advertisement.getTargetType(),
                advertisement.getTargetId(),
                advertisement.getTargetTitle(),
                advertisement.getUrl(),
                advertisement.getAdCategoryId(),
                advertisement.getImgUrl(),
                advertisement.getContent(),
                longitude,
                latitude,
                area,
                distance)
                .flatMap(new Function<BaseBean<Void>, Observable<BaseBean<ShoppingOrderEntity>>>() {
                    @Override
                    public Observable<BaseBean<ShoppingOrderEntity>> apply(BaseBean<Void> result) throws Exception {
                        if (result.getCode() != CCBCode.CCB_SUCCESS) {
                            return Observable.error(new ExceptionHandle.CCBException(result.getCode(), result.getError()));
                        }
                        return orderService.addSysOrder(ImHelper.getToken(),
                                SysProductEnum.ADVERTISEMENT_EXHIBITION.getId(), count, advertisement.getId());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ShoppingOrderEntity>>() {
                    @Override
                    public void onNext(BaseBean<ShoppingOrderEntity> result) {
                        if (view.isActive()) {
                            if (result.getCode() == CCBCode.CCB_SUCCESS && result.getData() != null) {
                                view.showOrder(result.getData());
                            } else {
                                view.onError(ExceptionHandle.handleException(result.getCode()));
                            }
                        }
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
                }));
    }
}
