/*
 * Fills CommonwealDetailActivity's presenter field from a Provider of CharitableDetailPresenter;
 * create builds the injector, and injectMembers hands off to injectActivity, which rejects a null
 * activity before assigning.
 */
package com.norrilor.ccb.ui.commonweal.detail.display;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 爱心详情activity的成员注入器
 */

public final class CommonwealDetailActivity_MembersInjector implements
        MembersInjector<CommonwealDetailActivity> {
    private final Provider<CharitableDetailPresenter> presenterProvider;

    public CommonwealDetailActivity_MembersInjector(
            Provider<CharitableDetailPresenter> presenterProvider) {
        // The assert checks only when assertions are enabled; otherwise a null provider fails
        // later, at presenterProvider.get() during injection.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CommonwealDetailActivity> create(
            Provider<CharitableDetailPresenter> presenterProvider) {
        return new CommonwealDetailActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CommonwealDetailActivity instance) {
        injectActivity(instance);
    }

    public void injectActivity(CommonwealDetailActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }
}
