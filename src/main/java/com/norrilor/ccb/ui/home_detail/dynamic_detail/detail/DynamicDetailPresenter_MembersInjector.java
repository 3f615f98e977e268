/*
 * Dagger members injector whose only work on DynamicDetailPresenter is calling bindPresenter,
 * after rejecting a null instance.
 */
package com.norrilor.ccb.ui.home_detail.dynamic_detail.detail;

import dagger.MembersInjector;

public final class DynamicDetailPresenter_MembersInjector
        implements MembersInjector<DynamicDetailPresenter> {
    public DynamicDetailPresenter_MembersInjector() {
    }

    public static MembersInjector<DynamicDetailPresenter> create() {
        return new DynamicDetailPresenter_MembersInjector();
    }

    @Override
    public void injectMembers(DynamicDetailPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // This call is what gives the view its presenter.
        instance.bindPresenter();
    }
}
