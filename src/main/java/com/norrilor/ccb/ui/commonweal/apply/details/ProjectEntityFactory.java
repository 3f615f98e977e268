/*
 * Supplies the project held by ApplyDetailsModule and passes null through without a check, because
 * provideEntity is marked nullable; the view factory checks instead. The presenter then treats
 * null as a new, empty project.
 */
package com.norrilor.ccb.ui.commonweal.apply.details;

import com.norrilor.ccb.data.bean.CharitableProjectEntity;

import dagger.internal.Factory;

import io.reactivex.annotations.Nullable;

public final class ProjectEntityFactory implements Factory<CharitableProjectEntity> {

    private final ApplyDetailsModule module;

    public ProjectEntityFactory(ApplyDetailsModule module) {
        assert module != null;
        this.module = module;
    }

    @Nullable
    @Override
    public CharitableProjectEntity get() {
        return this.provideEntity();
    }

    public static Factory<CharitableProjectEntity> create(ApplyDetailsModule module) {
        return new ProjectEntityFactory(module);
    }

    @Nullable
    public CharitableProjectEntity provideEntity() {
        return this.module.provideEntity();
    }
}
