/*
 * Drives the shop create/edit screen by turning each view request into one call on an injected
 * service: street, category, order, pay, system product or upload. Every call runs on the io
 * scheduler, delivers its result on the Android main thread, and adds its subscription to one
 * shared CompositeDisposable. Each result handler first returns if view.isActive() is false, so a
 * closed screen receives nothing. Otherwise code CCB_SUCCESS calls a view success callback, and
 * any other code becomes a CCBException passed to an error callback; stream failures go through
 * ExceptionHandle.handleException. The presenter links itself to the view in bindView, which the
 * members injector calls right after construction.
 */
package com.norrilor.ccb.ui.personal.shop.create_edit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norrilor.ccb.data.bean.BalancePayEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.SysProductEntity;
import com.norrilor.ccb.data.bean.UploadResultEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.ccb.SystemProductService;
import com.norrilor.ccb.http.upload.ProgressListener;
import com.norrilor.ccb.http.upload.UploadService;
import com.norrilor.ccb.http.upload.UploadUtils;
import com.norrilor.ccb.ui.im.ImHelper;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 创建编辑店铺的Presenter
 *
 */
public class ShopEditPresenter implements ShopEditContract.Presenter {

    // RxJava，管理多个订阅
    private CompositeDisposable disposables;
    /**
     * Used for the create, edit, address, open-state, cancel and seller-info requests.
     */
    private StreetService streetService;
    /**
     * Only passed to UploadUtils.upload in uploadImage.
     */
    private UploadService uploadService;
    /**
     * Used only by loadCategory.
     */
    private CategoryService categoryService;
    /**
     * Every callback checks isActive() before touching it, because responses arrive asynchronously
     * and the screen may have gone by then.
     */
    private ShopEditContract.ShopEditView view;
    /**
     * Seller injected for editing; when null, showSeller does nothing. createSeller and
     * updateSeller ignore this field and use their own SellerEntity argument.
     */
    private SellerEntity seller;
    /**
     * Used only by loadSysProduct.
     */
    private SystemProductService systemProductService;
    /**
     * Used by placeOrder and placeSysOrder, which both call addSysOrder.
     */
    private OrderService orderService;
    /**
     * Used only by payBalance.
     */
    private PayService payService;

    /**
     * Only stores its dependencies; no request starts until one of the public methods is called.
     */
    public ShopEditPresenter(@NonNull ShopEditContract.ShopEditView view,
                             @NonNull StreetService streetService,
                             @NonNull UploadService uploadService,
                             @NonNull CategoryService categoryService,
                             @Nullable SellerEntity seller,
                             SystemProductService systemProductService,
                             OrderService orderService,
                             PayService payService) {
        // Holds every subscription made below, so all pending requests can be disposed together
        // through this one container.
        disposables = new CompositeDisposable();
        this.view = view;
        this.streetService = streetService;
        this.uploadService = uploadService;
        this.categoryService = categoryService;
        this.seller = seller;
        this.systemProductService = systemProductService;
        this.orderService = orderService;
        this.payService = payService;
    }

    /**
     * Pushes the injected seller to the view once. Nothing happens when seller is null or the view
     * is inactive.
     */
    @Override
    public void showSeller() {
        // 如果传了seller数据则进入编辑页面。
        if (seller != null && view.isActive())
            view.showSeller(seller);
    }

    /**
     * Fetches one category by id, passing the literal 0 as the first argument, and gives its data
     * to view.showCategory.
     */
    @Override
    public void loadCategory(int id) {
        // subscribeOn(io) keeps the network call off the main thread. observeOn(mainThread) is
        // needed because the callbacks touch views, which Android allows only on the main thread.
        // Every method below uses the same pair.
        disposables.add(categoryService.getById(0, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<CategoryEntity>>() {
                    @Override
                    public void onNext(BaseBean<CategoryEntity> categoryEntityBaseBean) {
                        handleResult(categoryEntityBaseBean);
                    }

                    // The HTTP call itself succeeded here, but the body's code decides the
                    // outcome. For example, any code other than CCB_SUCCESS is wrapped as new
                    // CCBException(code) and reported through the same onError as a network
                    // failure.
                    void handleResult(BaseBean<CategoryEntity> result) {
                        if (!view.isActive())
                            return;
                        int code = result.getCode();
                        // 请求成功并且数据成功返回
                        if (code == CCBCode.CCB_SUCCESS) {
                            CategoryEntity category = result.getData();
                            view.showCategory(category);
                        } else {
                            // 请求成功，但数据接口报错
                            view.onError(new ExceptionHandle.CCBException(code));
                        }
                    }

                    // Network, parsing and other stream errors land here. handleException turns
                    // the Throwable into the view's error type.
                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive())
                            view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                })
        );
    }

    /**
     * Orders item id from the given seller with the literal 1 as the third argument, and gives the
     * created ShoppingOrderEntity to view.onOrderPlaced. It differs from placeSysOrder only in
     * taking sellerId from the caller instead of ImHelper.getMemberId(), and in the view callback
     * it uses.
     */
    @Override
    public void placeOrder(long id, long sellerId) {
        // The token is read from ImHelper when this method is called, not when the request runs.
        disposables.add(orderService.addSysOrder(ImHelper.getToken(), id, 1, sellerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ShoppingOrderEntity>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<ShoppingOrderEntity> shoppingOrderEntityBaseBean) {
                        handleResult(shoppingOrderEntityBaseBean);
                    }

                    void handleResult(BaseBean<ShoppingOrderEntity> result) {
                        if (!view.isActive())
                            return;
                        int code = result.getCode();
                        // 请求成功并且数据成功返回
                        if (code == CCBCode.CCB_SUCCESS) {
                            view.onOrderPlaced(result.getData());
                        } else {
                            // 请求成功，但数据接口报错
                            view.onError(new ExceptionHandle.CCBException(code));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive())
                            view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                })
        );
    }

    /**
     * Creates a shop from the fields of the seller argument; seller must be non-null because its
     * getters run at once. Loading is shown when the subscription starts and dismissed in
     * handleResult or onError, whichever ends the request.
     */
    @Override
    public void createSeller(SellerEntity seller) {
        // Arguments are positional, so their order must match createStreet's parameter list
        // exactly. The three trailing nulls and the final true are constants this method always
        // sends.
        disposables.add(streetService
                .createStreet(
                        ImHelper.getToken(),
                        seller.getSellerName(),
                        seller.getSellerLogo(),
                        seller.getLongitude(),
                        seller.getLatitude(),
                        seller.getProvince(),
                        seller.getCity(),
                        seller.getCounty(),
                        seller.getCategoryId(),
                        seller.getShopHours(),
                        seller.getDeliveryMethod(),
                        seller.getPayMethod(),
                        seller.getLinkPhone(),
                        seller.getAddress(),
                        seller.getDeliveryDistance(),
                        seller.getImages(),
                        seller.getMainGoodsImg(),
                        seller.getSellerDescription(),
                        seller.isShopBtn(),
                        seller.isShowRemark(),
                        seller.getRemark(),
                        seller.getRemarkImg(),
                        seller.getFreightMoney(),
                        seller.getActivityCondition(),
                        seller.getActivityFree(),
                        seller.getVideoUrl(),
                        seller.getAdImgUrl(),
                        null,
                        null,
                        null,
                        true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Object>>() {

                    // onStart runs once on subscription, before any result, so the loading
                    // indicator is up while the request is in flight.
                    @Override
                    protected void onStart() {
                        if (view.isActive())
                            view.showLoading();
                    }

                    @Override
                    public void onNext(BaseBean<Object> objectBaseBean) {
                        handleResult(objectBaseBean);
                    }

                    void handleResult(BaseBean<Object> result) {
                        if (!view.isActive())
                            return;
                        // Dismissed before branching so it closes for both success and error
                        // codes. When the view is inactive the method returns first and leaves it
                        // alone.
                        view.dismissLoading();
                        int code = result.getCode();
                        if (code == CCBCode.CCB_SUCCESS) {
                            view.onSellerCreated();
                        } else {
                            view.onError(new ExceptionHandle.CCBException(code));
                        }
                    }

                    // A failed stream never reaches handleResult, so loading must also be
                    // dismissed here.
                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                })
        );
    }

    /**
     * Pays order orderNo from the account balance, sending an empty string and the constant
     * "Balance" as the last two arguments. The returned BalancePayEntity is not read; the view
     * only gets onPaySuccess.
     */
    @Override
    public void payBalance(String orderNo) {
        disposables.add(payService.toBalancePayment(ImHelper.getToken(), orderNo, "", "Balance")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BalancePayEntity>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<BalancePayEntity> balancePayEntityBaseBean) {
                        handleResult(balancePayEntityBaseBean);
                    }

                    // Same success/error split as loadCategory; no loading indicator is involved.
                    void handleResult(BaseBean<BalancePayEntity> result) {
                        if (!view.isActive())
                            return;
                        int code = result.getCode();
                        // 请求成功并且数据成功返回
                        if (code == CCBCode.CCB_SUCCESS) {
                            view.onPaySuccess();
                        } else {
                            // 请求成功，但数据接口报错
                            view.onError(new ExceptionHandle.CCBException(code));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive())
                            view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                })
        );
    }

    /**
     * Changes only the shop's location: address text, longitude and latitude as doubles, and
     * province, city and area as long values. The view gets onAddressUpdated on success.
     */
    @Override
    public void updateAddress(String address, double longitude, double latitude, long province, long city, long area) {
        disposables.add(streetService
                .modifyAddress(
                        ImHelper.getToken(),
                        address,
                        longitude,
                        latitude,
                        province,
                        city,
                        area)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {

                    // Raw BaseBean, because only the code is read and no data is used.
                    @Override
                    public void onNext(BaseBean objectBaseBean) {
                        handleResult(objectBaseBean);
                    }

                    void handleResult(BaseBean result) {
                        if (!view.isActive())
                            return;
                        int code = result.getCode();
                        // 请求成功并且数据成功返回
                        if (code == CCBCode.CCB_SUCCESS) {
                            view.onAddressUpdated();
                        } else {
                            // 请求成功，但数据接口报错
                            view.onError(new ExceptionHandle.CCBException(code));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive())
                            view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                })
        );
    }

    /**
     * Opens or closes the shop depending on open. Unlike the other requests, both server error
     * codes and stream errors go to view.onShopStateError instead of onError.
     */
    @Override
    public void setShopOpen(boolean open) {
        disposables.add(streetService
                .modifyShopState(ImHelper.getToken(), open)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {

                    @Override
                    public void onNext(@NonNull BaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    // On success only onShopStateChanged is called; the new state itself is not
                    // passed back.
                    void handleResult(BaseBean result) {
                        if (!view.isActive())
                            return;
                        // 请求成功并且数据成功返回
                        if (result.getCode() == CCBCode.CCB_SUCCESS) {
                            view.onShopStateChanged();
                        } else {
                            // 请求成功，但数据接口报错
                            view.onShopStateError(new ExceptionHandle.CCBException(result.getCode()));
                        }
                    }

                    // Errors are routed to onShopStateError, matching the error-code branch above.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive())
                            view.onShopStateError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                })
        );
    }

    /**
     * Cancels the shop of the current user, identified only by the token. It calls dismissLoading
     * on both outcomes but never calls showLoading, so any indicator must already have been shown
     * by the caller.
     */
    @Override
    public void cancelSeller() {
        disposables.add(streetService.cancelSeller(ImHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<String>>() {
                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        handleResult(baseBean);
                    }

                    void handleResult(BaseBean<String> result) {
                        if (!view.isActive())
                            return;
                        // Runs before the code check, so the indicator closes on success and on
                        // error codes alike.
                        view.dismissLoading();
                        int code = result.getCode();
                        // 请求成功并且数据成功返回
                        if (code == CCBCode.CCB_SUCCESS) {
                            view.onSellerCancelled();
                        } else {
                            // 请求成功，但数据接口报错
                            view.onError(new ExceptionHandle.CCBException(code));
                        }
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
                    }
                })
        );
    }

    /**
     * Loads one system product by id with no token, and gives its data to view.showSysProduct.
     */
    @Override
    public void loadSysProduct(int id) {
        disposables.add(systemProductService.getSystemProductInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<SysProductEntity>>() {
                    @Override
                    public void onNext(BaseBean<SysProductEntity> baseBean) {
                        handleResult(baseBean);
                    }

                    // Same success/error split as loadCategory.
                    void handleResult(BaseBean<SysProductEntity> result) {
                        if (!view.isActive())
                            return;
                        int code = result.getCode();
                        if (code == CCBCode.CCB_SUCCESS) {
                            SysProductEntity product = result.getData();
                            view.showSysProduct(product);
                        } else {
                            view.onError(new ExceptionHandle.CCBException(code));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive())
                            view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    /**
     * Saves edits to an existing shop through modifyColligate. Compared with createSeller it also
     * sends welcome word, bulletin, discount, contact name, sign-up fields and more. It sends no
     * coordinates, province, city, county or address; updateAddress changes those on its own.
     */
    @Override
    public void updateSeller(SellerEntity seller) {
        // Positional like createSeller: the order, including the single null before the category
        // id, must match modifyColligate's parameter list.
        disposables.add(streetService
                .modifyColligate(
                        ImHelper.getToken(),
                        seller.getSellerName(),    // 商铺名称
                        seller.getSellerLogo(), // 商铺LOGO
                        seller.getDeliveryDistance(),         // 配送距离
                        seller.getWelcomeWord(),    // 欢迎词
                        seller.getShopHours(), // 营业时间
                        seller.getShopBulletin(),    // 商铺公告
                        seller.getPreferentialDescription(),
                        seller.getDiscount(),
                        seller.isShopBtn(),
                        seller.getMainGoodsImg(),
                        seller.getLinkName(),
                        seller.getLinkPhone(),
                        seller.getSellerDescription(),
                        seller.getImages(),
                        seller.getVideoUrl(),
                        seller.getPreferential(),
                        seller.isShowRemark(),
                        seller.getRemark(),
                        seller.getRemarkImg(),
                        seller.getPayMethod(),
                        seller.getFreightMoney(),
                        seller.getActivityCondition(),
                        seller.getActivityFree(),
                        seller.getDeliveryMethod(),
                        seller.getRepeated(),
                        seller.getSignUpCount(),
                        seller.getSignUpTime(),
                        null,
                        seller.getCategoryId(),
                        seller.getAdImgUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {

                    // Same loading lifecycle as createSeller: shown on subscribe, dismissed in
                    // handleResult or onError.
                    @Override
                    protected void onStart() {
                        if (view.isActive())
                            view.showLoading();
                    }

                    @Override
                    public void onNext(BaseBean objectBaseBean) {
                        handleResult(objectBaseBean);
                    }

                    // Success is reported only through onSellerUpdated; the response data is not
                    // read.
                    void handleResult(BaseBean result) {
                        if (!view.isActive())
                            return;
                        view.dismissLoading();
                        int code = result.getCode();
                        if (code == CCBCode.CCB_SUCCESS) {
                            view.onSellerUpdated();
                        } else {
                            view.onError(new ExceptionHandle.CCBException(code));
                        }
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
                    }
                })
        );
    }

    /**
     * Uploads the file at path as "image" for the current member, reports progress while it runs,
     * and hands the resulting URL to the view. It uses its own upload indicator, not showLoading.
     */
    public void uploadImage(String path) {
        // Any exception thrown while building or subscribing the request is caught below and
        // reported through view.onError instead of reaching the caller.
        try {
            disposables.add(
                    UploadUtils.upload(
                            uploadService,
                            ImHelper.getMemberId(),
                            path,
                            "image",
                            new ProgressListener() {
                                // Forwards current and total to the view; id and done are ignored.
                                // This listener is handed to UploadUtils, so the thread it runs on
                                // is set there, not by the observeOn below.
                                @Override
                                public void onProgress(long id, long current, long total, boolean done) {
                                    if (view.isActive()) {
                                        view.onProgress(current, total);
                                    }
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<UploadResultEntity>() {
                                // Shows the upload indicator as soon as the subscription starts.
                                @Override
                                protected void onStart() {
                                    if (view.isActive()) {
                                        view.showUploadLoading();
                                    }
                                }

                                @Override
                                public void onNext(UploadResultEntity result) {
                                    handleResult(result);
                                }

                                // This handler does not close the indicator; onComplete does that
                                // after the result arrives.
                                void handleResult(UploadResultEntity result) {
                                    if (view.isActive()) {
                                        // An error value of 0 counts as success and delivers
                                        // getUrl(). Any other value calls onUploadFailed with no
                                        // detail.
                                        if (result.getError() == 0) {
                                            view.onUploadSuccess(result.getUrl());
                                        } else {
                                            view.onUploadFailed();
                                        }
                                    }
                                }

                                // A failed stream skips onComplete, so the indicator is dismissed
                                // here as well.
                                @Override
                                public void onError(Throwable e) {
                                    if (view.isActive()) {
                                        view.dismissUploadLoading();
                                        view.onError(ExceptionHandle.handleException(e));
                                    }
                                }

                                // Closes the indicator after a normal finish, whichever upload
                                // callback ran.
                                @Override
                                public void onComplete() {
                                    if (view.isActive())
                                        view.dismissUploadLoading();
                                }
                            })
            );
        } catch (Exception e) {
            // Covers a synchronous throw while setting up the upload. No indicator is dismissed
            // here, since onStart may not have run.
            if (view.isActive()) {
                view.onError(ExceptionHandle.handleException(e));
            }
        }
    }

    /**
     * Loads the current member's shop details using the token plus ImHelper.getMemberId(), and
     * gives the ShoppingListEntity to view.showSellerInfo. No loading indicator is used.
     */
    @Override
    public void loadSellerInfo() {
        disposables.add(
                streetService
                        .getSellerInfo(ImHelper.getToken(), ImHelper.getMemberId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<BaseBean<ShoppingListEntity>>() {
                            @Override
                            public void onNext(@NonNull BaseBean<ShoppingListEntity> shoppingListItemEntityBaseBean) {
                                handleResult(shoppingListItemEntityBaseBean);
                            }

                            // Same success/error split as loadCategory.
                            void handleResult(BaseBean<ShoppingListEntity> result) {
                                if (!view.isActive())
                                    return;
                                int code = result.getCode();
                                if (code == CCBCode.CCB_SUCCESS) {
                                    ShoppingListEntity entity = result.getData();
                                    view.showSellerInfo(entity);
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(code));
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                if (view.isActive())
                                    view.onError(ExceptionHandle.handleException(e));
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    /**
     * Same addSysOrder request as placeOrder, but the seller argument is ImHelper.getMemberId()
     * and id is an int. The order is delivered through onSysOrderPlaced.
     */
    @Override
    public void placeSysOrder(int id) {
        disposables.add(orderService.addSysOrder(ImHelper.getToken(), id, 1, ImHelper.getMemberId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<ShoppingOrderEntity>>() {
                    @Override
                    public void onNext(@NonNull BaseBean<ShoppingOrderEntity> shoppingOrderEntityBaseBean) {
                        handleResult(shoppingOrderEntityBaseBean);
                    }

                    // Uses onSysOrderPlaced instead of onOrderPlaced, so the view can tell the two
                    // order flows apart.
                    void handleResult(BaseBean<ShoppingOrderEntity> result) {
                        if (!view.isActive())
                            return;
                        int code = result.getCode();
                        // 请求成功并且数据成功返回
                        if (code == CCBCode.CCB_SUCCESS) {
                            view.onSysOrderPlaced(result.getData());
                        } else {
                            // 请求成功，但数据接口报错
                            view.onError(new ExceptionHandle.CCBException(code));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive())
                            view.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    /***************************************** 注入部分 *******************************************/
    @Inject
    void bindView() {
        // Called by ShopEditPresenterMembersInjector right after construction. Until it runs, the
        // view holds no presenter to call.
        view.setPresenter(this);
    }

    /**************************************** 生命周期 *******************************************/
    public void submit() {
        // Only asks the view to submit its form; this method sends no request itself.
        view.submitForm();
    }
}
