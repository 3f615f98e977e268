/*
 * Presenter for the sample screen; it holds its view and a disposable container for subscriptions.
 */
package com.norrilor.ccb.ui.sample;

import io.reactivex.disposables.CompositeDisposable;

public class SamplePresenterImpl implements SampleContract.SamplePresenter {

    private SampleContract.SampleView view;

    private CompositeDisposable disposables;

    public SamplePresenterImpl(SampleContract.SampleView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {

    }

    /**
     * Called by PresenterMembersInjector once the presenter is constructed, so the view learns its
     * presenter.
     */
    void attachView() {
        view.setPresenter(this);
    }
}
