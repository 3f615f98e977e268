/*
 * Supplies the module's DynamicListEntity to Dagger. get() returns it straight from the module
 * without a null check, so a null moment passes through, and the presenter's start() then skips
 * showing it.
 */
package com.norrilor.ccb.ui.details.dynamic;

import com.norrilor.ccb.data.bean.DynamicListEntity;

import dagger.internal.Factory;

public final class DynamicListEntityFactory implements Factory<DynamicListEntity> {

    private final DynamicDetailModule module;

    public DynamicListEntityFactory(final DynamicDetailModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<DynamicListEntity> create(final DynamicDetailModule module) {
        return new DynamicListEntityFactory(module);
    }

    @Override
    public DynamicListEntity get() {
        return provideDynamic();
    }

    public DynamicListEntity provideDynamic() {
        return module.provideDynamic();
    }
}
