/*
 * About-screen presenter whose start does nothing. Its one job is to register itself with the view
 * in bindView, which member injection calls after construction.
 */
package com.norrilor.ccb.ui.personal.setting.about;

import javax.inject.Inject;

public class AboutPresenter implements AboutContract.Presenter {

    private AboutContract.View view;

    public AboutPresenter(AboutContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Inject
    void bindView(){
        view.setPresenter(this);
    }
}
