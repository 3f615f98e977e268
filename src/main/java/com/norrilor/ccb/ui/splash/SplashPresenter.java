/*
 * Refreshes the stored advertisements and fetches the guide image for the splash screen, and
 * reports back to the view only while it is active. loadAdvertisements first requests the category
 * list, then sends one advertisement request per category, wipes the stored advertisements and
 * inserts each successful batch as it arrives. A loading flag in AdvertisementDao stays true from
 * the start of that chain until it completes or fails. loadGuideImage is a single request whose
 * successful, non-null payload goes to the view. Both subscriptions are collected in one
 * CompositeDisposable, and their observer callbacks run on the main thread.
 */
package com.norrilor.ccb.ui.splash;

import com.norrilor.ccb.data.bean.AdvertisementCategoryEntity;
import com.norrilor.ccb.data.bean.AppGuideImageEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.db.AdvertisementDao;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.VersionService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>splash view presenter
 */

public class SplashPresenter implements SplashContract.SplashPresenter {

    private SplashContract.SplashView view;

    /**
     * Collects the subscription of each load call; disposing or clearing it cancels whatever is
     * still pending.
     */
    private CompositeDisposable disposables;

    private AdvertisementService advertisementService;

    private VersionService versionService;

    public SplashPresenter(SplashContract.SplashView view
            , AdvertisementService advertisementService
            , VersionService versionService) {

        this.view = view;
        this.advertisementService = advertisementService;
        this.versionService = versionService;

        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {

    }

    /**
     * Ends with one showLoadAdvertisementComplete call on the active view whether the chain
     * succeeds or fails, because both terminal callbacks do the same thing.
     */
    public void loadAdvertisements() {

        /*
         * 初始化广告图片播放顺序，保证在开始显示时，从第一张图片开始
         * */
        AdvertisementDao.initAllShowIndex();

        // Set before subscribing and reset in both onComplete and onError, so it is true only
        // while this chain runs.
        AdvertisementDao.setIsLoadingData(true);

        // The argument 1 is passed to getCategoryList as it stands; subscribeOn moves the
        // subscription to the io scheduler, and observeOn delivers the callbacks on the main
        // thread, so the DAO insert in onNext runs there.
        disposables.add(advertisementService.getCategoryList(1)
                .flatMap(new Function<BaseBean<List<AdvertisementCategoryEntity>>, Observable<BaseBean<List<AdvertisementBean>>>>() {
                    @Override
                    public Observable<BaseBean<List<AdvertisementBean>>> apply(@NonNull BaseBean<List<AdvertisementCategoryEntity>>
                                                                                          advertisementCategoryEntity) throws Exception {

                        Observable<BaseBean<List<AdvertisementBean>>> resultOb;

                        if (advertisementCategoryEntity != null) {

                            // A response with a non-success code becomes an error carrying that
                            // code and its message, so the chain ends in onError.
                            if (advertisementCategoryEntity.getCode() == CCBCode.CCB_SUCCESS) {

                                List<AdvertisementCategoryEntity> categoryEntityList = advertisementCategoryEntity.getData();

                                List<ObservableSource<BaseBean<List<AdvertisementBean>>>> observableList = new ArrayList<>();

                                for (AdvertisementCategoryEntity category : categoryEntityList) {

                                    // Each category request carries the current longitude and
                                    // latitude from ImHelper.
                                    observableList.add(advertisementService.getListByCategoryId(category.getId(), ImHelper.getLongitude(), ImHelper.getLatitude()));
                                }

                                /*
                                 * 请求到广告图片时，清空数据库中原有的图片数据
                                 * */
                                AdvertisementDao.deleteAll();

                                // Stored advertisements are deleted just above, before any batch
                                // arrives, so the table holds only this run's results. merge
                                // subscribes to all requests together; if one fails, the merged
                                // stream errors and the others are dropped. With zero categories
                                // the list is empty, merge completes at once, and the table stays
                                // empty.
                                resultOb = Observable.merge(observableList);
                            } else {

                                resultOb = Observable.error(new ExceptionHandle.CCBException(advertisementCategoryEntity.getCode()
                                        , advertisementCategoryEntity.getError()));
                            }

                        } else {

                            // A null response becomes the error for the unknown code.
                            resultOb = Observable.error(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                        }

                        return resultOb;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<AdvertisementBean>>>() {
                    @Override
                    public void onComplete() {

                        AdvertisementDao.setIsLoadingData(false);

                        if (view.isActive()) {

                            view.showLoadAdvertisementComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        AdvertisementDao.setIsLoadingData(false);

                        if (view.isActive()) {

                            view.showLoadAdvertisementComplete();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<List<AdvertisementBean>> bean) {

                        if (bean != null) {

                            // Only batches with a success code are inserted; a failed batch for
                            // one category is skipped and does not stop the others.
                            if (bean.getCode() == CCBCode.CCB_SUCCESS) {

                                AdvertisementDao.insertAdvertisement(bean.getData());
                            }
                        }
                    }
                }));
    }

    /**
     * Unlike loadAdvertisements, this ignores errors and completion; the view changes only when a
     * successful response with data arrives while the view is active.
     */
    public void loadGuideImage() {

        disposables.add(versionService.getGuideImage().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<AppGuideImageEntity>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onNext(@NonNull BaseBean<AppGuideImageEntity> appGuideImageEntityBaseBean) {

                        if (view.isActive()) {

                            if (appGuideImageEntityBaseBean != null) {

                                if (appGuideImageEntityBaseBean.isSuccess()) {

                                    if (appGuideImageEntityBaseBean.getData() != null) {

                                        view.setGuideImageEntity(appGuideImageEntityBaseBean.getData());
                                    }
                                }
                            }
                        }
                    }
                }));
    }
}
