/*
 * Fills ConfirmOrderActivity's presenter field from a provider: create wraps the provider, and
 * injectMembers casts its argument to the activity and delegates to injectActivity. That method
 * rejects null and takes a fresh provider.get() result on each injection.
 */
package com.norrilor.ccb.ui.shopping.confirm;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ConfirmOrderActivityMembersInjector implements MembersInjector {
    private final Provider<OrderConfirmPresenter> provider;

    public ConfirmOrderActivityMembersInjector(Provider<OrderConfirmPresenter> presenterProvider) {
        // The assert is checked only when JVM assertions are enabled.
        assert presenterProvider != null;
        this.provider = presenterProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // Any argument that is not a ConfirmOrderActivity fails here with a ClassCastException.
        this.injectActivity((ConfirmOrderActivity) instance);
    }

    public static MembersInjector<ConfirmOrderActivity> create(Provider<OrderConfirmPresenter> presenterProvider) {

        return new ConfirmOrderActivityMembersInjector(presenterProvider);

    }

    public void injectActivity(ConfirmOrderActivity activity) {
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            activity.presenter = this.provider.get();

        }
    }
}
