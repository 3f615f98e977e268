/*
 * Drives the publish screen for one service type, holding one SelfMediaDetailEntity that publish
 * fills from the form and sends, and that placeOrder later reads back. publish checks the required
 * fields, copies the form into the entity, and sends it either directly or chained behind an audio
 * upload. It stores the returned id on the entity. placeOrder sends that stored id, so it only
 * orders the new entry after a successful publish. Each stream does its work on the IO scheduler
 * and delivers results to the view on the Android main thread. bindView has to run once after
 * construction so the view holds this presenter.
 */
package com.norrilor.ccb.ui.ad.self.media.publish;

import android.content.Intent;
import android.text.TextUtils;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.SelfMediaDetailEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.UploadResultEntity;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.WeMediaService;
import com.norrilor.ccb.http.upload.ProgressListener;
import com.norrilor.ccb.http.upload.UploadService;
import com.norrilor.ccb.http.upload.UploadUtils;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the self-media publish screen. It uploads images, uploads optional audio,
 * publishes the entry and then places the system order against the returned id. Every callback
 * checks view.isActive() before it touches the view.
 */
public class SelfMediaPublishPresenter implements PublishContract.Presenter {

    /**
     * Given by the constructor and never replaced. bindView hands this presenter back to it.
     */
    private PublishContract.View view;
    /**
     * One entity per presenter. publish overwrites the form fields on every call, while the audio
     * URL (set only on the audio path) and the id from a successful publish stay from earlier
     * calls until they are replaced.
     */
    private SelfMediaDetailEntity selfMediaDetailEntity;
    private WeMediaService weMediaService;
    private UploadService uploadService;
    private OrderService orderService;
    /**
     * Collects the image-upload and order subscriptions so they can be disposed of together.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Keeps the view and the three services, and stamps serviceType on a fresh entity. The service
     * type lives only on that entity, which sends it with every publish.
     */
    public SelfMediaPublishPresenter(PublishContract.View view, WeMediaService weMediaService, UploadService uploadService, OrderService orderService, int serviceType) {
        this.view = view;
        this.selfMediaDetailEntity = new SelfMediaDetailEntity();
        this.selfMediaDetailEntity.setServiceType(serviceType);
        this.weMediaService = weMediaService;
        this.uploadService = uploadService;
        this.orderService = orderService;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void start() {
    }

    /**
     * Passes the intent on only when view.isActive() is true; otherwise it does nothing.
     */
    public void handleImageResult(Intent intent, int requestCode) {
        if (!view.isActive()) {
            return;
        }
        view.handleImageResult(intent, requestCode);
    }


    /**
     * Uploads all images together and calls view.showImages once, with the URLs of those that
     * succeeded. Progress, the dialog and any stream error reach the view as they arrive.
     */
    @Override
    public void uploadImages(List<String> images) {
        try {
            // zip waits for one result from every upload stream and passes them in source order as
            // an Object[]. If any stream fails, the zipped stream fails and onError runs instead
            // of showImages.
            compositeDisposable.add(Observable.zip(
                    UploadUtils.uploadMultiFile(uploadService, ImHelper.getUploaderId(), images, "image", new ProgressListener() {
                        @Override
                        public void onProgress(long bytesDelta, long bytesWritten, long contentLength, boolean done) {
                            if (!view.isActive()) {
                                return;
                            }
                            // Sends the cumulative bytesWritten and contentLength rather than
                            // bytesDelta, so each call carries the running total, for example 4000
                            // of 10000.
                            view.showUploadProgress(bytesWritten, contentLength);
                        }
                    }),
                    new Function<Object[], List<String>>() {
                        // Collects the URLs of the images that were uploaded without error.
                        @Override
                        public List<String> apply(@NonNull Object[] uploadResults) throws Exception {
                            List<String> urls = new ArrayList<>();
                            StringBuilder sb = new StringBuilder();
                            for (Object uploadResult : uploadResults) {
                                // Each zipped value is cast to UploadResultEntity. A value of any
                                // other type would throw ClassCastException inside the zip
                                // function, and the stream would end in onError.
                                UploadResultEntity entity = (UploadResultEntity) uploadResult;
                                // An entry with a non-zero error is dropped without a report.
                                // Three images whose second fails give a two-URL list holding the
                                // first and third, in that order.
                                if (entity.getError() == 0) {
                                    urls.add(entity.getUrl());
                                }
                            }
                            if (sb.length() > 0) {
                                sb.deleteCharAt(sb.length() - 1);
                            }
                            return urls;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<List<String>>() {

                        @Override
                        protected void onStart() {
                            if (!view.isActive()) {
                                return;
                            }
                            view.showProgressDialog();
                        }

                        @Override
                        public void onNext(@NonNull List<String> urls) {
                            if (!view.isActive()) {
                                return;
                            }

                            view.showImages(urls);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if (!view.isActive()) {
                                return;
                            }
                            // The dialog shown in onStart is hidden on both error and
                            // completion. A terminated stream never calls both.
                            view.hideProgressDialog();
                            view.onError(ExceptionHandle.handleException(e));
                        }

                        @Override
                        public void onComplete() {
                            if (!view.isActive()) {
                                return;
                            }
                            view.hideProgressDialog();
                        }
                    }));
        } catch (Exception e) {
            // Catches exceptions thrown synchronously while the chain is built or subscribed, and
            // reports them the same way as a stream error.
            view.onError(ExceptionHandle.handleException(e));
        }
    }

    /**
     * Validates the form, copies it into the shared entity and sends it. A success stores the new
     * id and shows the payment prompt. A failed audio upload, a server error code or a stream
     * error each reach view.onError.
     */
    @Override
    public void publish() {
        // Only the first empty field is reported, checked in the order title, content, contact,
        // and nothing is sent. A form missing both title and content shows only the title message.
        if (TextUtils.isEmpty(view.getTitle())) {
            view.showTitleEmpty();
            return;
        } else if (TextUtils.isEmpty(view.getContent())) {
            view.showContentEmpty();
            return;
        } else if (TextUtils.isEmpty(view.getContactWay())) {
            view.showContactWayEmpty();
            return;
        }

        selfMediaDetailEntity.setTitle(view.getTitle());
        selfMediaDetailEntity.setContent(view.getContent());
        selfMediaDetailEntity.setImages(view.getImages());
        selfMediaDetailEntity.setLinkPhone(view.getContactWay());
        // The voice length is divided by 1000 and cut to an int, so 12500 becomes 12.
        selfMediaDetailEntity.setAudioTime((int) (view.getVoiceLength() / 1000));
        selfMediaDetailEntity.setUnit(view.getPriceUnit());
        selfMediaDetailEntity.setPrice(view.getPrice());
        selfMediaDetailEntity.setLongitude(1d);
        selfMediaDetailEntity.setLatitude(1d);

        // Declared with a raw type so both branches' streams fit. The observer below still expects
        // BaseBean<Long> items.
        Observable o;
        // Having a voice file selects the audio path. Without one, nothing is uploaded before
        // publishing.
        if (view.getVoiceFile() != null) {

            try {
                // The audio path shows the progress dialog and the plain path shows loading. onError and
                // onComplete clear both, so either path is closed.
                view.showProgressDialog();
                // Upload the audio first, then publish with the returned audio URL.
                o = UploadUtils.upload(uploadService,
                        ImHelper.getUploaderId(), view.getVoiceFile().getAbsolutePath(), "audio", new ProgressListener() {
                            @Override
                            public void onProgress(long bytesDelta, long bytesWritten, long contentLength, boolean done) {
                                if (!view.isActive()) {
                                    return;
                                }
                                view.showUploadProgress(bytesWritten, contentLength);
                            }
                        })
                        .flatMap(new Function<UploadResultEntity, Observable<BaseBean<Long>>>() {
                            @Override
                            public Observable<BaseBean<Long>> apply(@NonNull UploadResultEntity uploadResultEntity) throws Exception {
                                // A non-zero upload error is thrown as an exception. The stream
                                // then ends in onError before weMediaService.add is called, so
                                // nothing is published.
                                if (uploadResultEntity.getError() != 0) {
                                    throw new Exception("Audio upload failed");
                                }
                                // The URL is written into the shared entity before the add call
                                // reads it back through getAudioUrl.
                                selfMediaDetailEntity.setAudioUrl(uploadResultEntity.getUrl());
                                // Every argument comes from the entity, including the audio URL
                                // just stored and the audio time computed from the voice length
                                // above.
                                return weMediaService.add(ImHelper.getToken(), selfMediaDetailEntity.getTitle(), selfMediaDetailEntity.getServiceType(),
                                        selfMediaDetailEntity.getContent(), selfMediaDetailEntity.getPrice(), selfMediaDetailEntity.getUnit(), selfMediaDetailEntity.getLongitude(), selfMediaDetailEntity.getLatitude(),
                                        selfMediaDetailEntity.getArea(), selfMediaDetailEntity.getProvince(), selfMediaDetailEntity.getCity(), selfMediaDetailEntity.getCounty(), selfMediaDetailEntity.getImages(), selfMediaDetailEntity.getAudioUrl(), selfMediaDetailEntity.getAudioTime(), selfMediaDetailEntity.getLinkPhone());
                            }
                        });
            } catch (Exception e) {
                // Reports synchronous failures while the upload chain is built, and publish stops
                // without subscribing.
                view.onError(ExceptionHandle.handleException(e));
                return;
            }


        } else {

            view.showLoading();
            // Without a voice file, the audio URL and audio time go out as null instead of being
            // read from the entity.
            o = weMediaService.add(ImHelper.getToken(), selfMediaDetailEntity.getTitle(), selfMediaDetailEntity.getServiceType(),
                    selfMediaDetailEntity.getContent(), selfMediaDetailEntity.getPrice(), selfMediaDetailEntity.getUnit(), selfMediaDetailEntity.getLongitude(), selfMediaDetailEntity.getLatitude(),
                    selfMediaDetailEntity.getArea(), selfMediaDetailEntity.getProvince(), selfMediaDetailEntity.getCity(), selfMediaDetailEntity.getCounty(), selfMediaDetailEntity.getImages(), null, null, selfMediaDetailEntity.getLinkPhone());
        }

        // Both branches share this observer, so success and failure are handled the same way
        // whether or not audio was uploaded.
        o
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Long>>() {

                    @Override
                    public void onNext(@NonNull BaseBean<Long> result) {
                        if (!view.isActive()) {
                            return;
                        }

                        // A null body and a non-success code both go to view.onError, the null
                        // case with CCB_UNKNOWN because there is no server code. Neither stores an
                        // id or shows the payment prompt.
                        if (result==null) {
                            view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
                            return;
                        }

                        if (result.getCode() != CCBCode.CCB_SUCCESS) {
                            view.onError(new ExceptionHandle.CCBException(result.getCode(), result.getError()));
                            return;
                        }

                        // The returned id is kept for placeOrder(), which sends it as the
                        // order's last argument.
                        selfMediaDetailEntity.setId(result.getData());
                        // Reached only with a success code. onComplete then clears whichever of
                        // the dialog or the loading view was shown.
                        view.showPaymentPrompt();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.hideProgressDialog();
                        view.dismissLoading();
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        if (!view.isActive()) {
                            return;
                        }
                        view.dismissLoading();
                        view.hideProgressDialog();
                    }
                });
    }

    /**
     * Orders the publish product against the id stored by the last successful publish. A null
     * body, a non-success code or a stream error each end in showOrderFailed, and only a success
     * passes the order data to showOrderInfo.
     */
    @Override
    public void placeOrder() {
        // Loading goes up before the request is built. onError and onComplete each dismiss it, and
        // a terminated stream calls only one of the two.
        view.showLoading();
        // The last argument is whatever id the entity holds now. Before any successful publish,
        // that is the entity's initial id.
        compositeDisposable.add(orderService.addSysOrder(ImHelper.getToken(), SysProductEnum.PUBLISH_WE_MEDIA.getId(), 1, selfMediaDetailEntity.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ShoppingOrderEntity>>() {
                                   @Override
                                   public void onNext(@NonNull BaseBean<ShoppingOrderEntity> result) {
                                       if (!view.isActive()) {
                                           return;
                                       }
                                       // A null body or a non-success code shows the order failure
                                       // without reporting an error. Loading is dismissed later in
                                       // onComplete.
                                       if (result==null) {
                                           view.showOrderFailed();
                                           return;
                                       }

                                       if (result.getCode() != CCBCode.CCB_SUCCESS) {
                                           view.showOrderFailed();
                                           return;
                                       }

                                       // Only a success code reaches this line, and the order data
                                       // is passed on unchanged.
                                       view.showOrderInfo(result.getData());
                                   }

                                   // Stream errors are not passed to view.onError here, so the
                                   // user sees only the order failure.
                                   @Override
                                   public void onError(@NonNull Throwable e) {
                                       if (!view.isActive()) {
                                           return;
                                       }
                                       view.dismissLoading();
                                       view.showOrderFailed();
                                   }

                                   @Override
                                   public void onComplete() {
                                       if (!view.isActive()) {
                                           return;
                                       }
                                       view.dismissLoading();
                                   }
                               }
                ));
    }

    /**
     * Package-private hook called by the members injector right after the factory builds the
     * presenter. The view's presenter is therefore set by the time the factory's get() returns.
     */
    void bindView() {
        view.setPresenter(this);
    }
}
