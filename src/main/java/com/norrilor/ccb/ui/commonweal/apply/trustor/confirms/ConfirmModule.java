/*
 * Holds the view, confirm type and optional entity given by the screen and hands them to the
 * factories, which read them each time a presenter is built.
 */
package com.norrilor.ccb.ui.commonweal.apply.trustor.confirms;

import com.norrilor.ccb.data.bean.CharitableConfirmEntity;

import dagger.Module;
import dagger.Provides;

import io.reactivex.annotations.Nullable;

@Module
public class ConfirmModule {

    private ConfirmContract.View view;
    private int confirmType;
    private CharitableConfirmEntity entity;

    /**
     * Stores the references as given, without checks; a null view fails later in
     * ConfirmViewFactory, while a null entity is allowed.
     */
    public ConfirmModule(ConfirmContract.View view, int confirmType, CharitableConfirmEntity entity) {
        this.view = view;
        this.confirmType = confirmType;
        this.entity = entity;
    }

    @Provides
    public ConfirmContract.View provideView() {
        return view;
    }

    @Provides
    public int provideConfirmType() {
        return confirmType;
    }

    /**
     * May return null. The presenter then creates an empty entity in start.
     */
    @Provides
    @Nullable
    public CharitableConfirmEntity provideEntity() {
        return entity;
    }
}
