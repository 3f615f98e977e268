/*
 * Runs the shop screen's network work and reports the results to its view. Each action subscribes
 * to a service or upload call on the io scheduler, observes on the Android main thread, and adds
 * the subscription to one shared CompositeDisposable. Callbacks first check view.isActive. They
 * then either hand the response data to a view method, or turn a non-success response code into a
 * CCBException passed to view.onError. After a successful image save the presenter reloads the
 * shop info itself. bindView must run after construction so the view receives this presenter.
 */
package com.norrilor.ccb.ui.personal.shop.home;

import android.support.annotation.NonNull;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.SysProductEntity;
import com.norrilor.ccb.data.bean.UploadResultEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ExceptionHandle.CCBException;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.ccb.SystemProductService;
import com.norrilor.ccb.http.upload.ProgressListener;
import com.norrilor.ccb.http.upload.UploadService;
import com.norrilor.ccb.http.upload.UploadUtils;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class MyShopPresenter implements MyShopContract.Presenter {

    private StreetService streetService;
    /**
     * Every request this presenter starts is added here, so disposing it cancels all of them at
     * once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private MyShopContract.View view;
    private SystemProductService systemProductService;
    private OrderService orderService;
    private UploadService uploadService;

    /**
     * Stores the five collaborators unchanged. Nothing is fetched here, and the view learns about
     * this presenter only when bindView runs.
     */
    public MyShopPresenter(@NonNull MyShopContract.View view,
                           @NonNull StreetService streetService,
                           @NonNull SystemProductService systemProductService,
                           @NonNull OrderService orderService,
                           @NonNull UploadService uploadService) {
        this.view = view;
        this.streetService = streetService;
        this.systemProductService = systemProductService;
        this.orderService = orderService;
        this.uploadService = uploadService;
    }

    @Override
    public void start() {
    }

    @Override
    public void loadSysProduct(int type) {
        // subscribeOn moves the request onto the io scheduler, and observeOn brings each callback
        // back to the main thread, so the view methods below run on the UI thread.
        disposables.add(systemProductService.getSystemProductInfo(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<SysProductEntity>>() {

                    @Override
                    public void onNext(BaseBean<SysProductEntity> bean) {
                        // The response can arrive after the screen is gone, so the view is touched
                        // only while it reports itself active; otherwise the result is dropped.
                        if (view.isActive()) {
                            int code = bean.getCode();
                            // Only CCB_SUCCESS counts as success. Any other code goes to onError
                            // as a CCBException built from that code.
                            if (code == CCBCode.CCB_SUCCESS) {
                                SysProductEntity data = bean.getData();
                                view.showSysProduct(data);

                            } else {
                                view.onError(new CCBException(code));

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            // Stream errors pass through ExceptionHandle.handleException before
                            // reaching view.onError, unlike the response-code path above, which
                            // builds a CCBException directly.
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void saveShopImages(String images) {
        // The images argument is sent as one string, together with the token ImHelper returns at
        // call time.
        disposables.add(streetService.modifyShopImages(ImHelper.getToken(), images)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean bean) {
                        if (view.isActive()) {
                            int code = bean.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                view.showModifySuccess();
                                // On success, loadShopInfo issues a fresh request and shows its
                                // own loading indicator while that runs.
                                loadShopInfo();

                            } else {
                                view.onError(new CCBException(code));

                            }
                        }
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

    @Override
    public void loadShopInfo() {
        // showLoading is called before subscribing and without the isActive check. dismissLoading
        // follows in onComplete or onError, so a non-success code in onNext reports an error but
        // leaves the indicator for onComplete to dismiss.
        view.showLoading();
        disposables.add(streetService.getSellerInfo(ImHelper.getToken(), ImHelper.getMemberId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ShoppingListEntity>>() {

                    @Override
                    public void onNext(BaseBean<ShoppingListEntity> bean) {
                        if (view.isActive()) {
                            int code = bean.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                ShoppingListEntity data = bean.getData();
                                view.showShopInfo(data);

                            } else {
                                view.onError(new CCBException(code));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                            // onComplete does not run after an error, so the indicator is also
                            // dismissed here, after the error is reported.
                            view.dismissLoading();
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
    public void createOrder(int productId) {
        // Sends the product id, the fixed value 1 and the current member id; a successful response
        // hands its data to showOrder.
        disposables.add(orderService.addSysOrder(ImHelper.getToken(), productId, 1, ImHelper.getMemberId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ShoppingOrderEntity>>() {

                    @Override
                    public void onNext(BaseBean<ShoppingOrderEntity> bean) {
                        if (view.isActive()) {
                            int code = bean.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                view.showOrder(bean.getData());

                            } else {
                                view.onError(new CCBException(code));
                            }
                        }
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
     * When built by MyShopPresenter_Factory, this runs through the members injector after the
     * constructor has finished, so the view receives a fully constructed presenter.
     */
    void bindView() {
        view.setPresenter(this);
    }

    /**
     * The try block covers exceptions thrown while UploadUtils.upload sets up the request, before
     * any subscription exists. Failures after subscribing arrive through onError instead.
     */
    public void uploadImage(String path) {
        try {
            disposables.add(UploadUtils.upload(uploadService, ImHelper.getMemberId(), path, "image", new ProgressListener() {
                @Override
                public void onProgress(long bytes, long current, long total, boolean done) {
                    // Forwards the current and total counts to the view only while it is active.
                    if (view.isActive()) {
                        view.showUploadProgress(current, total);
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<UploadResultEntity>() {
                        @Override
                        protected void onStart() {
                            if (view.isActive()) {
                                view.showUploadStart();
                            }
                        }

                        @Override
                        public void onNext(UploadResultEntity entity) {
                            if (view.isActive()) {
                                // An error value of 0 is treated as success and passes the
                                // uploaded url on. Any other value sends the entity's message to
                                // the view as a CCBException.
                                if (entity.getError() == 0) {
                                    view.onImageUploaded(entity.getUrl());
                                } else {
                                    view.onError(new CCBException(entity.getMessage()));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view.isActive()) {
                                // onComplete does not follow an error, so the progress display is
                                // hidden here before the error is shown.
                                view.hideUploadProgress();
                                view.onError(ExceptionHandle.handleException(e));
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (view.isActive()) {
                                view.hideUploadProgress();
                            }
                        }
                    }));
        } catch (Exception e) {
            // A setup failure goes through the same ExceptionHandle conversion as stream errors,
            // and only while the view is active.
            if (view.isActive()) {
                view.onError(ExceptionHandle.handleException(e));
            }
        }
    }

    /**
     * Marks the shop info for reloading on the next resume, only while the view is active.
     */
    public void markNeedRefresh() {
        if (view.isActive()) {
            view.markNeedRefresh();
        }
    }
}
