/*
 * Supplies the Activity stored in a PublishArticleModule to the dependency graph; each get() asks
 * the module again and throws NullPointerException with a message if the module holds null.
 */
package com.norrilor.ccb.ui.publish.publish_article;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {
    private final PublishArticleModule module;

    public ActivityFactory(PublishArticleModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<Activity> create(PublishArticleModule module) {
        return new ActivityFactory(module);
    }

    @Override
    public Activity get() {
        return Preconditions.checkNotNull(
                module.provideActivity(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
