/*
 * Runs the presenter's step after construction: injectMembers() delegates to injectPresenter(),
 * which throws NullPointerException for a null instance and otherwise calls attachView() to
 * register the presenter with its view.
 */
package com.norrilor.ccb.ui.publish.publish_article;

import dagger.MembersInjector;

public final class PublishArticlePresenter_MembersInjector implements MembersInjector<PublishArticlePresenter> {
    public static MembersInjector<PublishArticlePresenter> create() {
        return new PublishArticlePresenter_MembersInjector();
    }

    @Override
    public void injectMembers(PublishArticlePresenter instance) {
        injectPresenter(instance);
    }

    public void injectPresenter(PublishArticlePresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.attachView();
    }
}
