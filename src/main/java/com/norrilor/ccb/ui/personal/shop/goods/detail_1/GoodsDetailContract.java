/*
 * Declares the two sides of the goods-detail screen. The Presenter side loads category and spec
 * data, uploads photos and saves edits. The View side shows results, progress and per-field
 * errors, and supplies the form values the presenter reads when validating and sending.
 */
package com.norrilor.ccb.ui.personal.shop.goods.detail_1;

import android.content.Intent;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.ProductSpecMappingEntity;

import java.util.List;

/**
 * Pairs the goods-detail presenter with its view. The presenter reads every form value through the
 * View getters and reports each validation failure through its own show...Error method.
 */
public class GoodsDetailContract {

  interface Presenter extends com.norrilor.ccb.base.Presenter {

    void uploadPhotos(List<String> list);

    void loadCategory(int id);

    void loadProductSpecMapping(long goodsId);

    void modifyProduct();
  }

  interface View extends BaseView<Presenter> {

    void refreshSpecifications();

    void enterEditMode();

    /**
     * The presenter checks this before most view callbacks that follow an async result, so
     * returning false makes late results get dropped.
     */
    boolean isActive();

    void showCategory(CategoryEntity entity);

    void showPhotos(List<String> list);

    void showProduct(ProductEntity product);

    void showProductSpecMapping(ProductSpecMappingEntity entity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void showUploadProgress(long progress, long total);

    void onUploadStart();

    void onUploadComplete();

    void onModifySuccess();

    /**
     * Returned as one string; the presenter splits it with TextFormatUtils.splitToList for
     * validation and passes it through TextFormatUtils.firstPipeItem for the cover argument.
     */
    String getPhotos();

    String getGoodsName();

    long getStock();

    double getOriginalPrice();

    double getBargainPrice();

    /**
     * When this returns false, the presenter treats a bargain price of zero as missing.
     */
    boolean isBargainPriceEnabled();

    String getSpecifications();

    String getUnit();

    /**
     * The presenter treats zero as no category chosen.
     */
    int getCategoryId();

    String getDescribe();

    void showPhotoEmptyError();

    void showNameEmptyError();

    void showUnitEmptyError();

    void showPriceEmptyError();

    void showCategoryEmptyError();

    void showStockEmptyError();

    void showDescribeEmptyError();

    void showBargainPriceTooHighError();

    void showBargainPriceEmptyError();

    void onAddSuccess();

    long getProductId();

    String getSpecNames();

    String getSpecMappings();

  }
}
