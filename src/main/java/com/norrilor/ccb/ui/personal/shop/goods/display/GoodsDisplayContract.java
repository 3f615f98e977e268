package com.norrilor.ccb.ui.personal.shop.goods.display;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.ProductEntity;

import java.util.List;

public class GoodsDisplayContract {
    /**
     * The presenter's result callbacks call these methods only after isActive() returns true.
     * setShelvesId is called once, from the presenter's constructor.
     */
    interface View extends BaseView<Presenter> {
        /**
         * show proudct
         * @param baseProducts
         * */
        void showProducts(BasePagerBean<ProductEntity> baseProducts);
        /**
         * 品类
         * @param categoryEntities
         * */
        void showCategories(List<CategoryEntity> categoryEntities);
        /**
         * proudct updated
         * @param productId
         * */
        void onProductUpdated(long productId);
        /**
         * proudct shelved
         * @param productId
         * */
        void onProductShelved(long productId);
        /**
         * proudct deleted
         * */
        void onDeleteSuccess();
        /**
         * message
         * @param message
         * */
        void showError(String message);
        /**
         * search
         * @param keyword
         * */
        void search(String keyword);
        /**
         * Leaves edit mode
         * */
        void exitEditMode();
        /**
         * Enters edit mode
         * */
        void enterEditMode();
        /**
         * 判断View是否激活
         * @return
         * */
        boolean isActive();
        /**
         * 设置货架id
         * */
        void setShelvesId(int shelvesId);
    }

    /**
     * A shelvesId of -1 makes the presenter list and add discounted products. Any other value is passed
     * unchanged to the plain add call.
     */
    interface Presenter extends com.norrilor.ccb.base.Presenter {
        /**
         * load proudcts
         * @param page
         * @param keyword
         * @param categoryId
         * */
        void loadProducts(int page, String keyword, long categoryId);
        /**
         * add proudct
         * @param productId
         * @param isUpdate
         * */
        void addProduct(long productId, boolean isUpdate);
        /**
         * delete proudct
         * @param productId
         * */
        void deleteProduct(String productId);
        /**
         * load categories
         * */
        void loadCategories();
    }
}
