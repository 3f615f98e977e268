/*
 * Drives the advertisement edit screen. It holds one AdvertisementBean that the view and the
 * select and set methods fill in, validates it, and saves it by adding a new ad or modifying an
 * existing one; a local image is uploaded first when needed. Network work runs on the io
 * scheduler, and results arrive on the Android main thread, where the asynchronous callbacks check
 * view.isActive() before using the view. The presenter also loads seller details to make a seller
 * the ad's target, and it submits an examine order for a saved ad. All subscriptions are collected
 * in one CompositeDisposable.
 */
package com.norrilor.ccb.ui.ad.library.edit;

import android.text.TextUtils;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.UploadResultEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.StreetService;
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

/**
 * 广告编辑模块的代理
 *
 */

public class AdEditPresenter implements AdEditContract.Presenter {

    /**
     * The screen this presenter drives; asynchronous callbacks check isActive before using it.
     */
    private AdEditContract.View view;
    private AdvertisementService advertisementService;
    private OrderService orderService;
    private StreetService streetService;
    private UploadService uploadService;
    /**
     * The single mutable bean where title, image and target edits collect. Save sends its current
     * fields to the server, and a successful add writes the new id back into it.
     */
    private AdvertisementBean advertisement;
    /**
     * Holds each subscription the presenter starts, so that all of them can be disposed together.
     */
    private CompositeDisposable disposables;

    /**
     * The constructor only stores dependencies; the view learns of this presenter only when
     * bindView runs.
     */
    public AdEditPresenter(AdEditContract.View view,AdvertisementService advertisementService,StreetService streetService,UploadService uploadService,
                           OrderService orderService, AdvertisementBean advertisementBean) {
        this.view = view;
        this.advertisementService = advertisementService;
        this.streetService = streetService;
        this.uploadService = uploadService;
        this.orderService = orderService;
        this.advertisement = advertisementBean;

        disposables = new CompositeDisposable();
    }

    /**
     * Checks the title, then the image, then the content, and stops at the first failure, showing
     * only that one prompt. For example, an empty title with no image shows only the title prompt.
     * The title is copied into the bean as soon as it is non-empty, even if a later check fails.
     * The view judges the content, not the bean.
     */
    private boolean validateInput() {
        boolean isValid = false;
        String title = view.getTitle();
        if (!TextUtils.isEmpty(title)) {
            advertisement.setTitle(title);
            if (!TextUtils.isEmpty(advertisement.getImgUrl())) {
                if(view.isContentValid()) {
                    isValid = true;
                }else {
                    view.showContentEmpty();
                }
            }else {
                view.showImageEmpty();
            }
        }else {
            view.showTitleEmpty();
        }
        return isValid;
    }

    @Override
    public void start() {
        // Renders the bean passed in at construction, which may be a new ad or an existing one.
        view.showAdvertisement(advertisement);
    }

    @Override
    public void loadSellerInfo(long id) {
        // Looks up the seller by id and, if the seller exists and is not deleted, makes it the
        // ad's target. Loading is shown here and dismissed in onError or onComplete.
        view.showLoading();
        disposables.add(streetService.getSellerInfo(ImHelper.getToken(),id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ShoppingListEntity>>() {

                    @Override
                    public void onNext(BaseBean<ShoppingListEntity> result) {

                        // If the screen is gone, nothing is shown; dismissing the loading
                        // indicator is left to onComplete.
                        if(!view.isActive()){
                            return ;
                        }
                        if (result != null && result.getCode() == CCBCode.CCB_SUCCESS) {
                            // A successful call still counts as unavailable when the data or the
                            // seller is missing, or when isDelete equals 1.
                            if(result.getData()==null||result.getData().getSeller()==null||result.getData().getSeller().getIsDelete() == 1){
                                view.showSellerUnavailable();
                            }else {
                                // Target type, title and id are set together, so the bean names
                                // one consistent seller target. The id is the one requested, not
                                // one read from the response.
                                advertisement.setTargetType(TargetTypeEnum.SELLER.getType());
                                advertisement.setTargetTitle(result.getData().getSeller().getSellerName());
                                advertisement.setTargetId(id);
                                view.showTargetType(TargetTypeEnum.SELLER);
                            }
                        } else if(result != null) {
                            // ExceptionHandle maps a non-success code to an error; a null result
                            // uses the unknown code instead.
                            view.onError(ExceptionHandle.handleException(result.getCode()));
                        }else {
                            view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view.isActive()){
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(view.isActive()){
                            view.dismissLoading();
                        }
                    }
                }));
    }

    /**
     * Switches the target to a product with the given id and title; any external url set earlier
     * stays in the bean.
     */
    public void selectProduct(long id,String title){
        advertisement.setTargetType(TargetTypeEnum.PRODUCT.getType());
        advertisement.setTargetId(id);
        advertisement.setTargetTitle(title);
        view.showTargetType(TargetTypeEnum.PRODUCT);
    }

    /**
     * The value may be a local path or a remote URL. updateAd uploads it first unless it starts
     * with http, while addAd uploads it in every case.
     */
    public void setImageUrl(String imageUrl){
        advertisement.setImgUrl(imageUrl);
        view.showImageUrl(imageUrl);
    }

    @Override
    public void save(){
        // Nothing is sent unless all three input checks pass.
        if(validateInput()) {
            // 修改
            if (advertisement.getId() != null && advertisement.getId() > 0) {
                updateAd();
            }
            // 添加
            else {
                addAd();
            }
        }
    }

    public void selectExternalUrl(String url){
        // Sets an external link target: the type becomes NONE and the url is stored, while the
        // target id and title keep their earlier values.
        advertisement.setTargetType(TargetTypeEnum.NONE.getType());
        advertisement.setUrl(url);
        view.showTargetType(TargetTypeEnum.NONE);
    }

    /**
     * 提交审核订单
     */
    @Override
    public void submitExamineOrder(){
        // Creates an order for the advertisement-examine product, tied to this ad's id, which
        // addAd fills in after a first successful save. A non-success code or a null result shows
        // the generic order error, not a mapped message.
        view.showLoading();
        disposables.add(orderService.addSysOrder(ImHelper.getToken(),SysProductEnum.ADVERTISEMENT_EXAMINE.getId(),1,advertisement.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<BaseBean<ShoppingOrderEntity>>() {
            @Override
            public void onNext(BaseBean<ShoppingOrderEntity> result) {
                // On success the order is handed to the view; the loading indicator is dismissed
                // in onComplete.
                if(view.isActive()){
                    if(result != null && result.getCode() == CCBCode.CCB_SUCCESS){
                        view.showOrder(result.getData());
                    }else {
                        view.showOrderError();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                if(view.isActive()){
                    view.dismissLoading();
                    view.showOrderError();
                }
            }
            @Override
            public void onComplete() {
                if(view.isActive()){
                    view.dismissLoading();
                }
            }
        }));
    }

    void bindView(){
        // Lets the view call back into this presenter; the members injector runs this right after
        // construction.
        view.setPresenter(this);
    }

    /**
     * Sends the bean's fields to advertisementService.mod, uploading the image first when it is
     * not yet a remote URL. Both branches end in one Observable, so a single observer handles
     * progress, success and errors.
     */
    public void updateAd(){
        try {
            Observable<BaseBean<Void>> observable;
            // 如果还没上传图片直接上传图片
            if(!advertisement.getImgUrl().startsWith("http")){
                observable = UploadUtils.upload(uploadService, ImHelper.getUploaderId(), advertisement.getImgUrl(), "image"
                        , new ProgressListener() {
                                @Override
                                public void onProgress(long bytesDelta, long bytesWritten, long contentLength, boolean done) {
                                    // Progress reports bytes written against the total length; for
                                    // example, 51200 of 204800 means the upload is a quarter done.
                                    if (view.isActive()){
                                        view.showUploadProgress(bytesWritten,contentLength);
                                    }
                                }
                            })
                        .flatMap(new Function<UploadResultEntity, Observable<BaseBean<Void>>>() {
                            @Override
                            public Observable<BaseBean<Void>> apply(@NonNull UploadResultEntity result) throws Exception {
                                Observable<BaseBean<Void>> bvo;
                                //先上传图片再保存
                                if(result!=null) {
                                    // An upload error code of 0 means success. The returned URL
                                    // replaces the local path in the bean before mod reads the
                                    // fields, so the saved ad points at the uploaded image.
                                    if (result.getError() == 0) {
                                        advertisement.setImgUrl(result.getUrl());
                                        bvo = advertisementService.mod(ImHelper.getToken(),
                                                advertisement.getId(),
                                                advertisement.getTitle(),
                                                advertisement.getTargetType(),
                                                advertisement.getTargetId(),
                                                advertisement.getTargetTitle(),
                                                advertisement.getUrl(),
                                                advertisement.getAdCategoryId(),
                                                advertisement.getImgUrl(),
                                                advertisement.getContent(),
                                                advertisement.getLongitude(),
                                                advertisement.getLatitude(),
                                                advertisement.getArea(),
                                                advertisement.getShowDistance());
                                    } else {
                                        // A non-zero upload error stops the chain before any save
                                        // and carries the upload's message.
                                        bvo = Observable.error(new ExceptionHandle.CCBException(result.getMessage()));
                                    }
                                }else {
                                    bvo = Observable.error(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                                }
                                return bvo;
                            }
                        });
            }
            // 图片已上传，直接保存
            else {
                // This request is built immediately from the bean's current fields.
                observable = advertisementService.mod(ImHelper.getToken(),
                        advertisement.getId(),
                        advertisement.getTitle(),
                        advertisement.getTargetType(),
                        advertisement.getTargetId(),
                        advertisement.getTargetTitle(),
                        advertisement.getUrl(),
                        advertisement.getAdCategoryId(),
                        advertisement.getImgUrl(),
                        advertisement.getContent(),
                        advertisement.getLongitude(),
                        advertisement.getLatitude(),
                        advertisement.getArea(),
                        advertisement.getShowDistance());
            }
            // Subscribing on io and observing on the main thread keeps network work off the UI
            // thread, while view calls run on it.
            disposables.add(observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                        @Override
                        protected void onStart() {
                            // onStart runs when subscription begins, so the upload indicator
                            // appears even when no image upload is needed.
                            if (view.isActive()){
                                view.showUploading();
                            }
                        }
                        @Override
                        public void onNext(BaseBean<Void> result) {
                            if(view.isActive()){
                                if(result != null) {
                                    // Success only shows the message; the indicator is hidden in
                                    // onComplete.
                                    if (result.getCode() == CCBCode.CCB_SUCCESS) {
                                        view.showSaveSuccess();
                                    } else {
                                        // A non-success code becomes a CCBException built from the
                                        // code and the server's error text.
                                        view.onError(new ExceptionHandle.CCBException(result.getCode(), result.getError()));
                                    }
                                }
                                else {
                                    view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                                }
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            if(view.isActive()) {
                                view.hideUploading();
                                view.onError(ExceptionHandle.handleException(e));
                            }
                        }
                        @Override
                        public void onComplete() {
                            if(view.isActive())
                            view.hideUploading();
                        }
                    }));

        }catch (Exception e){
            // Handles exceptions thrown synchronously while the chain is set up; errors that the
            // chain emits go to onError instead.
            if(view.isActive()) {
                view.dismissLoading();
                view.onError(ExceptionHandle.handleException(e));
            }
        }
    }


    /**
     * Creates a new ad: the image is uploaded first whatever its current value, and
     * advertisementService.add is then called with the uploaded URL.
     */
    public void addAd(){
        try {
            disposables.add(UploadUtils.upload(uploadService, ImHelper.getUploaderId(), advertisement.getImgUrl(), "image"
                    , new ProgressListener() {
                        @Override
                        public void onProgress(long bytesDelta, long bytesWritten, long contentLength, boolean done) {
                            if (view.isActive()){
                                view.showUploadProgress(bytesWritten,contentLength);
                            }
                        }
                    })
                    .flatMap(new Function<UploadResultEntity, Observable<BaseBean<Integer>>>() {
                        @Override
                        public Observable<BaseBean<Integer>> apply(@NonNull UploadResultEntity result) throws Exception {
                            Observable<BaseBean<Integer>> observable;
                            //先上传图片再保存
                            if(result!=null) {
                                if (result.getError() == 0) {
                                    advertisement.setImgUrl(result.getUrl());
                                    // No id is sent, and the four trailing arguments are null in
                                    // the positions where updateAd passes longitude, latitude,
                                    // area and show distance.
                                    observable = advertisementService.add(ImHelper.getToken(),
                                            advertisement.getTitle(),
                                            advertisement.getTargetType(),
                                            advertisement.getTargetId(),
                                            advertisement.getTargetTitle(),
                                            advertisement.getUrl(),
                                            advertisement.getAdCategoryId(),
                                            advertisement.getImgUrl(),
                                            advertisement.getContent(),
                                            null,
                                            null,
                                            null,
                                            null);
                                } else {
                                    observable = Observable.error(new ExceptionHandle.CCBException(result.getMessage()));
                                }
                            }else {
                                observable = Observable.error(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                            return observable;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {
                        @Override
                        protected void onStart() {
                            if (view.isActive()){
                                view.showUploading();
                            }
                        }
                        @Override
                        public void onNext(BaseBean<Integer> result) {
                            if(view.isActive()){
                                if(result != null) {
                                    if (result.getCode() == CCBCode.CCB_SUCCESS) {
                                        // Storing the id that the server assigned makes a later
                                        // save go to updateAd instead of adding again, and gives
                                        // submitExamineOrder an id to send.
                                        advertisement.setId(result.getData());
                                        view.showSaveSuccess();
                                    } else {
                                        view.onError(new ExceptionHandle.CCBException(result.getCode(), result.getError()));
                                    }
                                }
                                else {
                                    view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                                }
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            if(view.isActive()) {
                                view.hideUploading();
                                view.onError(ExceptionHandle.handleException(e));
                            }
                        }
                        @Override
                        public void onComplete() {
                            if(view.isActive()){
                                view.hideUploading();
                            }
                        }
                    }));
        }catch (Exception e){
            if(view.isActive()) {
                // Handles synchronous setup failures the same way as updateAd, but hides the
                // upload indicator.
                view.hideUploading();
                view.onError(ExceptionHandle.handleException(e));
            }
        }
    }

    /**
     * Runs the title and image checks of validateInput in the same order, but skips the content
     * check; the title is written into the bean before the preview is shown.
     */
    public void preview(){

        String title = view.getTitle();
        if (!TextUtils.isEmpty(title)) {
            advertisement.setTitle(title);
            if (!TextUtils.isEmpty(advertisement.getImgUrl())) {
                view.showPreview(this.advertisement);
            }else {
                view.showImageEmpty();
            }
        }else {
            view.showTitleEmpty();
        }
    }

    public void reportInvalidContent(){
        // Forwards the prompt only while the screen is active.
        if(view.isActive()){
            view.showInvalidContent();
        }
    }
}
