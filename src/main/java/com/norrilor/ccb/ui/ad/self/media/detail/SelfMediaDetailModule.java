package com.norrilor.ccb.ui.ad.self.media.detail;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the view and member id handed in when the component is built.
 */
@Module
public class SelfMediaDetailModule {

    private DynamicDetailContract.View view;
    private long memberId;

    public SelfMediaDetailModule(DynamicDetailContract.View view, long memberId) {
        this.view = view;
        this.memberId = memberId;
    }

    @Provides
    public DynamicDetailContract.View provideView() {
        return view;
    }

    /**
     * Returns a primitive long, so it can never be null.
     */
    @Provides
    public long provideMemberId() {
        return memberId;
    }

}
