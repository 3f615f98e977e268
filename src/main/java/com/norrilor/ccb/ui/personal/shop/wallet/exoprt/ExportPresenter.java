/*
 * Presenter for the export screen. start does nothing, and attach, run by the members injector
 * after construction, registers this presenter on its view.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.exoprt;

import io.reactivex.disposables.CompositeDisposable;

public class ExportPresenter implements ExportContract.Presenter{
    private ExportContract.View view;
    private CompositeDisposable disposables;

    public ExportPresenter(ExportContract.View view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {

    }

    void attach() {
        view.setPresenter(this);
    }
}
