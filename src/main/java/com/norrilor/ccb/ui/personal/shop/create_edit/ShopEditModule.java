/*
 * Supplies the shop create/edit screen's view and optional seller to dependency injection. Both
 * values are fixed at construction and returned unchanged.
 */
package com.norrilor.ccb.ui.personal.shop.create_edit;

import android.support.annotation.Nullable;

import com.norrilor.ccb.data.bean.SellerEntity;

import dagger.Module;
import dagger.Provides;

/**
 * 创建编辑店铺的Module
 *
 */
@Module
public class ShopEditModule {
    private ShopEditContract.ShopEditView view;
    private SellerEntity seller;

    public ShopEditModule(ShopEditContract.ShopEditView view, @Nullable SellerEntity seller) {
        this.view = view;
        this.seller = seller;
    }

    @Provides
    public ShopEditContract.ShopEditView provideView() {
        return view;
    }

    @Provides
    @Nullable
    public SellerEntity provideSeller() {
        // May return null; ShopEditPresenter.showSeller then shows nothing.
        return seller;
    }
}
