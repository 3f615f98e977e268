/*
 * Drives the goods-detail screen: it loads a category and a product's spec mapping, uploads
 * photos, and validates and submits a new or edited product. Each request runs on the io scheduler
 * and delivers on the Android main thread, and its subscription is added to one
 * CompositeDisposable. Results reach the view only while view.isActive() is true. addProduct and
 * modifyProduct share validateInput and read every field from the view's getters at the moment
 * they send. A photo upload collects result URLs in uploadedPhotoUrls until there is one per
 * selected file, then passes the whole list to the view.
 */
package com.norrilor.ccb.ui.personal.shop.goods.detail_1;

import android.content.Intent;
import android.text.TextUtils;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.ProductSpecMappingEntity;
import com.norrilor.ccb.data.bean.UploadResultEntity;
import com.norrilor.ccb.data.enum_type.CategoryTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.GoodsService;
import com.norrilor.ccb.http.upload.ProgressListener;
import com.norrilor.ccb.http.upload.UploadService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.UploadHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailPresenter implements GoodsDetailContract.Presenter{

    private GoodsDetailContract.View view;
    private GoodsService goodsService;
    private UploadService uploadService;
    private CategoryService categoryService;
    /**
     * Holds the subscriptions of loadCategory, loadProductSpecMapping, modifyProduct and
     * addProduct.
     */
    private CompositeDisposable disposables;
    /**
     * May be null; start() passes it to the view unchanged.
     */
    private ProductEntity product;
    /**
     * Collects URLs for one uploadPhotos batch; emptied when a batch starts so it counts from zero.
     */
    private List<String> uploadedPhotoUrls;


    /**
     * Dependencies arrive through the constructor, but the view does not hold this presenter until
     * attachView() is called.
     */
    public GoodsDetailPresenter(GoodsDetailContract.View view,
                                GoodsService goodsService,
                                UploadService uploadService,
                                CategoryService categoryService,
                                @Nullable ProductEntity product) {
        this.view = view;
        this.goodsService = goodsService;
        this.uploadService = uploadService;
        this.categoryService = categoryService;
        this.disposables = new CompositeDisposable();
        this.uploadedPhotoUrls = new ArrayList<>();
        this.product = product;
    }

    @Override
    public void start() {

        // Shows the product given at construction, which may be null, so showProduct has to accept
        // null.
        view.showProduct(product);
    }

    @Override
    public void loadCategory(int id) {

        // The category type is fixed to PRODUCT, and only the id varies between calls.
        disposables.add(categoryService.getById(CategoryTypeEnum.PRODUCT.getType(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        // The observer is raw, so each item arrives as Object and is cast to the
                        // BaseBean type this call emits.
                        handleCategoryResult((BaseBean<CategoryEntity>) o);
                    }

                    private void handleCategoryResult(@NonNull BaseBean<CategoryEntity> bean) {

                        // A result that arrives while the view is inactive is dropped without any
                        // callback.
                        if(view.isActive()){
                            if(bean.isSuccess()){
                                view.showCategory(bean.getData());
                            }else {
                                // A response that arrived but reports failure becomes a
                                // CCBException built from its code, so the view handles it through
                                // the same onError as a network failure.
                                view.onError(new ExceptionHandle.CCBException(bean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(view.isActive()){
                            // Transport and parsing errors go through
                            // ExceptionHandle.handleException before reaching the view.
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Forwards an activity result to the view and drops it while the view is inactive.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(view.isActive()){
            view.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void loadProductSpecMapping(long goodsId) {

        // Same flow as loadCategory: a failure code becomes a CCBException, and nothing reaches an
        // inactive view.
        disposables.add(goodsService.getProductSpecMapping(goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        handleProductSpecMappingResult((BaseBean<ProductSpecMappingEntity>) o);
                    }

                    private void handleProductSpecMappingResult(@NonNull BaseBean<ProductSpecMappingEntity> bean) {

                        if(view.isActive()){
                            if(bean.isSuccess()){
                                view.showProductSpecMapping(bean.getData());
                            }else{
                                view.onError(new ExceptionHandle.CCBException(bean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(view.isActive()){
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void uploadPhotos(final List<String> list) {
        // Clearing here discards URLs left by an earlier batch that ended with a failed entry,
        // which would otherwise count toward this batch.
        uploadedPhotoUrls.clear();
        // Files are sent with type "image". UploadHelper reports start, each result, errors and
        // completion through the first listener, and byte progress through the ProgressListener.
        UploadHelper.uploadFileList(list , "image", new UploadHelper.UploadListener() {
            @Override
            public void onUploadStart() {

                view.onUploadStart();
            }

            @Override
            public void onUploadError(Throwable e) {
                if(view.isActive()){
                    // The view first leaves its upload state and then shows the error.
                    view.onUploadComplete();
                    view.onError(ExceptionHandle.handleException(e));
                }
            }

            @Override
            public void onUploadComplete() {
                if(view.isActive()){
                    view.onUploadComplete();
                }
            }

            @Override
            public void onUploadNext(UploadResultEntity entity) {
                // A null entity is ignored and does not count toward the batch.
                if(view.isActive() && entity != null){
                    if(entity.getError() == 0){
                        uploadedPhotoUrls.add(entity.getUrl());
                        // The list is handed over only once the count equals the number of
                        // selected files. With three files, the third successful result triggers
                        // showPhotos. A failed entry is never added, so one failure out of three
                        // leaves the count at two and showPhotos is not called for that batch.
                        if( list.size() == uploadedPhotoUrls.size()){
                            // The view receives this same list object, which is emptied on the
                            // next line, so it sees the entries only if it copies them during
                            // showPhotos.
                            view.showPhotos(uploadedPhotoUrls);
                            uploadedPhotoUrls.clear();
                        }
                    }else{
                        // An entity with a non-zero error reports its message and is left out of
                        // the count.
                        view.onError(new ExceptionHandle.CCBException(entity.getMessage()));
                    }
                }
            }
        }, new ProgressListener(){

            @Override
            public void onProgress(long bytes, long progress, long total, boolean done) {
                if(view.isActive()){
                    // Only progress and total are forwarded; the bytes and done arguments are not
                    // used.
                    view.showUploadProgress(progress,total);
                }
            }
        } );

    }

    @Override
    public void modifyProduct() {

        // A failed check has already shown its own field error, and nothing is sent.
        if(!validateInput()){

            return;
        }
        // Loading starts only after validation passes; the handlers below end it on an active
        // view.
        view.showLoading();
        // Arguments follow the service's order: token, product id, category, name, the two prices
        // through formatFixedTwo, stock, unit, specifications, photos, description, three empty
        // strings and a zero, spec names, spec mappings, and the photos string through
        // firstPipeItem. The bargain price is sent whether or not isBargainPriceEnabled() is true.
        disposables.add(goodsService.modify(ImHelper.getToken(),
                view.getProductId(),
                view.getCategoryId(),
                view.getGoodsName(),
                TextFormatUtils.formatFixedTwo(view.getOriginalPrice()),
                TextFormatUtils.formatFixedTwo(view.getBargainPrice()),
                view.getStock(),
                view.getUnit(),
                view.getSpecifications(),
                view.getPhotos(),
                view.getDescribe(),"","","",0,
                view.getSpecNames(),
                view.getSpecMappings(),
                TextFormatUtils.firstPipeItem(view.getPhotos()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleModifyResult((BaseBean<String>) o);
                    }

                    private void handleModifyResult(BaseBean<String> bean) {

                        if(view.isActive()){

                            // Loading ends before the result is examined, so it ends for both
                            // success and failure.
                            view.dismissLoading();
                            if(bean != null){
                                // In this method a code of -200 goes to onModifySuccess; every
                                // other code goes to onError.
                                if(bean.getCode() == CCBCode.CCB_SUCCESS){

                                    view.onModifySuccess();
                                }else {

                                    view.onError(ExceptionHandle.handleException(bean.getCode()));
                                }
                            }else{

                                // A null body is reported as CCB_UNKNOWN rather than ignored.
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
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

                            // After a normal response, onNext has already called dismissLoading,
                            // so this is a second call for the same request.
                            view.dismissLoading();
                        }
                    }
                }));

    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one error is shown per
     * attempt: name, category, unit, original price, bargain price, bargain above original, stock,
     * photos, then description.
     */
    private boolean validateInput() {

        boolean validate = true;
        if(TextUtils.isEmpty(view.getGoodsName())){
            validate = false;
            view.showNameEmptyError();
        }else if(view.getCategoryId() == 0){
            validate = false;
            view.showCategoryEmptyError();
        }else if(TextUtils.isEmpty(view.getUnit())){
            validate = false;
            view.showUnitEmptyError();
        }else if(view.getOriginalPrice() == 0){
            validate = false;
            view.showPriceEmptyError();
        }else if(!view.isBargainPriceEnabled() && view.getBargainPrice() == 0){
            validate = false;
            view.showBargainPriceEmptyError();
        }else if(view.getBargainPrice() > view.getOriginalPrice()){
            validate = false;
            view.showBargainPriceTooHighError();
        }else if(view.getStock() == 0){
            validate = false;
            view.showStockEmptyError();
        }else {
            // When real photos are present alongside the placeholder, the list is longer than one
            // and the check below passes; only a list holding nothing but the placeholder fails.
            ArrayList<String> pics = TextFormatUtils.splitToList(view.getPhotos());
            // only the placeholder entry is present, so no photo was chosen
            if(pics.size() == 1 && pics.get(0).equals(GoodsDetailFragment.EXTRA_ADD_PHOTO_BUTTON)){
                validate = false;
                view.showPhotoEmptyError();
            }else if(TextUtils.isEmpty(view.getDescribe())){
                validate = false;
                view.showDescribeEmptyError();
            }
        }

        return validate;
    }

    /**
     * Must be called for the view to hold this presenter, because the constructor does not
     * register it.
     */
    void attachView() {
        view.setPresenter(this);
    }

    /**
     * Same validation and request flow as modifyProduct, but without a product id, and success
     * goes to onAddSuccess.
     */
    public void addProduct() {

        if(!validateInput()){

            return;
        }

        view.showLoading();
        disposables.add(goodsService.add(ImHelper.getToken(),
                view.getCategoryId(),
                view.getGoodsName(),
                TextFormatUtils.formatFixedTwo(view.getOriginalPrice()),
                TextFormatUtils.formatFixedTwo(view.getBargainPrice()),
                view.getStock(),
                view.getUnit(),
                view.getSpecifications(),
                view.getPhotos(),
                view.getDescribe(),"","","",0,
                view.getSpecNames(),
                view.getSpecMappings(),
                TextFormatUtils.firstPipeItem(view.getPhotos()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleAddResult((BaseBean<String>) o);
                    }

                    // Unlike the modify handler, this one does not end loading; that happens in
                    // onError or onComplete.
                    private void handleAddResult(BaseBean<String> bean) {
                        if(view.isActive()){
                            if(bean != null){
                                if(bean.getCode() == CCBCode.CCB_SUCCESS){
                                    view.onAddSuccess();
                                }else{
                                    view.onError(ExceptionHandle.handleException(bean.getCode()));
                                }
                            }else{
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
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
     * Asks the view to switch to edit mode; nothing is sent to the server.
     */
    public void onEditRequested() {

        view.enterEditMode();
    }

    /**
     * Asks an active view to redraw its specifications; nothing is sent to the server.
     */
    public void onSpecificationsChanged() {

        if(view.isActive()){
            view.refreshSpecifications();
        }
    }
}
