/*
 * Uploads a chosen image for the spec editor and reports the outcome to the view. uploadImage
 * builds an upload stream through UploadUtils with the current member id and the type "image". The
 * stream runs on the IO scheduler and delivers its results on the Android main thread. Each
 * callback first checks isViewActive, so a closed screen is not touched. Subscriptions are
 * collected in one CompositeDisposable owned by the presenter. attachView must run once after
 * construction to register the presenter with its view; PresenterMembersInjector does this.
 */
package com.norrilor.ccb.ui.personal.shop.goods.edit_goods_spec;

import com.norrilor.ccb.data.bean.UploadResultEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.upload.ProgressListener;
import com.norrilor.ccb.http.upload.UploadService;
import com.norrilor.ccb.http.upload.UploadUtils;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class EditGoodsSpecPresenter implements EditGoodsSpecContract.Presenter{

    private EditGoodsSpecContract.View view;
    private UploadService uploadService;

    private CompositeDisposable disposables;

    public EditGoodsSpecPresenter(EditGoodsSpecContract.View view, UploadService uploadService) {
        this.view = view;
        this.uploadService = uploadService;
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {

    }

    void attachView() {
        view.setPresenter(this);
    }

    public void dismiss() {
        view.closePage();
    }

    /**
     * 上传图片
     */
    public void uploadImage(String path) {
        // The catch only covers failures thrown while the stream is being assembled, such as from
        // UploadUtils.upload itself. Errors after subscription arrive in onError instead.
        try {
            disposables.add(UploadUtils.upload(uploadService, ImHelper.getMemberId(), path, "image",new ProgressListener() {
                @Override
                public void onProgress(long index, long writtenLen, long totalLen, boolean done) {
                    if (view.isViewActive()) {
                        view.updateProgress(writtenLen, totalLen);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<UploadResultEntity>() {

                        @Override
                        protected void onStart() {
                            if (view.isViewActive()) {
                                view.showLoading();
                            }
                        }

                        @Override
                        public void onNext( UploadResultEntity value) {
                            handleResult(value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Loading is hidden here as well as in onComplete, because onComplete
                            // never follows onError.
                            if (view.isViewActive()) {
                                view.onError(ExceptionHandle.handleException(e));
                                view.hideLoading();
                            }

                        }

                        @Override
                        public void onComplete() {
                            if (view.isViewActive()) {
                                view.hideLoading();
                            }
                        }

                        // An error field of 0 marks success and carries the image URL. Any other
                        // value is shown as a CCBException built from the server's message.
                        public void handleResult(UploadResultEntity uploadResult) {
                            if (view.isViewActive()) {
                                if (uploadResult.getError() == 0) {
                                    view.showImage(uploadResult.getUrl());
                                }else {
                                    view.onError(new ExceptionHandle.CCBException(uploadResult.getMessage()));
                                }
                            }
                        }
                    }));

        } catch (Exception e) {
            if (view.isViewActive()) {
                view.onError(ExceptionHandle.handleException(e));
            }
        }
    }
}
