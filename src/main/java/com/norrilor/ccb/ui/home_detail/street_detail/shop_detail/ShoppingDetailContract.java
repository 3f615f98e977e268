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
 * Pairs the detail screen's view with its presenter. Both nested interfaces are package-private,
 * so implementations must live in this package.
 */
public class ShoppingDetailContract {

    // view和presenter的接口
    interface View extends BaseView<Presenter> {

        /**
         * Inside this contract, Presenter means the nested ShoppingDetailContract.Presenter, so
         * the view is typed against it rather than the base one.
         */
        Context getContext();

        void finishView();

        Intent buildShareIntent();

        boolean isFavorite();

        void setFavoriteState(boolean isFavorite);

        void onCollectResult(boolean isFavorite, BaseBean baseBean);

        void showMembers(BasePagerBean<MemberEntity> result);


        void showComments(BasePagerBean<CommentListEntity> result);
        void showProducts(List<ProductEntity> result);
        void showShoppings(List<ShoppingEntity> result);

        void showSellers(List<SellerEntity> result, long innerConditionId);


        void showConsults(List<ConsultEntity> result);
        void showQrCode(Bitmap bitmap);

        void showShoppingList(ShoppingListEntity result);
        void showProgress();
        void showRetry();

        void hideLoading();

        void showNetworkError();

        void showEmpty();

        void showDetailContent();

        void showSpec(ProductSpecMappingEntity result);

        void showSellerCategories(List<SellerCategoriesProductsEntity> result);

        void showShoppingLists(List<ShoppingListEntity> result);

        void onOperationResult(boolean checked, String message);

        void showLoadingView(android.view.View loadingView);

        void showMessage(String message);

        void dismissDialog();

        void refreshView();

        void showPrice(double price);

        void showPriceWithUnit(double price, String unitName);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    // Presenter的接口
    interface Presenter extends com.norrilor.ccb.base.Presenter {

        /**
         * This nested Presenter shadows com.norrilor.ccb.base.Presenter, which is why its extends
         * clause names the base type in full.
         */
        void selectTab(int tabPosition);

        void changePage(int page);

        void toggleFavorite(long productId);

        void openCart();
        void openMap();

        void contactSeller();

        void shareProduct();

        void loadShop(long productId);

        void refreshData();

        void reportProduct();
        void reloadPage();

        /**
         * productId, quantity and specificationId pass through as given; this interface sets no
         * range or zero check on them.
         */
        void addToCart(long productId, int quantity, long specificationId);

        void buyNow();

        void showProductSpecs();

        void loadComments();

        void collectCoupons();

        void loadSellerCategories();

        void searchProducts(String keyword);

        void followSeller(long sellerId);

        void unfollowSeller(long sellerId);

        void loadConsultations();

        void sendConsult();

        void viewSellerStore();

        /**
         * The score is a plain double with no range fixed here; any bounds are up to the
         * implementation.
         */
        void submitRating(long orderId, double score);
        void loadRecommendations();

        void queryOrderStatus();

        void checkout();

    }
}
