/*
 * Holds the seller flag fixed at construction and supplies it as a boolean.
 */
package com.norrilor.ccb.ui.order.display;

import dagger.Module;
import dagger.Provides;

@Module
public class OrderDisplayModule {
    private boolean seller;

    public OrderDisplayModule(boolean seller) {
        this.seller = seller;
    }

    @Provides
    public boolean provideSellerMode() {
        return seller;
    }
}
