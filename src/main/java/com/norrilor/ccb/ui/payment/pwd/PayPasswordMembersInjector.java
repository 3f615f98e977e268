/*
 * Completes presenter setup after construction by calling its attachView, which links the view
 * back to the presenter; a null instance throws NullPointerException.
 */
package com.norrilor.ccb.ui.payment.pwd;

import dagger.MembersInjector;

public final class PayPasswordMembersInjector implements MembersInjector<PayPasswordPresenter> {

    @Override
    public void injectMembers(PayPasswordPresenter instance) {
        injectPresenter(instance);
    }

    public static MembersInjector<PayPasswordPresenter> create() {
        return new PayPasswordMembersInjector();
    }

    public void injectPresenter(PayPasswordPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Relies on the view and mode that the presenter's constructor has already stored.
        instance.attachView();
    }
}
