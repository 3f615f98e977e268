/*
 * Handles the shelf media screen's picker results and uploads. Picker and camera results go
 * straight to the view, and the two upload methods build RxJava chains. In each chain, UploadUtils
 * sends the file, progress goes to view.updateProgress, and the upload result is turned into a
 * SampleProductService add or addDiscount call. Each result comes back on the main thread, where
 * it toggles the progress dialog and reports success or an error. bindView has to run before the
 * view can reach this presenter; the members injector does that right after construction.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.media;

import android.content.Intent;
import android.text.TextUtils;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.UploadResultEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.SampleProductService;
import com.norrilor.ccb.http.upload.ProgressListener;
import com.norrilor.ccb.http.upload.UploadService;
import com.norrilor.ccb.http.upload.UploadUtils;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the shelf media screen. It uploads either a picture or a video with its cover,
 * then registers the item through SampleProductService under categoryId. Results can arrive after the
 * view is gone, so every view call first checks isViewAdded.
 */
public class MediaUploadPresenter implements ShelvesMediaContract.ShelvesMediaPresenter {
    /**
     * Progress callbacks and observers can fire after the screen has gone, so most uses below are
     * guarded by isViewAdded.
     */
    private ShelvesMediaContract.ShelvesMediaView view;
    /**
     * Each upload subscription returned by subscribeWith is added here.
     */
    private CompositeDisposable disposables;
    private UploadService uploadService;
    private SampleProductService sampleProductService;
    /**
     * The value -1 sends items to addDiscount with a validity window; any other value goes to add.
     */
    private int categoryId;
    /**
     * The value is only passed on to the view in bindView; the upload paths never read it.
     */
    private int showType;


    public MediaUploadPresenter(ShelvesMediaContract.ShelvesMediaView view, UploadService uploadService, SampleProductService sampleProductService,
            int categoryId, int showType) {
        this.view = view;
        this.uploadService = uploadService;
        this.sampleProductService = sampleProductService;
        this.categoryId = categoryId;
        this.showType = showType;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Nothing is loaded up front; work starts only when an upload method is called.
     */
    @Override
    public void start() {
    }

    /**
     * If the view is no longer added, the picked image Intent is dropped silently.
     */
    public void dispatchImageIntent(Intent data) {
        if (view.isViewAdded()) {
            view.onImagePicked(data);
        }
    }

    public void dispatchVideoIntent(Intent data) {
        if (view.isViewAdded()) {
            view.onLocalVideoPicked(data);
        }
    }

    /**
     * The camera capture result is handed to onCameraVideoCaptured.
     */
    public void dispatchCapturedVideoIntent(Intent data) {
        if (view.isViewAdded()) {
            view.onCameraVideoCaptured(data);
        }
    }

    /**
     * The catch covers exceptions thrown while the upload Observable is being built, before
     * anything has subscribed; errors after subscription reach onError instead.
     */
    @Override
    public void uploadImageAndText(String filepath,final String desc) {
        try {
            // The "image" type tag goes to UploadUtils, and every progress tick is forwarded as
            // raw byte counts.
            Observable<UploadResultEntity> upload = UploadUtils.upload(uploadService, ImHelper.getUploaderId(), filepath, "image",new ProgressListener() {
                @Override
                public void onProgress(long id, long bytesWritten, long totalBytes, boolean done) {
                    if (view.isViewAdded())
                    view.updateProgress(bytesWritten, totalBytes);
                }
            });

            // The server call is chained onto the finished upload, so registration starts only
            // once the file URL is known.
            disposables.add(upload.flatMap(new Function<UploadResultEntity, ObservableSource<BaseBean<Long>>>() {
                @Override
                public ObservableSource<BaseBean<Long>> apply(@NonNull UploadResultEntity uploadResultEntity) throws Exception {
                    ObservableSource<BaseBean<Long>> observableSource;

                    // An error value of 0 means the upload succeeded; any other value becomes a
                    // CCBException carrying the server's message, which ends in onError.
                    if (uploadResultEntity.getError() == 0) {
                        // For categoryId -1 the item is sent as a discount valid from now until now +
                        // 315360000000 ms (3650 days × 86,400,000 ms, with no leap days).
                        if (categoryId == -1) {
                            // discount stays valid for ten years from now
                            observableSource = sampleProductService.addDiscount(ImHelper.getToken(), categoryId, null, uploadResultEntity.getUrl(), null, desc,System.currentTimeMillis(),System.currentTimeMillis()+315360000000L);
                        } else {
                            // The picture URL fills the fourth argument, and the fifth slot, which
                            // uploadVideo fills with the video URL, stays null.
                            observableSource = sampleProductService.add(ImHelper.getToken(), categoryId, null, uploadResultEntity.getUrl(), null, desc);
                        }
                    } else {
                        observableSource = Observable.error(new ExceptionHandle.CCBException(uploadResultEntity.getMessage()));
                    }
                    return observableSource;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(new DisposableObserver<BaseBean<Long>>() {
                // The result is handled here, but the dialog is hidden later in onComplete on
                // success.
                @Override
                public void onNext(BaseBean<Long> targetId) {
                    handleBean(targetId);
                }

                // On any failure in the chain, whether upload, registration or a CCBException, the
                // dialog is hidden and the error is mapped for display.
                @Override
                public void onError(Throwable e) {
                    if (view.isViewAdded()) {
                        view.hideProgressDialog();
                        view.onError(ExceptionHandle.handleException(e));
                    }
                }

                @Override
                public void onComplete() {

                    if (view.isViewAdded())
                    view.hideProgressDialog();
                }

                // DisposableObserver calls onStart once on subscription, so the dialog appears
                // before any upload bytes are sent.
                @Override
                protected void onStart() {
                    if (view.isViewAdded()) view.showProgressDialog();
                }

                // A null bean maps to CCB_UNKNOWN. A bean with code CCB_SUCCESS reports the upload
                // as done. Any other code is handed to handleException for its message.
                private void handleBean(BaseBean<Long> bean) {
                    if (view.isViewAdded()) {
                        if (bean == null) {
                            view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                        } else {
                            if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                view.onImageAndTextUploaded();
                            } else {
                                view.onError(ExceptionHandle.handleException(bean.getCode()));
                            }
                        }
                    }
                }
            }));

        } catch (Exception e) {
            // The catch path hides the dialog too, although onStart never ran here.
            if (view.isViewAdded()) {
                view.hideProgressDialog();
                view.onError(ExceptionHandle.handleException(e));
            }
        }
    }


    /**
     * The cover and the video upload in parallel. Both listeners call the same updateProgress, so
     * the view receives byte counts from the two files mixed together.
     */
    @Override
    public void uploadVideo(String videoFilePath, String coverFilePath, final String desc) {
        // The two Observables are declared outside the try so zip can use them; the catch returns
        // early, so zip never runs without both.
        Observable<UploadResultEntity> upload = null;
        Observable<UploadResultEntity> uploadImage = null;
        try {
            upload = UploadUtils.upload(uploadService,ImHelper.getUploaderId(), videoFilePath, "video", new ProgressListener() {
                @Override
                public void onProgress(long id, long bytesWritten, long totalBytes, boolean done) {
                    if (view.isViewAdded())
                    view.updateProgress(bytesWritten, totalBytes);
                }
            });
             // The cover is sent as type "image", like in uploadImageAndText.
             uploadImage = UploadUtils.upload(uploadService,ImHelper.getUploaderId(), coverFilePath, "image", new ProgressListener() {
                @Override
                public void onProgress(long id, long bytesWritten, long totalBytes, boolean done) {
                    if (view.isViewAdded())
                    view.updateProgress(bytesWritten, totalBytes);
                }
            });
        } catch (Exception e) {
            // The method returns here, so no subscription is made and onStart never shows the
            // dialog.
            if (view.isViewAdded()) {
            view.hideProgressDialog();
            view.onError(ExceptionHandle.handleException(e));}
            return;
        }
        // zip waits for both uploads, pairs the cover result with the video result and emits one
        // string; if either upload errors, the whole chain goes to onError.
        disposables.add(Observable.zip(uploadImage, upload, new BiFunction<UploadResultEntity, UploadResultEntity, String>() {
             @Override
             public String apply(@NonNull UploadResultEntity imageResult, @NonNull UploadResultEntity videoResult) throws Exception {
                 // both urls joined as "cover|video"
                 if (imageResult.getError() == 0 && videoResult.getError() == 0){
                     return imageResult.getUrl()+"|"+videoResult.getUrl();
                 }
                 return null;
             }
        }).flatMap(new Function<String, ObservableSource<BaseBean<Long>>>() {
            @Override
            public ObservableSource<BaseBean<Long>> apply(@NonNull String urls) throws Exception {
                ObservableSource<BaseBean<Long>> observableSource;
                // split takes a regex, so the pipe has to be escaped. For example, "c.jpg|v.mp4"
                // becomes ["c.jpg", "v.mp4"]. A URL that itself contains '|' gives more than two
                // parts and ends in the CCB_UNKNOWN error below.
                if (!TextUtils.isEmpty(urls)) {
                    String[] split = urls.split("\\|");
                    if (split != null && split.length == 2) {
                        if (categoryId == -1) {
                            // discount stays valid for ten years from now
                            observableSource = sampleProductService.addDiscount(ImHelper.getToken(), categoryId, null, split[0], split[1], desc,System.currentTimeMillis(),System.currentTimeMillis()+315360000000L);
                        } else {
                            // The cover URL fills the fourth argument and the video URL the fifth.
                            observableSource = sampleProductService.add(ImHelper.getToken(), categoryId, null, split[0], split[1], desc);
                        }
                    }else{
                        // handleException turns CCB_UNKNOWN into the Throwable that
                        // Observable.error then emits.
                        observableSource = Observable.error(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                    }
                } else {
                    observableSource = Observable.error(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                }
                return observableSource;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new DisposableObserver<BaseBean<Long>>() {
                    // The observer mirrors the one in uploadImageAndText; only the success
                    // callback differs.
                    @Override
                    public void onNext(BaseBean<Long> targetId) {
                        handleBean(targetId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewAdded()) {
                            view.hideProgressDialog();
                            view.onError(ExceptionHandle.handleException(e));

                        }
                    }

                    @Override
                    public void onComplete() {

                        if (view.isViewAdded())
                        view.hideProgressDialog();
                    }

                    @Override
                    protected void onStart() {
                        if (view.isViewAdded())
                        view.showProgressDialog();
                    }

                    private void handleBean(BaseBean<Long> bean) {

                        if (view.isViewAdded()) {
                            if (bean == null) {
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            } else {
                                if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                    // A success code ends in onVideoUploaded instead of
                                    // onImageAndTextUploaded.
                                    view.onVideoUploaded();
                                } else {
                                    view.onError(ExceptionHandle.handleException(bean.getCode()));
                                }
                            }
                        }
                    }
                }));
    }


    /**
     * Called by the members injector right after construction. It gives the view this presenter
     * and sets its show type.
     */
    void bindView() {
        view.setPresenter(this);
        view.setShowType(showType);
    }

    /**
     * Unlike the other view calls, this one has no isViewAdded check.
     */
    public void submit() {
        view.submit();
    }
}
