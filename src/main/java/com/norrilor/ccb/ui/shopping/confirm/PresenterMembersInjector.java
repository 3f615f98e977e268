/*
 * Completes an OrderConfirmPresenter after construction by calling its bindView, which registers
 * the presenter with its view; a null instance is rejected with NullPointerException instead.
 */
package com.norrilor.ccb.ui.shopping.confirm;

import dagger.MembersInjector;

public final class PresenterMembersInjector implements MembersInjector<OrderConfirmPresenter> {

    public PresenterMembersInjector() {
    }

    public static MembersInjector<OrderConfirmPresenter> create() {
        return new PresenterMembersInjector();
    }

    @Override
    public void injectMembers(OrderConfirmPresenter instance) {
        injectPresenter(instance);
    }

    public void injectPresenter(OrderConfirmPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.bindView();
        }
    }
}
