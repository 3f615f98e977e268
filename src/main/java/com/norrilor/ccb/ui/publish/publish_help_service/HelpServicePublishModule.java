/*
 * Dagger module that keeps the view and activity given to its constructor and hands back those
 * same two instances from its provider methods, which the view and activity factories call on
 * every get().
 */
package com.norrilor.ccb.ui.publish.publish_help_service;

import dagger.Module;
import dagger.Provides;

@Module
public class HelpServicePublishModule {
    private HelpServicePublishContract.HelpServicePublishView view;
    private HelpServicePublishActivity activity;

    public HelpServicePublishModule(HelpServicePublishContract.HelpServicePublishView view, HelpServicePublishActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Provides
    public HelpServicePublishContract.HelpServicePublishView provideView() {
        return view;
    }

    @Provides
    public HelpServicePublishActivity provideActivity() {
        return activity;
    }
}
