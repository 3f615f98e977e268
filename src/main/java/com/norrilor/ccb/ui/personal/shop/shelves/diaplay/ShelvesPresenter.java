package com.norrilor.ccb.ui.personal.shop.shelves.diaplay;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.SellerCategoriesProductsEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.enum_type.DiscountStateEnum;
import com.norrilor.ccb.data.enum_type.ProductStateEnum;
import com.norrilor.ccb.data.enum_type.ShowTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.ProductService;
import com.norrilor.ccb.http.ccb.SampleProductService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.ui.im.ImHelper;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the shop (the seller of the signed-in member), its shelf categories with their first
 * products and the preferential zone's products, and stores the zone's settings.
 */
public class ShelvesPresenter implements ShelvesContract.ShelvesContractPresenter {

    /**
     * The zone's header shows at most two products (the two slots of the double model).
     */
    private static final int ZONE_PRODUCTS = 2;

    /**
     * Products per category block, as the on-sale page asks for them.
     */
    private static final int CATEGORY_PRODUCTS = 6;

    private final ShelvesContract.ShelvesContractView view;
    private final StreetService streetService;
    private final ProductService productService;
    private final SampleProductService sampleProductService;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ShelvesPresenter(ShelvesContract.ShelvesContractView view, StreetService streetService,
                            ProductService productService, SampleProductService sampleProductService) {
        this.view = view;
        this.streetService = streetService;
        this.productService = productService;
        this.sampleProductService = sampleProductService;
    }

    @Override
    public void start() {
        view.showLoading();
        call(streetService.getSellerInfo(ImHelper.getToken(), ImHelper.getMemberId()), new Consumer<ShoppingListEntity>() {
            @Override
            public void accept(ShoppingListEntity data) {
                view.showSeller(data.getSeller());
            }
        });
        call(streetService.getAllCategoryAndProduct(ImHelper.getToken(), ImHelper.getMemberId(), CATEGORY_PRODUCTS),
                new Consumer<List<SellerCategoriesProductsEntity>>() {
                    @Override
                    public void accept(List<SellerCategoriesProductsEntity> data) {
                        view.showCategories(data);
                    }
                });
    }

    /**
     * The zone is category -1 with the discount filter; image-text and video items are sample
     * products.
     */
    @Override
    public void loadProducts(int discountShowType) {
        Observable<BaseBean<BasePagerBean<ProductEntity>>> products;
        if (discountShowType == ShowTypeEnum.IMAGE_AND_TEXT.getValue() || discountShowType == ShowTypeEnum.VIDEO.getValue()) {
            products = sampleProductService.getMyProductList(ImHelper.getToken(), -1, ProductStateEnum.SALE.getValue(),
                    null, DiscountStateEnum.DISCOUNT.getValue(), 1, ZONE_PRODUCTS);
        } else {
            products = productService.getMyProductList(ImHelper.getToken(), -1, ProductStateEnum.SALE.getValue(),
                    null, DiscountStateEnum.DISCOUNT.getValue(), 1, ZONE_PRODUCTS);
        }
        call(products, new Consumer<BasePagerBean<ProductEntity>>() {
            @Override
            public void accept(BasePagerBean<ProductEntity> page) {
                view.showProducts(page.getData());
            }
        });
    }

    @Override
    public void modifySpecialZone(final String from_to, final int signUpCount, final int repeated) {
        call(streetService.modifyShopSpecialZone(ImHelper.getToken(), repeated, signUpCount, from_to, null),
                new Consumer<Void>() {
                    @Override
                    public void accept(Void data) {
                        view.onSpecialZoneUpdated(from_to, signUpCount, repeated);
                    }
                });
    }

    @Override
    public void modifyColligate(final int discountShowType) {
        call(streetService.modifyShopSpecialZone(ImHelper.getToken(), null, null, null, discountShowType),
                new Consumer<Void>() {
                    @Override
                    public void accept(Void data) {
                        view.onColligateUpdated(discountShowType);
                    }
                });
    }

    private interface Consumer<T> {
        void accept(T data);
    }

    /**
     * Runs a request off the main thread; code -200 hands the data on, anything else reaches the
     * view as an error. Results that come after the view is gone are dropped.
     */
    private <T> void call(Observable<BaseBean<T>> request, final Consumer<T> onSuccess) {
        disposables.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<T>>() {
                    @Override
                    public void onNext(BaseBean<T> result) {
                        if (!view.isActive()) {
                            return;
                        }
                        if (result == null) {
                            view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                        } else if (result.getCode() != CCBCode.CCB_SUCCESS) {
                            view.onError(ExceptionHandle.handleException(result.getCode()));
                        } else {
                            onSuccess.accept(result.getData());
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
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }
                }));
    }
}
