/*
 * Drives the category edit screen: it shows an existing or default category, validates the name,
 * and sends add, update, special-zone and seller requests to the server. Each request is
 * subscribed on the io scheduler, its result is observed on the Android main thread, and its
 * subscription is added to one CompositeDisposable. Every callback first checks view.isActive, so
 * a view that is no longer active gets no dismiss, error or result calls. A successful response
 * with a non-success code is turned into an error through ExceptionHandle, and a null body is
 * reported as CCB_UNKNOWN.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.category;

import android.text.TextUtils;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.enum_type.ShowTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class CategoryPresenterImpl implements CategoryContract.CategoryPresenter {

    /**
     * Set by the constructor; attach also registers this presenter with it.
     */
    private CategoryContract.CategoryView view;

    private CategoryService categoryService;

    private StreetService streetService;

    /**
     * Holds the subscription of each request this presenter starts.
     */
    private CompositeDisposable disposables;

    /**
     * The category being edited. readFormInput overwrites its name and show type, and addCategory
     * and updateCategory send its fields.
     */
    private CategoryEntity category;

    /**
     * category may be null. start then builds a default one before the view sees it.
     */
    public CategoryPresenterImpl(CategoryContract.CategoryView view, CategoryService categoryService, @Nullable CategoryEntity category, StreetService streetService) {
        this.view = view;
        this.categoryService = categoryService;
        this.category = category;
        this.streetService = streetService;
        disposables = new CompositeDisposable();
    }

    /**
     * Returns false and shows the name error when the trimmed name is empty, for example a name of
     * three spaces, and category is left untouched. Otherwise the name is stored untrimmed, so "
     * Shoes " keeps its spaces, together with the view's show type.
     */
    private boolean readFormInput() {
        if (TextUtils.isEmpty(view.getName().trim())) {
            view.showNameError();
            return false;
        }

        category.setName(view.getName());
        category.setProductShowType(view.getShowType());
        return true;
    }

    @Override
    public void start() {
        // A null category gets these defaults. readFormInput writes into category, so start must
        // run before addCategory or updateCategory.
        if (category == null) {
            category = new CategoryEntity();
            // updateCategory would send this -1 as the id; addCategory does not send an id at all.
            category.setId(-1);
            category.setProductCategoryType(2);
            category.setProductShowType(ShowTypeEnum.ROUTINE.getValue());
            category.setType(1);
        }
        view.showCategory(category);
    }

    @Override
    public void saveSpecialZone(String signUpTime, int signUpCount, int repeated, int discountShowType) {
        // Loading is shown before the request. onComplete or onError later dismisses it, but only
        // while the view is active.
        view.showLoading();
        // The service takes repeated and signUpCount before signUpTime, which is a different order
        // from this method's parameters.
        disposables.add(streetService.modifyShopSpecialZone(ImHelper.getToken(), repeated, signUpCount, signUpTime, discountShowType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

                    @Override
                    public void onNext(BaseBean<Void> result) {
                        handleSpecialZoneResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }

                    // Loading is not dismissed here; onComplete does that after onNext has run.
                    private void handleSpecialZoneResult(BaseBean<Void> data) {
                        if (view.isActive()) {
                            if (data != null) {
                                if (data.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.onSpecialZoneSaved();
                                } else {
                                    view.onError(ExceptionHandle.handleException(data.getCode()));
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }
                }));
    }

    @Override
    public void loadSeller() {
        // Requests the seller with the current token and member id. Unlike the other requests, no
        // showLoading call comes before this one.
        disposables.add(streetService.getSellerInfo(ImHelper.getToken(), ImHelper.getMemberId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ShoppingListEntity>>() {

                    @Override
                    public void onNext(BaseBean<ShoppingListEntity> result) {
                        handleSellerResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }

                    private void handleSellerResult(BaseBean<ShoppingListEntity> data) {
                        if (view.isActive()) {
                            if (data != null) {
                                if (data.getCode() == CCBCode.CCB_SUCCESS) {
                                    // Only the seller part of the returned ShoppingListEntity
                                    // reaches the view.
                                    view.showSeller(data.getData().getSeller());
                                } else {
                                    view.onError(ExceptionHandle.handleException(data.getCode()));
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }
                }));
    }

    @Override
    public void addCategory() {
        // A validation failure returns before showLoading, so no request is sent and no loading
        // indicator appears.
        if (!readFormInput()) {
            return;
        }

        view.showLoading();
        // Sends the category's type and productCategoryType and a literal 0 as the third argument,
        // but not its id.
        disposables.add(categoryService.add(
                ImHelper.getToken(),
                category.getType(),
                0,
                category.getName(),
                category.getDescribe(),
                category.getBigImage(),
                category.getSmallImage(),
                category.getLogo(),
                category.isShowLogo(),
                category.getSortNum(),
                category.getProductShowType(),
                category.getProductCategoryType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Integer>>() {

                    @Override
                    public void onNext(BaseBean<Integer> result) {
                        handleCategoryResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }

                    private void handleCategoryResult(BaseBean<Integer> data) {
                        if (view.isActive()) {
                            if (data != null) {
                                // CCB_EXCEED_MAX_NUM gets its own fixed message instead of the
                                // mapping ExceptionHandle would give that code; other non-success
                                // codes still go through ExceptionHandle.
                                if (data.getCode() == CCBCode.CCB_SUCCESS) {
                                    // On success the body carries the new category's id, which is
                                    // passed to the view.
                                    view.onCategoryAdded(data.getData());
                                } else if (data.getCode() == CCBCode.CCB_EXCEED_MAX_NUM) {
                                    //超过类别
                                    view.onError(new ExceptionHandle.CCBException("最多只能创建6个商品区"));
                                } else {
                                    view.onError(ExceptionHandle.handleException(data.getCode()));
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }
                }));
    }

    @Override
    public void updateCategory() {
        if (!readFormInput()) {
            return;
        }

        view.showLoading();
        // Sends the category's id but, unlike addCategory, neither its type nor its
        // productCategoryType. For a default category built by start, the id sent is -1.
        disposables.add(categoryService.updateProductCategory(ImHelper.getToken(),
                category.getId(),
                category.getName(),
                category.getDescribe(),
                category.getBigImage(),
                category.getSmallImage(),
                category.getLogo(),
                category.isShowLogo(),
                category.getSortNum(),
                category.getProductShowType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

                    @Override
                    public void onNext(BaseBean<Void> result) {
                        handleUpdateResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }

                    private void handleUpdateResult(BaseBean<Void> data) {
                        if (view.isActive()) {
                            if (data != null) {
                                if (data.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.onUpdated();
                                } else {
                                    view.onError(ExceptionHandle.handleException(data.getCode()));
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }
                }));
    }

    /**
     * CategoryPresenterMembersInjector calls this right after construction, so the view's
     * presenter is set before the activity receives this object.
     */
    void attach() {
        view.setPresenter(this);
    }

    /**
     * Only asks the view to save.
     */
    public void onSaveRequested() {
        view.save();
    }
}
