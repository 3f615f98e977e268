/*
 * Keeps the view it is built with and a CompositeDisposable; attachView registers this presenter
 * with that view so the fragment can call start.
 */
package com.norrilor.ccb.ui.commonweal.detail.project.news;

import io.reactivex.disposables.CompositeDisposable;

public class ProjectNewsPresenter implements ProjectNewsContract.Presenter {
    private ProjectNewsContract.View view;
    private CompositeDisposable compositeDisposable;


    public ProjectNewsPresenter(ProjectNewsContract.View view) {
        this.view = view;
        compositeDisposable = new CompositeDisposable();

    }


    void attachView(){
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
