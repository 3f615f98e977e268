/*
 * Security center presenter that holds its view. start does nothing, and attachView, called from
 * the members injection step, registers this presenter with the view.
 */
package com.norrilor.ccb.ui.personal.setting.security_center;

import android.support.annotation.NonNull;

public class SecurityCenterPresenter implements SecurityCenterContract.Presenter {

    private SecurityCenterContract.View view;

    public SecurityCenterPresenter(@NonNull SecurityCenterContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    void attachView() {
        view.setPresenter(this);
    }
}
