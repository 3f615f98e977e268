/*
 * Holds the fragment as the view, plus the title, button title and need-result flag read by
 * ProtocolActivity, and hands each to Dagger unchanged.
 */
package com.norrilor.ccb.ui.protocol;

import dagger.Module;
import dagger.Provides;

import io.reactivex.annotations.Nullable;

@Module
public class ProtocolModule {
    private ProtocolContract.View view;
    private String title;
    private String buttonTitle;
    private boolean needResult;

    public ProtocolModule(ProtocolContract.View view,
                          String title,
                          String buttonTitle,
                          boolean needResult) {
        this.view = view;
        this.title = title;
        this.buttonTitle = buttonTitle;
        this.needResult = needResult;
    }

    @Provides
    public ProtocolContract.View provideView() {
        return view;
    }
    @Provides
    public String provideTitle() {
        return title;
    }

    /**
     * The only provider here allowed to return null; launchers without a button title leave it
     * null.
     */
    @Provides
    @Nullable
    public String provideButtonTitle() {
        return buttonTitle;
    }
    @Provides
    public boolean provideNeedResult() {
        return needResult;
    }
}
