package com.norrilor.ccb.ui.personal.shop.union.remove_seller;

import dagger.Provides;

@dagger.Module
public class RemoveSellerModule {


    /**
     * Every View injected from this graph is this instance.
     */
    private RemoveSellerContract.View view;

    public RemoveSellerModule(RemoveSellerContract.View view) {
        this.view = view;
    }

    /**
     * Must not return null; the generated factory rejects a null view.
     */
    @Provides
    public RemoveSellerContract.View provideView() {
        return view;
    }

}
