/*
 * Dagger factory that builds a new presenter on every get(): it pulls the view, activity and four
 * network services from their providers, passes them to the presenter constructor, then runs the
 * members injector on the result, which makes the presenter call attachView. Construction must
 * come before injection because attachView uses the view already stored by the constructor. The
 * static create() wraps the constructor with the same seven arguments.
 */
package com.norrilor.ccb.ui.publish.publish_help_service;

import com.norrilor.ccb.http.ccb.HelpServiceService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;
import com.norrilor.ccb.http.ccb.SystemProductService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class HelpServicePublishPresenterFactory implements Factory<HelpServicePublishPresenter> {
    /**
     * Runs after construction; when this is a HelpServicePublishMembersInjector, it is what links
     * the presenter to its view.
     */
    private final MembersInjector<HelpServicePublishPresenter> helpServicePublishPresenterMembersInjector;
    private final Provider<HelpServicePublishContract.HelpServicePublishView> viewProvider;
    private final Provider<HelpServicePublishActivity> activityProvider;
    private final Provider<HelpServiceService> helpServiceProvider;
    private final Provider<OrderService> orderServiceProvider;
    private final Provider<SystemProductService> systemProductServiceProvider;
    private final Provider<PayService> payServiceProvider;

    public HelpServicePublishPresenterFactory(MembersInjector<HelpServicePublishPresenter> helpServicePublishPresenterMembersInjector, Provider<HelpServicePublishContract.HelpServicePublishView> viewProvider, Provider<HelpServicePublishActivity> activityProvider, Provider<HelpServiceService> helpServiceProvider, Provider<OrderService> orderServiceProvider, Provider<SystemProductService> systemProductServiceProvider, Provider<PayService> payServiceProvider) {
        // These asserts check for null only when Java assertions are enabled; otherwise a null
        // provider is stored and fails with a NullPointerException when get() calls it.
        assert helpServicePublishPresenterMembersInjector != null;
        this.helpServicePublishPresenterMembersInjector = helpServicePublishPresenterMembersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert helpServiceProvider != null;
        this.helpServiceProvider = helpServiceProvider;
        assert orderServiceProvider != null;
        this.orderServiceProvider = orderServiceProvider;
        assert systemProductServiceProvider != null;
        this.systemProductServiceProvider = systemProductServiceProvider;
        assert payServiceProvider != null;
        this.payServiceProvider = payServiceProvider;
    }

    @Override
    public HelpServicePublishPresenter get() {
        // Each call reads every provider again, so the presenter gets whatever instances they
        // return at that moment; MembersInjectors.injectMembers hands back the same presenter
        // after injecting it.
        return MembersInjectors.injectMembers(helpServicePublishPresenterMembersInjector, new HelpServicePublishPresenter(viewProvider.get(), activityProvider.get(), helpServiceProvider.get(), orderServiceProvider.get(), systemProductServiceProvider.get(), payServiceProvider.get()));
    }

    public static Factory<HelpServicePublishPresenter> create(MembersInjector<HelpServicePublishPresenter> helpServicePublishPresenterMembersInjector, Provider<HelpServicePublishContract.HelpServicePublishView> viewProvider, Provider<HelpServicePublishActivity> activityProvider, Provider<HelpServiceService> helpServiceProvider, Provider<OrderService> orderServiceProvider, Provider<SystemProductService> systemProductServiceProvider, Provider<PayService> payServiceProvider) {
        return new HelpServicePublishPresenterFactory(helpServicePublishPresenterMembersInjector, viewProvider, activityProvider, helpServiceProvider, orderServiceProvider, systemProductServiceProvider, payServiceProvider);
    }
}
