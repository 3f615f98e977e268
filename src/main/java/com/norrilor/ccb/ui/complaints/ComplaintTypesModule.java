/*
 * Holds the values known only at launch time (the fragment acting as the view, the target type and
 * the target id) and exposes each one as an injectable binding for the presenter's constructor.
 */
package com.norrilor.ccb.ui.complaints;

import dagger.Module;
import dagger.Provides;

@Module
public class ComplaintTypesModule {

    private ComplaintTypesContract.ComplaintTypesView view;

    private int targetType;
    private long targetId;

    public ComplaintTypesModule(ComplaintTypesContract.ComplaintTypesView view,
                                int targetType, long targetId) {
        this.view = view;
        this.targetType = targetType;
        this.targetId = targetId;
    }

    @Provides
    public ComplaintTypesContract.ComplaintTypesView provideView() {
        return view;
    }

    /**
     * These bind the bare int and long types, so the presenter's constructor receives them by type
     * alone, with no qualifier.
     */
    @Provides
    public int provideTargetType() {
        return targetType;
    }

    @Provides
    public long provideTargetId() {
        return targetId;
    }
}
