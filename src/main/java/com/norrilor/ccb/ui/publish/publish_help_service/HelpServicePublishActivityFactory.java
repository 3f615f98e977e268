/*
 * Dagger factory that supplies the publish activity by asking
 * HelpServicePublishModule.provideActivity for it on every get(); a null from the module makes
 * get() throw a NullPointerException with the stated message, and create() only wraps the
 * constructor.
 */
package com.norrilor.ccb.ui.publish.publish_help_service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelpServicePublishActivityFactory implements Factory<HelpServicePublishActivity> {
    private final HelpServicePublishModule module;

    public HelpServicePublishActivityFactory(HelpServicePublishModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public HelpServicePublishActivity get() {
        return Preconditions.checkNotNull(module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<HelpServicePublishActivity> create(HelpServicePublishModule module) {
        return new HelpServicePublishActivityFactory(module);
    }
}
