package com.norrilor.ccb.ui.personal.shop.union.create_edit;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.ShoppingListEntity;

/**
 * Groups the presenter and view interfaces for the create/edit union screen.
 */
public class CreateEditUnionContract {

    interface Presenter extends com.norrilor.ccb.base.Presenter {

        /**
         * 修改联盟信息
         * @param allianceId 联盟id
         * @param unionName 联盟名称
         * @param unionNotice 联盟公告
         */
        void modifyUnion(long allianceId, String unionName, String unionNotice);

        /**
         * 创建联盟
         * @param unionName 联盟名称
         * @param unionNotice 联盟公告
         * @param sellerLogo logo url
         */
        void createUnion(String unionName, String unionNotice, String sellerLogo);

        /**
         * 加载用户商家信息
         */
        void loadSellerInfo();
    }

    /**
     * The presenter checks isActive before every callback. onSellerLoaded may receive null data.
     */
    interface View extends BaseView<Presenter> {

        boolean isActive();

        void onSellerLoaded(ShoppingListEntity sellerEntity);

        void onCreateSuccess();

        void onModifySuccess();
    }
}
