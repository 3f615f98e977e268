/*
 * Holds the view and activity passed in at construction and returns those same instances from its
 * provider methods; the factories that read them throw if either is null.
 */
package com.norrilor.ccb.ui.publish.publish_moment;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

@Module
public class MomentPublishModule {
    private MomentPublishContract.View2 view;
    private Activity activity;

    public MomentPublishModule(MomentPublishContract.View2 view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Provides
    public MomentPublishContract.View2 provideView() {
        return view;
    }

    @Provides
    public Activity provideActivity() {
        return activity;
    }
}
