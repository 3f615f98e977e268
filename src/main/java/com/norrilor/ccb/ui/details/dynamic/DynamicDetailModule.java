/*
 * Holds the view, moment entity and moment id given to its constructor and hands each one to
 * Dagger through its own @Provides method. The entity may be null; the view is null-checked and
 * the id boxed by their factories.
 */
package com.norrilor.ccb.ui.details.dynamic;

import com.norrilor.ccb.data.bean.DynamicListEntity;

import dagger.Module;
import dagger.Provides;

@Module
public class DynamicDetailModule {

    private DynamicDetailContract.View view;
    private DynamicListEntity dynamic;
    private long momentId;

    public DynamicDetailModule(DynamicDetailContract.View view, DynamicListEntity dynamic, long momentId) {
        this.view = view;
        this.dynamic = dynamic;
        this.momentId = momentId;
    }

    @Provides
    public DynamicDetailContract.View provideView() {
        return view;
    }

    @Provides
    public DynamicListEntity provideDynamic() {
        return dynamic;
    }

    @Provides
    public long provideMomentId() {
        return momentId;
    }
}
