/*
 * Dagger module that holds the fragment acting as the view and the seller being edited, and
 * provides both to the presenter's factory.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.discount;

import com.norrilor.ccb.data.bean.SellerEntity;

import dagger.Module;
import dagger.Provides;

/**
 * 折扣设置Module
 */
@Module
public class DiscountSettingsModule {

    private DiscountSettingsContract.DiscountSettingsView view;

    private SellerEntity seller;

    /**
     * Both values are captured when the activity creates the module, so every injection from one
     * component gets the same view and seller.
     */
    public DiscountSettingsModule(DiscountSettingsContract.DiscountSettingsView view, SellerEntity seller) {
        this.view = view;
        this.seller = seller;
    }

    @Provides
    public DiscountSettingsContract.DiscountSettingsView provideView() {
        return view;
    }

    @Provides
    public SellerEntity provideSellerEntity() {
        return seller;
    }

}
