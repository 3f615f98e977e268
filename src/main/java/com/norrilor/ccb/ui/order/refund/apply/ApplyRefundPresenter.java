/*
 * Drives the refund-application screen: each request method subscribes a service call on the IO
 * scheduler, delivers the BaseBean result on the main thread, and turns a failed bean or a thrown
 * error into view.onError. Every subscription goes into one CompositeDisposable shared by all
 * requests. Image uploads go through UploadHelper instead and collect returned URLs in a shared
 * list until the batch is complete. Most callbacks check view.isActive first, so results that
 * arrive while it is false are dropped.
 */
package com.norrilor.ccb.ui.order.refund.apply;

import android.content.Intent;

import com.norrilor.ccb.data.bean.AfterSalesReasonsEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.IsFreightAmountEntity;
import com.norrilor.ccb.data.bean.UploadResultEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.AfterSalesService;
import com.norrilor.ccb.http.ccb.VersionService;
import com.norrilor.ccb.http.upload.ProgressListener;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.UploadHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to user actions from the UI, retrieves the data and updates the
 * UI as required.
 */
public class ApplyRefundPresenter implements ApplyRefundContract.Presenter {

    private final ApplyRefundContract.View view;
    /**
     * Collects the subscriptions of every service request started by this presenter.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private AfterSalesService afterSalesService;
    private VersionService versionService;
    /**
     * Shared across upload callbacks: URLs accumulate here until their count equals the number of
     * paths in the current batch, and the list is then handed to the view.
     */
    private List<String> uploadedImageUrls = new ArrayList<>();

    public ApplyRefundPresenter(ApplyRefundContract.View view, AfterSalesService afterSalesService, VersionService versionService) {
        this.view = view;
        this.afterSalesService = afterSalesService;
        this.versionService = versionService;
    }

    @Override
    public void start() {

    }

    /**
     * Runs during injection, straight after the factory constructs the presenter, so the view
     * holds this instance from then on.
     */
    void attachToView() {
        view.setPresenter(this);
    }

    /**
     * 调用掉后的result回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is forwarded only while the view is active; otherwise it is silently dropped.
        if (!view.isActive()) {
            return;
        }
        view.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交申请退款的信息
     */
    @Override
    public void submitApply(String orderId, int type, boolean isFreightAmount, String reason, String images, String message, String products) {
        // A successful bean ends the flow with onApplySuccess; an unsuccessful one becomes a
        // CCBException built from the bean's code, and a thrown error goes through
        // ExceptionHandle.handleException.
        DisposableObserver<BaseBean<String>> subscriber = new DisposableObserver<BaseBean<String>>() {

            @Override
            public void onNext(@NonNull BaseBean<String> bean) {
                if (!view.isActive()) {
                    return;
                }
                if (bean.isSuccess()) {
                    view.onApplySuccess();
                } else {
                    view.onError(new ExceptionHandle.CCBException(bean.getCode()));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (view.isActive()) {
                    view.onError(ExceptionHandle.handleException(e));
                }
            }

            @Override
            public void onComplete() {

            }
        };


        // The session token from ImHelper is sent first; the request runs on the IO scheduler and
        // its result is observed on the main thread, so view calls happen on the UI thread.
        disposables.add(afterSalesService.setAftersales(ImHelper.getToken(), orderId, type, isFreightAmount, reason, images, message, products)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber));

    }

    /**
     * 检查运费金额
     */
    @Override
    public void checkFreightAmount(String orderId, long productId, long specMappingId, int productCount) {
        DisposableObserver<BaseBean<IsFreightAmountEntity>> subscriber = new DisposableObserver<BaseBean<IsFreightAmountEntity>>() {

            @Override
            public void onNext(@NonNull BaseBean<IsFreightAmountEntity> bean) {
                if (!view.isActive()) {
                    return;
                }
                if (bean.isSuccess()) {
                    // The server's isFreightAmount flag decides whether the return delivery cost
                    // option is shown; bean.getData must be non-null when the bean reports
                    // success.
                    view.setReturnDeliveryCostVisible(bean.getData().isFreightAmount());
                } else {
                    view.onError(new ExceptionHandle.CCBException(bean.getCode()));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (view.isActive()) {
                    view.onError(ExceptionHandle.handleException(e));
                }
            }

            @Override
            public void onComplete() {

            }
        };
        // The order, product, spec and count go with the token so the server can decide whether
        // freight is refundable.
        disposables.add(afterSalesService.isApply(ImHelper.getToken(), orderId, productId, specMappingId, productCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber));
    }

    /**
     * 重新提交申请
     */
    @Override
    public void resubmitApply(String afterSalesId, String orderId, int type, boolean isFreightAmount, String reason, String images, String message, String products) {
        // Same flow as submitApply, except that on success the view receives the string in
        // bean.getData as the new id.
        DisposableObserver<BaseBean<String>> subscriber = new DisposableObserver<BaseBean<String>>() {

            @Override
            public void onNext(@NonNull BaseBean<String> bean) {
                if (!view.isActive()) {
                    return;
                }
                if (bean.isSuccess()) {
                    view.onResubmitSuccess(bean.getData());
                } else {
                    view.onError(new ExceptionHandle.CCBException(bean.getCode()));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (view.isActive()) {
                    view.onError(ExceptionHandle.handleException(e));
                }
            }

            @Override
            public void onComplete() {

            }
        };
        // afterSalesId is passed ahead of the fields shared with submitApply.
        disposables.add(afterSalesService.reSetAftersales(ImHelper.getToken(), afterSalesId, orderId, type, isFreightAmount, reason, images, message, products)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber));


    }

    /**
     * 上传凭证图片
     */
    @Override
    public void uploadImages(List<String> images) {
        // Starting a new batch discards URLs left from an earlier one that never completed, so
        // counts are not mixed across batches.
        uploadedImageUrls.clear();
        UploadHelper.uploadFileList(images, "image", new UploadHelper.UploadListener() {
            @Override
            public void onUploadStart() {
                view.onUploadStart();
            }

            @Override
            public void onUploadNext(UploadResultEntity entity) {
                // A null entity or an inactive view skips the file without counting it.
                if (!view.isActive() || entity == null) {
                    return;
                }
                if (entity.getError() == 0) {
                    uploadedImageUrls.add(entity.getUrl());
                    // Completion is judged by count: with three paths, the third successful result
                    // makes both sizes 3 and triggers the callback.
                    if (images.size() == uploadedImageUrls.size()) {
                        view.onImagesUploaded(uploadedImageUrls);
                        uploadedImageUrls.clear();
                    }
                } else {
                    // A failed file adds no URL, so that batch does not reach the full count and
                    // onImagesUploaded is not called for it.
                    view.onError(new ExceptionHandle.CCBException(entity.getMessage()));
                }
            }

            @Override
            public void onUploadError(Throwable e) {
                // Hides the loading indicator before reporting, so the dialog does not stay up
                // after a failed upload.
                if (view.isActive()) {
                    view.hideLoading();
                    view.onError(ExceptionHandle.handleException(e));
                }
            }

            @Override
            public void onUploadComplete() {
                // The loading indicator is hidden on completion whatever the per-file results
                // were.
                if (view.isActive()) {
                    view.hideLoading();
                }
            }
        }, new ProgressListener() {
            @Override
            public void onProgress(long progress, long uploadSize, long totalSize, boolean done) {
                // Only byte counts reach the view; the progress and done values are not passed on.
                if (view.isActive()) {
                    view.onUploadProgress(uploadSize, totalSize);
                }
            }
        });
    }

    /**
     * Shows the dialog without an isActive check, unlike the result callbacks.
     */
    public void showLoading() {
        view.showLoadingDialog();
    }

    /**
     * 加载退款原因
     */
    @Override
    public void loadRefundReasons() {
        // Reasons come from versionService rather than afterSalesService, and the request carries
        // no token.
        DisposableObserver<BaseBean<List<AfterSalesReasonsEntity>>> subscriber = new DisposableObserver<BaseBean<List<AfterSalesReasonsEntity>>>() {

            @Override
            public void onNext(@NonNull BaseBean<List<AfterSalesReasonsEntity>> bean) {
                if (!view.isActive()) {
                    return;
                }
                if (bean.isSuccess()) {
                    // The list in the bean is passed to the view as is, so an empty or null list
                    // reaches showRefundReasons unchanged.
                    view.showRefundReasons(bean.getData());
                } else {
                    view.onError(new ExceptionHandle.CCBException(bean.getCode()));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (view.isActive()) {
                    view.onError(ExceptionHandle.handleException(e));
                }
            }

            @Override
            public void onComplete() {

            }
        };
        disposables.add(versionService.getAfterSalesReasons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber));
    }
}
