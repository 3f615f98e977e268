/*
 * Dagger factory that supplies the publish view from HelpServicePublishModule.provideView on every
 * get(), throwing a NullPointerException with the stated message when the module holds null;
 * create() wraps the constructor. It mirrors the activity factory and differs only in which module
 * method it calls.
 */
package com.norrilor.ccb.ui.publish.publish_help_service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelpServicePublishViewFactory implements Factory<HelpServicePublishContract.HelpServicePublishView> {
    private final HelpServicePublishModule module;

    public HelpServicePublishViewFactory(HelpServicePublishModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public HelpServicePublishContract.HelpServicePublishView get() {
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<HelpServicePublishContract.HelpServicePublishView> create(HelpServicePublishModule module) {
        return new HelpServicePublishViewFactory(module);
    }
}
