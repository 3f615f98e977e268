/*
 * Builds the object graph for the order list screen. The Builder collects an AppComponent and an
 * OrderDisplayModule, and initialize chains providers so that injecting an OrdersActivity hands it
 * an OrderPresenter. That presenter is made from three services taken from the AppComponent plus
 * the seller flag from the module. Nothing here caches the presenter, so each inject call receives
 * a newly built one.
 */
package com.norrilor.ccb.ui.order.display;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerOrderDisplayComponent implements OrderDisplayComponent {
    private Provider<OrderService> orderServiceProvider;

    private Provider<PayService> payServiceProvider;

    private Provider<MemberService> memberServiceProvider;

    private Provider<Boolean> sellerModeProvider;

    private Provider<OrderPresenter> presenterProvider;

    private MembersInjector<OrdersActivity> ordersActivityMembersInjector;

    private DaggerOrderDisplayComponent(Builder builder) {
        // The assert only runs when Java assertions are enabled; build() has already checked that
        // both inputs are set.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider must exist before the factory that takes it, so the presenter
     * factory follows its four inputs and the activity injector comes last.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.orderServiceProvider = new OrderServiceProvider(builder.appComponent);
        this.payServiceProvider = new PayServiceProvider(builder.appComponent);
        this.memberServiceProvider = new MemberServiceProvider(builder.appComponent);
        this.sellerModeProvider = ProvideSellerModeFactory.create(builder.orderDisplayModule);
        this.presenterProvider =
                OrderPresenter_Factory.create(
                        orderServiceProvider, payServiceProvider, memberServiceProvider, sellerModeProvider);
        this.ordersActivityMembersInjector = OrdersActivity_MembersInjector.create(presenterProvider);
    }

    /**
     * Fills the activity's injected field with a presenter obtained from presenterProvider at the
     * moment of the call.
     */
    @Override
    public void inject(OrdersActivity activity) {
        ordersActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private OrderDisplayModule orderDisplayModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Null is rejected here, so a later build() failure can only mean this setter was not
         * called.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder orderDisplayModule(OrderDisplayModule orderDisplayModule) {
            this.orderDisplayModule = Preconditions.checkNotNull(orderDisplayModule);
            return this;
        }

        /**
         * Both inputs are required; the module is checked first, so when neither is set the
         * message names OrderDisplayModule.
         */
        public OrderDisplayComponent build() {
            if (orderDisplayModule == null) {
                throw new IllegalStateException(OrderDisplayModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerOrderDisplayComponent(this);
        }
    }

    /**
     * Adapts the AppComponent accessor to a Provider; get asks the AppComponent again on every
     * call and fails with the given message if it returns null. The two classes below follow the
     * same pattern for PayService and MemberService.
     */
    private static class OrderServiceProvider implements Provider<OrderService> {
        private final AppComponent appComponent;

        OrderServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public OrderService get() {
            return Preconditions.checkNotNull(
                    appComponent.orderService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PayServiceProvider implements Provider<PayService> {
        private final AppComponent appComponent;

        PayServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PayService get() {
            return Preconditions.checkNotNull(
                    appComponent.payService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class MemberServiceProvider implements Provider<MemberService> {
        private final AppComponent appComponent;

        MemberServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public MemberService get() {
            return Preconditions.checkNotNull(
                    appComponent.memberService(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
