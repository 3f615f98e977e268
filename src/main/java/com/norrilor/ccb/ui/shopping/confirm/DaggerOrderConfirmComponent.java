/*
 * Builds the object graph for the order-confirmation screen from an OrderConfirmModule and an
 * AppComponent. Builder collects both, build checks that both are present, and initialize wires
 * the providers. The module supplies the view and the order, AppComponent supplies the two
 * services, and PresenterFactory combines them. inject hands an activity to the activity injector,
 * which receives presenterFactory, so a presenter is built only when injection asks for one.
 */
package com.norrilor.ccb.ui.shopping.confirm;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.ReceiptAddressService;
import com.norrilor.ccb.ui.shopping.confirm.ConfirmOrderContract.ConfirmOrderView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerOrderConfirmComponent implements ConfirmOrderComponent {

    private Provider<ConfirmOrderView> viewProvider;
    private Provider<OrderService> orderServiceProvider;
    private Provider<ReceiptAddressService> receiptAddressServiceProvider;
    private Provider<ShoppingOrderEntity> orderProvider;
    private MembersInjector<OrderConfirmPresenter> presenterInjector;
    private Provider<OrderConfirmPresenter> presenterFactory;
    private MembersInjector<ConfirmOrderActivity> activityInjector;


    private DaggerOrderConfirmComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here: each provider must exist before PresenterFactory.create captures it, and
     * presenterFactory must exist before the activity injector is created; presenterInjector later
     * calls bindView on every presenter the factory builds.
     */
    private void initialize(final Builder builder) {
        this.presenterInjector = PresenterMembersInjector.create();
        this.viewProvider = ConfirmViewFactory.create(builder.module);
        // The services are not fetched at this point; each provider asks appComponent on every
        // get, so the lookup happens only when a presenter is created.
        this.orderServiceProvider = new OrderServiceProvider(builder.appComponent);
        this.receiptAddressServiceProvider = new ReceiptAddressServiceProvider(builder.appComponent);
        this.orderProvider = ConfirmOrderFactory.create(builder.module);
        this.presenterFactory = PresenterFactory.create(
                presenterInjector,
                viewProvider,
                orderServiceProvider,
                receiptAddressServiceProvider,
                orderProvider
        );
        this.activityInjector = ConfirmOrderActivityMembersInjector.create(presenterFactory);
    }

    @Override
    public void inject(ConfirmOrderActivity activity) {
        activityInjector.injectMembers(activity);
    }

    public static final class Builder {

        private AppComponent appComponent;
        private OrderConfirmModule module;

        private Builder() {
        }

        /**
         * Both dependencies are required: a missing one fails here with IllegalStateException
         * naming the absent type, rather than later during injection.
         */
        public ConfirmOrderComponent build() {
            if (module == null) {
                throw new IllegalStateException(OrderConfirmModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerOrderConfirmComponent(this);
        }

        /**
         * checkNotNull rejects null at once, so the checks in build only catch a setter that was
         * never called.
         */
        public Builder setAppComponent(AppComponent component) {
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        public Builder setModule(OrderConfirmModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * Adapts AppComponent.orderService to a Provider, failing with NullPointerException if the
     * component returns null.
     */
    private static class OrderServiceProvider implements Provider<OrderService> {
        private final AppComponent appComponent;

        OrderServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public OrderService get() {
            return Preconditions.checkNotNull(appComponent.orderService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter for AppComponent.receiptAddressService, with the same null check.
     */
    private static class ReceiptAddressServiceProvider implements Provider<ReceiptAddressService> {
        private final AppComponent appComponent;

        ReceiptAddressServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ReceiptAddressService get() {
            return Preconditions.checkNotNull(appComponent.receiptAddressService(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
