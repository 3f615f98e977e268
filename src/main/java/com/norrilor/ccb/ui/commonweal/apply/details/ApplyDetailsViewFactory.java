/*
 * Supplies the view from ApplyDetailsModule, and get() and provideView() give the same result. A
 * null view from the module fails at once with NullPointerException, because provideView, unlike
 * the project, is not marked nullable.
 */
package com.norrilor.ccb.ui.commonweal.apply.details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplyDetailsViewFactory implements Factory<ApplyDetailsContract.View> {

    private final ApplyDetailsModule module;

    public ApplyDetailsViewFactory(ApplyDetailsModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ApplyDetailsContract.View get() {
        return this.provideView();
    }

    public static Factory<ApplyDetailsContract.View> create(ApplyDetailsModule module) {
        return new ApplyDetailsViewFactory(module);
    }

    public ApplyDetailsContract.View provideView() {
        return Preconditions.checkNotNull(this.module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
