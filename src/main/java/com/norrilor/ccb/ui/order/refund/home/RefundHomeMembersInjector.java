/*
 * Dagger members injector for RefundOrderPresenter. Injecting members calls only the presenter's
 * attachView method, and a null instance is rejected with a NullPointerException.
 */
package com.norrilor.ccb.ui.order.refund.home;

import dagger.MembersInjector;

public final class RefundHomeMembersInjector implements MembersInjector<RefundOrderPresenter> {

    public RefundHomeMembersInjector() {
    }

    @Override
    public void injectMembers(RefundOrderPresenter instance) {
        injectPresenter(instance);
    }

    public static MembersInjector<RefundOrderPresenter> create() {
        return new RefundHomeMembersInjector();
    }

    /**
     * Runs the injected method of the given {@code instance}.
     */
    public void injectPresenter(RefundOrderPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // attachView runs once for each injectMembers call, and no fields are set on the
        // presenter.
        instance.attachView();
    }
}
