/*
 * Builds an OrderConfirmPresenter from four providers and then runs a members injector on it. Each
 * get reads every provider afresh and constructs a new presenter, so no instance is cached here.
 * The injector step is what calls bindView, so the presenter is connected to its view before any
 * caller receives it.
 */
package com.norrilor.ccb.ui.shopping.confirm;

import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.ReceiptAddressService;
import com.norrilor.ccb.ui.shopping.confirm.ConfirmOrderContract.ConfirmOrderView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<OrderConfirmPresenter> {

    private final MembersInjector<OrderConfirmPresenter> membersInjector;
    private final Provider<ConfirmOrderView> viewProvider;
    private final Provider<OrderService> orderServiceProvider;
    private final Provider<ReceiptAddressService> receiptAddressServiceProvider;
    private final Provider<ShoppingOrderEntity> orderProvider;

    public PresenterFactory(
            MembersInjector<OrderConfirmPresenter> membersInjector,
            Provider<ConfirmOrderView> viewProvider,
            Provider<OrderService> orderServiceProvider,
            Provider<ReceiptAddressService> receiptAddressServiceProvider,
            Provider<ShoppingOrderEntity> orderProvider) {
        // These asserts run only when the JVM enables assertions; otherwise a null provider
        // surfaces as a NullPointerException at the first get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert orderServiceProvider != null;
        this.orderServiceProvider = orderServiceProvider;
        assert receiptAddressServiceProvider != null;
        this.receiptAddressServiceProvider = receiptAddressServiceProvider;
        assert orderProvider != null;
        this.orderProvider = orderProvider;
    }

    public static Factory<OrderConfirmPresenter> create(
            MembersInjector<OrderConfirmPresenter> membersInjector,
            Provider<ConfirmOrderView> viewProvider,
            Provider<OrderService> orderServiceProvider,
            Provider<ReceiptAddressService> receiptAddressServiceProvider,
            Provider<ShoppingOrderEntity> orderProvider) {
        return new PresenterFactory(
                membersInjector,
                viewProvider,
                orderServiceProvider,
                receiptAddressServiceProvider,
                orderProvider
        );
    }

    @Override
    public OrderConfirmPresenter get() {
        return createPresenter();
    }

    /**
     * Construction comes first and injection second: MembersInjectors.injectMembers passes the new
     * instance to membersInjector and returns that same instance.
     */
    public OrderConfirmPresenter createPresenter() {
        return MembersInjectors.injectMembers(
                membersInjector,
                new OrderConfirmPresenter(
                        viewProvider.get(),
                        orderServiceProvider.get(),
                        receiptAddressServiceProvider.get(),
                        orderProvider.get()
                )
        );
    }
}
