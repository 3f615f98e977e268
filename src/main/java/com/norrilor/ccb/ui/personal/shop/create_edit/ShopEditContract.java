package com.norrilor.ccb.ui.personal.shop.create_edit;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.SysProductEntity;
import com.norrilor.ccb.http.ExceptionHandle;

/**
 * 创建编辑店铺: the shop form, its address change, business state, closing down and the shop's
 * system products (activation, address change).
 */
public class ShopEditContract {

    interface Presenter {

        /**
         * Fills the form with the shop being edited; does nothing when a shop is created.
         */
        void showSeller();

        void loadCategory(int id);

        /**
         * Orders product id for the seller, then the order is paid from the balance.
         */
        void placeOrder(long id, long sellerId);

        void createSeller(SellerEntity seller);

        void payBalance(String orderNo);

        void updateAddress(String address, double longitude, double latitude, long province, long city, long area);

        void setShopOpen(boolean open);

        void cancelSeller();

        void loadSysProduct(int id);

        void updateSeller(SellerEntity seller);

        void uploadImage(String path);

        void loadSellerInfo();

        void placeSysOrder(int id);

        /**
         * Asks the form to check and submit what was filled in.
         */
        void submit();
    }

    interface ShopEditView extends BaseView<Presenter> {

        boolean isActive();

        void showSeller(SellerEntity seller);

        void showCategory(CategoryEntity category);

        void onOrderPlaced(ShoppingOrderEntity order);

        void onSysOrderPlaced(ShoppingOrderEntity order);

        void onSellerCreated();

        void onPaySuccess();

        void onAddressUpdated();

        void onShopStateChanged();

        void onShopStateError(ExceptionHandle.CCBException e);

        void onSellerCancelled();

        void showSysProduct(SysProductEntity product);

        void onSellerUpdated();

        void onProgress(long current, long total);

        void showUploadLoading();

        void dismissUploadLoading();

        void onUploadSuccess(String url);

        void onUploadFailed();

        void showSellerInfo(ShoppingListEntity shoppingList);

        /**
         * Checks the form and submits it.
         */
        void submitForm();
    }
}
