/*
 * Drives the trustor confirm screen. start pushes the confirm type and the entity into the view.
 * uploadImage sends a picked image file and reports progress and outcome for its request code, and
 * submit posts the entity's fields to the confirm service. Each request runs on the io scheduler,
 * delivers results on the Android main thread and is held in one CompositeDisposable that destroy
 * clears. Every observer callback is skipped unless view.isActive() is true, so results that
 * arrive after the screen goes away are dropped.
 */
package com.norrilor.ccb.ui.commonweal.apply.trustor.confirms;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.CharitableConfirmEntity;
import com.norrilor.ccb.data.bean.ConfirmInfoEntity;
import com.norrilor.ccb.data.bean.UploadResultEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CharitableConfirmService;
import com.norrilor.ccb.http.upload.ProgressListener;
import com.norrilor.ccb.http.upload.UploadService;
import com.norrilor.ccb.http.upload.UploadUtils;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class ConfirmPresenter implements ConfirmContract.Presenter {


    /**
     * CompositeDisposable.clear disposes each held subscription but keeps accepting new ones, so
     * the presenter can still start requests after destroy.
     */
    private CompositeDisposable disposables;
    private ConfirmContract.View view;
    private CharitableConfirmService confirmService;
    private UploadService uploadService;
    /**
     * May be null until start runs; start is the only method that replaces it.
     */
    private CharitableConfirmEntity entity;
    private int confirmType;

    public ConfirmPresenter(ConfirmContract.View view,
                            UploadService uploadService,
                            CharitableConfirmService confirmService,
                            int confirmType,
                            @Nullable CharitableConfirmEntity entity) {
        this.view = view;
        this.confirmService = confirmService;
        this.uploadService = uploadService;
        this.confirmType = confirmType;
        this.entity = entity;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        view.setConfirmType(confirmType);
        // A null entity from the module becomes an empty one. submit reads entity fields, so it
        // relies on start having run first when no entity was supplied.
        if (entity == null) {
            entity = new CharitableConfirmEntity();
        }
        view.showConfirmEntity(entity);
    }

    /**
     * requestCode is passed back unchanged in onUploadSuccess or onUploadFailed.
     */
    public void uploadImage(String filePath, final int requestCode) {
        try {
            // Uploads under the current IM uploader id with the kind set to "image"; the listener
            // forwards bytes written and total content length to the progress display.
            disposables.add(UploadUtils.upload(uploadService, ImHelper.getUploaderId(), filePath, "image", new ProgressListener() {
                @Override
                public void onProgress(long bytesDelta, long bytesWritten, long contentLength, boolean done) {
                    if (view.isActive()) {
                        view.updateProgress(bytesWritten, contentLength);
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<UploadResultEntity>() {
                        public void handleResult(@NonNull UploadResultEntity o) {
                            if (view.isActive()) {
                                // An error value of 0 counts as success. Any other value reports a
                                // failure for this requestCode; onUploadFinished still follows from
                                // onComplete.
                                if (o.getError() == 0) {
                                    view.onUploadSuccess(o.getUrl(), requestCode);
                                } else {
                                    view.onUploadFailed(requestCode);
                                }
                            }
                        }

                        // onStart runs when the observer is subscribed, before any result event,
                        // so the view sees the started call ahead of success or failure.
                        protected void onStart() {
                            if (view.isActive()) {
                                view.onUploadStarted();
                            }
                        }

                        public void onNext(@NonNull UploadResultEntity o) {
                            handleResult(o);
                        }

                        // A stream error reports finished first, then failure for the same
                        // requestCode; onComplete never follows an error, so finished is reported
                        // once either way.
                        public void onError(Throwable e) {
                            if (view.isActive()) {
                                view.onUploadFinished();
                                view.onUploadFailed(requestCode);
                            }
                        }

                        public void onComplete() {
                            if (view.isActive()) {
                                view.onUploadFinished();
                            }
                        }
                    }));
        } catch (Exception e) {
            // Handles exceptions thrown while setting up the upload chain; these go to the view's
            // general onError without a requestCode, unlike stream failures.
            if (view.isActive()) {
                view.onUploadFinished();
                view.onError(ExceptionHandle.handleException(e));
            }
        }
    }


    @Override
    public void submit() {
        // Sends the IM token followed by eight entity fields in this fixed order, which must match
        // the service's parameter order.
        disposables.add(confirmService.add(ImHelper.getToken(), entity.getProjectId(), entity.getRelation(),
                entity.getConfirmName(), entity.getConfirmPhone(), entity.getConfirmIDCard(),
                entity.getConfirmPositiveUrl(), entity.getConfirmNegativeUrl(), entity.getConfirmContent())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ConfirmInfoEntity>>() {
                    // Loading is shown on subscription and is dismissed by exactly one of
                    // onComplete or onError.
                    protected void onStart() {
                        if (view.isActive()) {
                            view.showLoading();
                        }
                    }

                    public void handleBean(@NonNull BaseBean<ConfirmInfoEntity> confirmBean) {
                        if (view.isActive()) {
                            // A null bean reports CCB_UNKNOWN, and a bean whose isSuccess is false
                            // reports its own code and error text; loading is dismissed afterwards
                            // by onComplete.
                            if (confirmBean != null) {
                                if (confirmBean.isSuccess()) {
                                    view.onSubmitSuccess();
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(confirmBean.getCode(), confirmBean.getError()));
                                }
                            } else {
                                view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    public void onNext(@NonNull BaseBean<ConfirmInfoEntity> confirmBean) {
                        handleBean(confirmBean);
                    }

                    public void onError(@NonNull Throwable throwable) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(throwable));
                        }
                    }

                    public void onComplete() {
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }
                }));
    }

    /**
     * Called by ConfirmPresenterMembersInjector right after construction, so the view holds this
     * presenter before the activity receives it.
     */
    void bindView() {
        view.setPresenter(this);
    }

    /**
     * Does not submit by itself; it only asks an active view to perform the confirm.
     */
    public void save() {
        if (view.isActive()) {
            view.performConfirm();
        }
    }

    /**
     * Called by TrustorConfirmsActivity.onDestroy: disposes every upload and submit still pending.
     */
    public void destroy() {
        // Disposing stops delivery, so no observer callback runs after this for the cleared
        // requests.
        disposables.clear();
    }
}
