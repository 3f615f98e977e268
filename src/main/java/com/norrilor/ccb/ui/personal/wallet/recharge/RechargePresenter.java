/*
 * Holds the recharge view and the order service passed in by the factory, plus a container for
 * disposables. bindView hands this presenter to the view, and the members injector calls it right
 * after construction.
 */
package com.norrilor.ccb.ui.personal.wallet.recharge;

import android.support.annotation.NonNull;

import com.norrilor.ccb.http.ccb.OrderService;

import io.reactivex.disposables.CompositeDisposable;

public class RechargePresenter implements RechargeContract.Presenter {

    private RechargeContract.View view;
    private OrderService orderService;

    private CompositeDisposable disposables;

    // construct.
    public RechargePresenter(@NonNull RechargeContract.View view, @NonNull OrderService orderService) {
        this.view = view;
        this.orderService = orderService;
        disposables = new CompositeDisposable();
    }

    void bindView() {
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }



}
