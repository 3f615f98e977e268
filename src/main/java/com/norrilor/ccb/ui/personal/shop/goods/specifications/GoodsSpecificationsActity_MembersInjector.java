/*
 * Sets the presenter field of a GoodsSpecificationsActity from a presenter provider, and rejects a
 * null target with a NullPointerException.
 */
package com.norrilor.ccb.ui.personal.shop.goods.specifications;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsSpecificationsActity_MembersInjector implements MembersInjector<GoodsSpecificationsActity> {
    private final Provider<GoodsSpecificationsPresenter> presenterProvider;

    public GoodsSpecificationsActity_MembersInjector(
            Provider<GoodsSpecificationsPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<GoodsSpecificationsActity> create(
            Provider<GoodsSpecificationsPresenter> presenterProvider) {
        return new GoodsSpecificationsActity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(GoodsSpecificationsActity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider anew. With the factory this component uses, that constructs
        // a new presenter whose attachView has already run.
        instance.presenter = presenterProvider.get();
    }
}
