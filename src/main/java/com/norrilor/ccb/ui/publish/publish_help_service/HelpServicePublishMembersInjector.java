/*
 * Dagger members injector for the presenter: injectMembers rejects a null presenter with a
 * NullPointerException and otherwise calls attachView, so each injected presenter registers itself
 * with its view right after construction.
 */
package com.norrilor.ccb.ui.publish.publish_help_service;

import dagger.MembersInjector;

public final class HelpServicePublishMembersInjector implements MembersInjector<HelpServicePublishPresenter> {
    @Override
    public void injectMembers(HelpServicePublishPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.attachView();
        }
    }

    public static MembersInjector<HelpServicePublishPresenter> create() {
        return new HelpServicePublishMembersInjector();
    }
}
