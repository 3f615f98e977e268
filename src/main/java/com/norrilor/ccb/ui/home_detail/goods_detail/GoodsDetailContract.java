package com.norrilor.ccb.ui.home_detail.goods_detail;

import android.content.Intent;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.ConsultEntity;
import com.norrilor.ccb.data.bean.ProductInfoEntity;
import com.norrilor.ccb.data.bean.ProductSpecMappingEntity;
import com.norrilor.ccb.data.bean.ShoppingEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;

import java.util.List;

/**
 * MVP contract for the goods detail screen. Both interfaces are package-private, so implementers
 * must live in this package.
 */
public class GoodsDetailContract {
    interface View extends BaseView<Presenter> {
        /**
         * The presenter checks this before every callback touches the view. When it returns false,
         * the response is dropped without any toast.
         */
        boolean isActive();

        /**
         * The presenter exposes it through isFavorited().
         */
        boolean isFavorited();

        /**
         * The presenter calls hideAddLoading only when an add fails. After a successful add it
         * calls only this method.
         */
        void showAddSuccess();

        /**
         * Called by loadProductSpec only on failure paths. A successful spec load goes to
         * showProductSpec alone.
         */
        void onSpecLoadFailed();

        void hideAddLoading();

        /**
         * 显示商品规格信息
         *
         * @param entity 商品规格
         */
        void showProductSpec(ProductSpecMappingEntity entity);

        /**
         * 购物车是否有商品
         * @param entity
         */
        void showShoppingList(List<ShoppingEntity> entity);

        /**
         * Called only with non-null response data. The product inside may still be null.
         */
        void showProductInfo(ProductInfoEntity entity);

        void showSellerInfo(ShoppingListEntity entity);

        /**
         * The presenter forwards its own onActivityResult here unchanged.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 展示咨询客户列表
         * @param entity
         */
        void showConsultList(List<ConsultEntity> entity);

        /**
         * 显示点赞
         * @param success
         */
        void showLiked(boolean success);

        /**
         * 取消点赞
         * @param success
         */
        void showUnliked(boolean success);

        /**
         * 显示收藏
         * @param success
         */
        void showFavorited(boolean success);

        /**
         * 取消收藏
         * @param success
         */
        void showUnfavorited(boolean success);

    }

    /**
     * initArguments must run before start, like, unlike, favorite and unfavorite, because they
     * read the product id and kind it sets.
     */
    interface Presenter extends com.norrilor.ccb.base.Presenter {

        /**
         * 获取商品规格详情
         *
         * @param goodsId 商品 id
         */
        void loadProductSpec(long goodsId);

        /**
         * 添加商品到购物车
         *
         * @param goodsId  商品id
         * @param quantity 数量
         */
        void addToCart(long goodsId, int quantity);

        /**
         * 带规格添加商品到购物车
         * @param goodsId 商品 id
         * @param quantity 数量
         * @param specMappingId 规格组合id
         */
        void addToCartWithSpec(long goodsId, int quantity, long specMappingId);

        /**
         * isProduct chooses between the product and sample-product services, and sets the target
         * type sent with like and favorite requests.
         */
        void initArguments(long productId, boolean isProduct);

        /**
         * 加载购物车数量
         */
        void loadCartList();

        /**
         * 点赞
         * @param targetId
         */
        void like(long targetId);

        /**
         * 取消点赞
         * @param targetId
         */
        void unlike(long targetId);

        /**
         * 收藏
         * @param targetId
         */
        void favorite(long targetId);

        /**
         * 取消收藏
         * @param targetId
         */
        void unfavorite(long targetId);

        /**
         * 加载客户列表
         * @param sellerId
         */
        void loadConsultList(long sellerId);

        /**
         * 分享商品
         * @param targetId
         */
        void share(long targetId);
    }
}
