/*
 * Sets an OrdersActivity's stateTracker field to a presenter taken from the provider;
 * injectMembers forwards to injectActivity, which rejects a null activity.
 */
package com.norrilor.ccb.ui.order.display;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrdersActivity_MembersInjector implements MembersInjector<OrdersActivity> {
    private final Provider<OrderPresenter> presenterProvider;

    public OrdersActivity_MembersInjector(Provider<OrderPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<OrdersActivity> create(Provider<OrderPresenter> presenterProvider) {
        return new OrdersActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(OrdersActivity instance) {
        injectActivity(instance);
    }

    public void injectActivity(OrdersActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Asks the provider on each call; with OrderPresenter_Factory behind it, a repeat
        // injection replaces the field with another presenter.
        instance.stateTracker = presenterProvider.get();
    }

}
