/*
 * Drives the charitable project application form. start() shows the given project, loadCategory
 * fetches a category, uploadImage and uploadImages send files and report URLs back under the
 * caller's requestCode, and submit() sends the whole project to add or modify it. The show*
 * methods pass values the caller already holds straight to the view. Each request runs on the io
 * scheduler and delivers on the Android main thread, and its subscription goes into one shared
 * CompositeDisposable. attachView() must run once after construction to register the presenter
 * with the view, and start() must run before submit().
 */
package com.norrilor.ccb.ui.commonweal.apply.details;

import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.CharitableConfirmEntity;
import com.norrilor.ccb.data.bean.CharitableProjectEntity;
import com.norrilor.ccb.data.bean.UploadResultEntity;
import com.norrilor.ccb.data.enum_type.CategoryTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.CharitableProjectService;
import com.norrilor.ccb.http.upload.ProgressListener;
import com.norrilor.ccb.http.upload.UploadService;
import com.norrilor.ccb.http.upload.UploadUtils;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.location.PoiInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the charitable project application details form. Every callback first checks
 * view.isActive() and drops its result while that returns false, so late results never reach
 * the view.
 */
public class ApplyDetailsPresenter implements ApplyDetailsContract.Presenter {

    private ApplyDetailsContract.View view;

    /**
     * Collects the subscription from every loadCategory, upload and submit call, so all of them
     * can be disposed in one step.
     */
    private CompositeDisposable disposables;
    private UploadService uploadService;
    /**
     * May be null until start() runs; start() replaces null with an empty project.
     */
    private CharitableProjectEntity entity;
    private CharitableProjectService projectService;
    private CategoryService categoryService;

    public ApplyDetailsPresenter(ApplyDetailsContract.View view,
                          @Nullable CharitableProjectEntity entity,
                          UploadService uploadService,
                          CharitableProjectService projectService,
                          CategoryService categoryService) {
        this.view = view;
        this.entity = entity;
        this.uploadService = uploadService;
        this.projectService = projectService;
        this.categoryService = categoryService;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Registers this presenter with its view. It is package-private and is called by the members
     * injector right after construction, not by the constructor.
     */
    void attachView() {
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // A missing project becomes an empty one, so the view always has an object to show.
        // submit() reads entity without a null check, so start() must run before submit().
        if (entity == null) entity = new CharitableProjectEntity();
        view.showProject(entity);
    }

    /**
     * Fetches one category of the charitable type by id and shows it only when the response bean
     * reports success; an unsuccessful bean leaves the view as it was.
     */
    @Override
    public void loadCategory(int categoryId) {
        disposables.add(categoryService.getById(CategoryTypeEnum.CHARITABLE.getType(), categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<CategoryEntity>>() {

                    // A failed request changes nothing on the view, and no message or loading
                    // state is shown.
                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(@NonNull BaseBean<CategoryEntity> bean) {
                        if (!view.isActive()) return;
                        if (bean.isSuccess()) {
                            view.showCategory(bean.getData());
                        }
                    }
                }));
    }

    /**
     * Shows a category the caller already holds, with no request, under the same isActive guard as
     * the network callbacks.
     */
    public void showCategory(CategoryEntity category) {
        if (!view.isActive()) return;
        view.showCategory(category);
    }

    /**
     * Like showCategory, this and showLocation pass a value straight to the view, and only while
     * it is active.
     */
    public void showConfirmation(CharitableConfirmEntity confirmation) {
        if (!view.isActive()) return;
        view.showConfirmResult(confirmation);
    }

    public void showLocation(PoiInfo info) {
        if (!view.isActive()) return;
        view.showLocation(info);
    }

    /**
     * Uploads one file and reports progress as it goes. requestCode is passed back to the view so
     * the result lands in the slot it came from.
     */
    public void uploadImage(String filePath, final int requestCode) {
        // Checked before anything starts, so no upload is made and no dialog opens for an inactive
        // view.
        if (!view.isActive()) return;
        try {
            // Uploads under the current uploader id with the file type image, and the listener
            // receives running totals as well as the latest chunk size.
            disposables.add(UploadUtils.upload(uploadService, ImHelper.getUploaderId(), filePath, "image", new ProgressListener() {
                @Override
                public void onProgress(long bytesDelta, long bytesWritten, long contentLength, boolean done) {
                    if (!view.isActive()) return;
                    // Sends bytesWritten against contentLength rather than bytesDelta, so the view
                    // can show the share done; for example, 512 of 2048 bytes is a quarter.
                    view.updateProgress(bytesWritten, contentLength);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<UploadResultEntity>() {
                        @Override
                        public void onError(Throwable e) {
                            // RxJava does not call onComplete after onError, so the progress
                            // dialog is closed here too before the failure is reported for this
                            // requestCode.
                            if (!view.isActive()) return;
                            view.onUploadFinished();
                            view.onIdPhotoUploadFailed(requestCode);
                        }

                        @Override
                        public void onComplete() {
                            // On a normal finish this runs after onNext, so the dialog closes once
                            // the photo or the failure has been shown.
                            if (!view.isActive()) return;
                            view.onUploadFinished();
                        }

                        @Override
                        public void onNext(@NonNull UploadResultEntity result) {
                            if (!view.isActive()) return;
                            // An error code of 0 means success. Any other value is reported as a
                            // failure for this requestCode.
                            if (result.getError() == 0) {
                                view.showIdPhoto(result.getUrl(), requestCode);
                            } else {
                                view.onIdPhotoUploadFailed(requestCode);
                            }
                        }

                        // Runs once when subscribing, before any upload result arrives, so the
                        // progress dialog is shown first.
                        @Override
                        protected void onStart() {
                            if (!view.isActive()) return;
                            view.onUploadStarted();
                        }
                    }));
        } catch (Exception e) {
            if (!view.isActive()) return;
            view.onUploadFinished();
            view.onError(ExceptionHandle.handleException(e));
        }
    }

    /**
     * Passes the project title, and its content with the content images string, to the view
     * without any request.
     */
    public void showDescription(String title, String content, String contentImages) {
        if (!view.isActive()) return;
        view.showTitle(title);
        view.showContent(content, contentImages);
    }

    /**
     * Uploads several files in one batch, with one progress dialog, and shows the URLs of those
     * that succeed in the grid for requestCode.
     */
    public void uploadImages(List<String> filePaths, final int requestCode) {
        if (!view.isActive()) return;
        try {
            // zip waits for one result from every upload before it emits, and it passes them as an
            // array in the order of the upload observables, so the grid receives one list rather
            // than one URL at a time.
            disposables.add(Observable.zip(UploadUtils.uploadMultiFile(uploadService,
                    ImHelper.getUploaderId(),
                    filePaths,
                    "image",
                    new ProgressListener() {
                        @Override
                        public void onProgress(long bytesDelta, long bytesWritten, long contentLength, boolean done) {
                            if (!view.isActive()) return;
                            view.updateProgress(bytesWritten, contentLength);
                        }
                    }), new Function<Object[], List<String>>() {
                @Override
                public List<String> apply(@NonNull Object[] objs) throws Exception {
                    List<String> urls = new ArrayList<>();
                    StringBuilder result = new StringBuilder();
                    // Entries whose error code is not 0 are dropped without a report, so the list
                    // can be shorter than filePaths. For example, three uploads with codes 0, 1
                    // and 0 give two URLs, the first and the third.
                    for (Object object : objs) {
                        // Each zipped item must be an UploadResultEntity; anything else throws
                        // ClassCastException here, and that reaches onError below.
                        UploadResultEntity r = (UploadResultEntity) object;
                        if (r.getError() == 0) {
                            urls.add(r.getUrl());
                        }
                    }
                    if (result.length() > 0) {
                        result.deleteCharAt(result.length() - 1);
                    }
                    return urls;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<List<String>>() {
                        // If any single upload errors, zip fails as a whole, no URLs are
                        // delivered, and the failure is reported for that photo grid.
                        @Override
                        public void onError(Throwable e) {
                            if (!view.isActive()) return;
                            view.onUploadFinished();
                            view.onPhotosUploadFailed(requestCode);
                        }

                        @Override
                        public void onComplete() {
                            if (!view.isActive()) return;
                            view.onUploadFinished();
                        }

                        @Override
                        public void onNext(List<String> success) {
                            if (!view.isActive()) return;
                            view.showPhotos(success, requestCode);
                        }

                        @Override
                        protected void onStart() {
                            if (!view.isActive()) return;
                            view.onUploadStarted();
                        }
                    }));
        } catch (Exception e) {
            if (!view.isActive()) return;
            view.onUploadFinished();
            view.onError(ExceptionHandle.handleException(e));
        }
    }

    /**
     * Requires entity to be non-null, so start() must have run.
     */
    @Override
    public void submit() {

        // A project that already has an id is modified, otherwise a new one is added
        Observable<BaseBean<Long>> observable;
        // An id of 0 or below counts as a new project. The two branches send the same fields in
        // the same order, except that modify also sends the id right after the token.
        if (entity.getId() > 0L) {
            // The target amount goes through TextFormatUtils.formatWithThousands before it is
            // sent, while every other field is passed as the entity holds it. The token is read
            // when submit runs.
            observable = projectService.modify(
                    ImHelper.getToken(),
                    entity.getId(),
                    entity.getUserName(),
                    entity.getUserPhone(),
                    entity.getUserIDCard(),
                    entity.getPositiveUrl(),
                    entity.getNegativeUrl(),
                    entity.getBankCard(),
                    entity.getBankName(),
                    entity.getArea(),
                    entity.getLongitude(),
                    entity.getLatitude(),
                    entity.getProvince(),
                    entity.getCity(),
                    entity.getCounty(),
                    entity.getCategoryId(),
                    TextFormatUtils.formatWithThousands(entity.getTargetAmount()),
                    entity.getTitle(),
                    entity.getImage(),
                    entity.getVideoUrl(),
                    entity.getContent(),
                    entity.getContentImages(),
                    entity.getProveImages(),
                    entity.getLifePicture(),
                    entity.getEndTime(),
                    entity.getRelation(),
                    entity.getEntrustName(),
                    entity.getEntrustPhone(),
                    entity.getEntrustIDCard(),
                    entity.getEntrustPositiveUrl(),
                    entity.getEntrustNegativeUrl());
        } else {
            // Adds a new project with the same fields as modify, minus the id.
            observable = projectService.add(
                    ImHelper.getToken(),
                    entity.getUserName(),
                    entity.getUserPhone(),
                    entity.getUserIDCard(),
                    entity.getPositiveUrl(),
                    entity.getNegativeUrl(),
                    entity.getBankCard(),
                    entity.getBankName(),
                    entity.getArea(),
                    entity.getLongitude(),
                    entity.getLatitude(),
                    entity.getProvince(),
                    entity.getCity(),
                    entity.getCounty(),
                    entity.getCategoryId(),
                    TextFormatUtils.formatWithThousands(entity.getTargetAmount()),
                    entity.getTitle(),
                    entity.getImage(),
                    entity.getVideoUrl(),
                    entity.getContent(),
                    entity.getContentImages(),
                    entity.getProveImages(),
                    entity.getLifePicture(),
                    entity.getEndTime(),
                    entity.getRelation(),
                    entity.getEntrustName(),
                    entity.getEntrustPhone(),
                    entity.getEntrustIDCard(),
                    entity.getEntrustPositiveUrl(),
                    entity.getEntrustNegativeUrl());
        }

        // onStart shows the loading state before the request goes out, and onComplete or onError
        // dismisses it.
        disposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Long>>() {

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // No onComplete follows an error, so loading is dismissed here before the
                        // error is shown.
                        if (!view.isActive()) return;
                        view.dismissLoading();
                        view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        if (!view.isActive()) return;
                        view.dismissLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseBean<Long> r) {
                        if (!view.isActive()) return;
                        // A null bean is reported with the unknown error code, and a bean that is
                        // not successful is reported with its own code and error text. Loading is
                        // dismissed afterwards in onComplete, not here.
                        if (r != null) {
                            if (r.isSuccess()) {
                                // entity's id is never updated from the response, so this is the
                                // same id that chose between modify and add. An existing project
                                // shows the submit-success popup, which closes the page once
                                // dismissed; a new one shows the apply-success popup.
                                if (entity.getId() > 0L) {
                                    view.showSubmitSuccess();
                                } else {
                                    view.showApplySuccess();
                                }
                            } else {
                                view.onError(new ExceptionHandle.CCBException(r.getCode(), r.getError()));
                            }
                        } else {
                            view.onError(new ExceptionHandle.CCBException(CCBCode.CCB_UNKNOWN));
                        }
                    }

                    @Override
                    protected void onStart() {
                        if (!view.isActive()) return;
                        view.showLoading();
                    }
                }));
    }

    /**
     * Puts image URLs the caller already has into the grid for requestCode through showPhotoList,
     * with no upload; uploadImages ends in showPhotos instead.
     */
    public void showUploadedImages(List<String> images, int requestCode) {
        if (!view.isActive()) return;
        view.showPhotoList(images, requestCode);
    }
}
