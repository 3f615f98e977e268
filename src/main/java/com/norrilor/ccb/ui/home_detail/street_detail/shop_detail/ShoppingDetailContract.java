/*
 * Defines how the shop detail screen and its presenter talk to each other. Presenter methods start
 * loads and user actions. View methods take back the results, errors and dialog dismissals. View
 * is typed as BaseView with the nested Presenter as its argument, and Presenter extends the base
 * Presenter type. The contract holds no state and sets no order of calls; any such order lives in
 * the implementing classes.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.shop_detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.ConsultEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.ProductSpecMappingEntity;
import com.norrilor.ccb.data.bean.SellerCategoriesProductsEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.ShoppingEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;

import java.util.List;

/**
 * Only the two nested interfaces carry meaning, and they have no access modifier, so only types in
 * this package can implement or call them.
 */
public class ShoppingDetailContract {

    // view和presenter的接口
    interface View extends BaseView<Presenter> {

        Context getContext();

        void onFollowed();

        Intent buildResultIntent();

        boolean isActive();

        void onAddShareResult(boolean isSuccess);

        /**
         * Gets the response bean along with the success flag, not the flag alone.
         */
        void onDeleteCommentResult(boolean isSuccess, BaseBean baseBean);

        void showMembers(BasePagerBean<MemberEntity> result);


        void showComments(BasePagerBean<CommentListEntity> result);
        void showProducts(List<ProductEntity> result);
        void showShoppings(List<ShoppingEntity> result);

        /**
         * Gets allianceTotal apart from the list, so the total is not tied to result.size().
         */
        void showSellers(List<SellerEntity> result, long allianceTotal);


        void showConsults(List<ConsultEntity> result);
        void showQrCode(Bitmap bitmap);

        void showShoppingList(ShoppingListEntity result);
        void onFavoriteAdded();
        void onUnfollowed();

        void showNetworkError();

        void onFavoriteCancelled();

        void onAddedToCart();

        void dismissPriceDialog();

        void showSpec(ProductSpecMappingEntity result);

        void showSellerCategories(List<SellerCategoriesProductsEntity> result);

        void showShoppingLists(List<ShoppingListEntity> result);

        void onApplyDiscountResult(boolean isSuccess, String message);

        /**
         * Names android.view.View in full because, inside the contract, the nested View interface
         * shadows it.
         */
        void showEmptyView(android.view.View emptyView);

        void showQrDescribe(String message);

        void dismissDialog();

        void onSpecLoadFailed();

        /**
         * Both price methods take the price as a double, and only showPriceWithUnit also gets a
         * unit name.
         */
        void showPrice(double price);

        void showPriceWithUnit(double price, String unitName);

        /**
         * Has the same parameter list as Android's Activity.onActivityResult.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    // Presenter的接口
    interface Presenter extends com.norrilor.ccb.base.Presenter {

        /**
         * This nested Presenter shadows com.norrilor.ccb.base.Presenter, which is why its extends
         * clause names the base type in full.
         */
        void loadRecommendSellers(int categoryId);

        void loadComments(int size);

        void loadSpec(long productId);

        void loadSellerCategories();
        void loadCart();

        void addViewCount();

        void loadConsults();

        void addSysOrder(long sysProductId);

        void loadProducts();

        void loadServiceProduct();
        void recordClick();

        /**
         * goodsId, quantity and specMappingId pass through as given; this interface sets no
         * range or zero check on them.
         */
        void addToCart(long goodsId, int quantity, long specMappingId);

        void loadAlliances();

        void loadActivationProduct();

        void loadSellerInfo();

        void cancelFavorite();

        void addFavorite();

        void loadQrCode(String imageUrl);

        void setSellerId(long sellerId);

        void deleteComment(long commentId);

        void loadSampleProducts();

        void followSeller();

        void addShareCount();

        /**
         * Takes count as a double, unlike addToCart's int quantity, and takes no spec mapping id.
         */
        void addToCartWithoutSpec(long productId, double count);
        void applyDiscount();

        void unfollowSeller();

        void loadDiscountMembers();

    }
}
