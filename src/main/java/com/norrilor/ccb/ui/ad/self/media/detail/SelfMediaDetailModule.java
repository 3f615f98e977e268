package com.norrilor.ccb.ui.ad.self.media.detail;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the view and self-media id handed in when the component is built.
 */
@Module
public class SelfMediaDetailModule {

    private DynamicDetailContract.View view;
    private long selfMediaId;

    public SelfMediaDetailModule(DynamicDetailContract.View view, long selfMediaId) {
        this.view = view;
        this.selfMediaId = selfMediaId;
    }

    @Provides
    public DynamicDetailContract.View provideView() {
        return view;
    }

    /**
     * Returns a primitive long, so it can never be null.
     */
    @Provides
    public long provideSelfMediaId() {
        return selfMediaId;
    }

}
