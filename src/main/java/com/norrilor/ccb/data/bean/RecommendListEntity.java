/*
 * Wraps one recommended item: one field per content kind plus a TargetType number. getEntityData
 * returns the field whose kind matches TargetType, as a MultiItemEntity for display. Only the
 * matching field is read, and the others are ignored even when set. The product kind never comes
 * back from getEntityData and can be reached only through getProduct.
 */
package com.norrilor.ccb.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;

/**
 * 功能描述：推荐实体类
 */
public class RecommendListEntity {
    private ArticleListEntity Article;  //文章
    private ExpressListEntity Express; // 快递列表 達人說
    private ServiceListEntity HelpService;  //服务
    private DynamicListEntity Moments;  //圈子
    private ProductInfoEntity Product;  //商品
    private ShoppingListEntity Seller;  //商家
    private VentListEntity Vent;  //吐槽

    /**
     * getEntityData compares TargetType against TargetTypeEnum values; the default 0 yields null
     * unless some enum constant reports type 0.
     */
    private int TargetType;

    public ArticleListEntity getArticle() {
        return Article;
    }

    /**
     * Walks the branches in order and takes the first whose enum type equals TargetType; for
     * example, a TargetType equal to TargetTypeEnum.VENT.getType() returns the Vent field. An
     * unmatched type returns null, and so does a matching kind whose field was never set.
     */
    public MultiItemEntity getEntityData() {
        int targetType = getTargetType();
        MultiItemEntity multiItemEntity = null;
        // Each returned field type is assignable to MultiItemEntity, but ProductInfoEntity does
        // not implement it, so the product branch leaves the result null.
        if (targetType == TargetTypeEnum.SELLER.getType()) {
            // 商家
            multiItemEntity = getSeller();
        } else if (targetType == TargetTypeEnum.PRODUCT.getType()) {
            // 商品：不返回实体
        } else if (targetType == TargetTypeEnum.HELP_SERVICE.getType()) {
            // 帮帮忙
            multiItemEntity = getHelpService();
        } else if (targetType == TargetTypeEnum.ARTICLE.getType()) {
            // 文章
            multiItemEntity = getArticle();
        } else if (targetType == TargetTypeEnum.VENT.getType()) {
            // 吐槽
            multiItemEntity = getVent();
        } else if (targetType == TargetTypeEnum.EXPRESS.getType()) {
            // 快遞
            multiItemEntity = getExpress();
        } else if (targetType == TargetTypeEnum.MOMENTS.getType()) {
            // 動態
            multiItemEntity = getMoments();
        }

        return multiItemEntity;
    }

    public ExpressListEntity getExpress() {
        return Express;
    }

    public ServiceListEntity getHelpService() {
        return HelpService;
    }

    public DynamicListEntity getMoments() {
        return Moments;
    }

    public ProductInfoEntity getProduct() {
        return Product;
    }

    public ShoppingListEntity getSeller() {
        return Seller;
    }

    public int getTargetType() {
        return TargetType;
    }

    public VentListEntity getVent() {
        return Vent;
    }

    public void setArticle(ArticleListEntity article) {
        Article = article;
    }

    public void setExpress(ExpressListEntity express) {
        Express = express;
    }

    public void setHelpService(ServiceListEntity helpService) {
        HelpService = helpService;
    }

    public void setMoments(DynamicListEntity moments) {
        Moments = moments;
    }

    public void setProduct(ProductInfoEntity product) {
        Product = product;
    }

    public void setSeller(ShoppingListEntity seller) {
        Seller = seller;
    }

    public void setTargetType(int targetType) {
        TargetType = targetType;
    }

    public void setVent(VentListEntity vent) {
        Vent = vent;
    }
}
