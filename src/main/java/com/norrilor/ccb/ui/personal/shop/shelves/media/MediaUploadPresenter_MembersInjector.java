/*
 * Runs the presenter's post-construction step. A null instance is rejected with a
 * NullPointerException; otherwise bindView gives the view its presenter and show type.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.media;

import dagger.MembersInjector;

public final class MediaUploadPresenter_MembersInjector implements MembersInjector<MediaUploadPresenter>{

    public static MembersInjector<MediaUploadPresenter> create(){
        return new MediaUploadPresenter_MembersInjector();
    }

    @Override public void injectMembers(MediaUploadPresenter instance) {
        injectEntity(instance);
    }

    /**
     * injectMembers delegates here, so both entry points share the null check.
     */
    public void injectEntity(MediaUploadPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.bindView();
    }
}
