/*
 * Holds the view and the optional project given at construction and hands each out unchanged to
 * the dependency graph; the project may be null, and the presenter turns null into an empty
 * project.
 */
package com.norrilor.ccb.ui.commonweal.apply.details;

import com.norrilor.ccb.data.bean.CharitableProjectEntity;

import dagger.Module;
import dagger.Provides;

import io.reactivex.annotations.Nullable;

@Module
public class ApplyDetailsModule {

    private ApplyDetailsContract.View view;
    private CharitableProjectEntity entity;

    public ApplyDetailsModule(ApplyDetailsContract.View view, CharitableProjectEntity entity) {
        this.view = view;
        this.entity = entity;
    }

    @Provides
    public ApplyDetailsContract.View provideView() {
        return view;
    }

    @Provides
    @Nullable
    public CharitableProjectEntity provideEntity() {
        return entity;
    }
}
