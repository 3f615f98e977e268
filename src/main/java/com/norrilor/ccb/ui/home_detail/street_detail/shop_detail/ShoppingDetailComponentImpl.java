/*
 * Builds the object graph for the shop detail screen. The builder needs a ShoppingDetailModule,
 * which supplies the presenter's view, and the application's AppComponent, which supplies eleven
 * network services. initialize wraps each source in a Provider and combines them into a presenter
 * provider. A members injector then uses that provider to fill ShoppingDetailActivity.presenter
 * when inject is called. Objects are made only when a provider's get runs, not when the component
 * is built.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.shop_detail;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.FeedbackService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.ProductService;
import com.norrilor.ccb.http.ccb.RecommendService;
import com.norrilor.ccb.http.ccb.SampleProductService;
import com.norrilor.ccb.http.ccb.ShoppingCartService;
import com.norrilor.ccb.http.ccb.StarService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.ccb.SystemProductService;
import com.norrilor.ccb.http.ccb.UserOperationService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Component that injects the shop detail presenter into {@link ShoppingDetailActivity},
 * taking the services from the application component.
 */
public final class ShoppingDetailComponentImpl implements ShoppingDetailComponent {
    /**
     * Handed to the presenter factory together with the constructor dependencies, so the
     * presenter's own injected members are filled as well.
     */
    private MembersInjector<ShoppingDetailPresenter> presenterMembersInjector;
    /**
     * Yields the view from the module, which ShoppingDetailActivity creates around its fragment.
     */
    private Provider<ShoppingDetailContract.View> viewProvider;
    private Provider<StreetService> streetServiceProvider;
    private Provider<ProductService> productServiceProvider;
    private Provider<RecommendService> recommendServiceProvider;
    private Provider<UserOperationService> userOperationServiceProvider;
    private Provider<StarService> starServiceProvider;
    private Provider<ShoppingCartService> shoppingCartServiceProvider;
    private Provider<FeedbackService> feedbackServiceProvider;
    private Provider<SystemProductService> systemProductServiceProvider;
    private Provider<OrderService> orderServiceProvider;
    private Provider<SampleProductService> sampleProductServiceProvider;
    private Provider<CommentService> commentServiceProvider;
    /**
     * Not wrapped in any caching here, so each get goes straight to the presenter factory.
     */
    private Provider<ShoppingDetailPresenter> presenterProvider;
    /**
     * The only field that inject uses; it holds presenterProvider and uses it to set the
     * activity's presenter field.
     */
    private MembersInjector<ShoppingDetailActivity> activityMembersInjector;

    private ShoppingDetailComponentImpl(Builder builder) {
        // Only checked when JVM assertions are enabled; the private constructor is reached only
        // through Builder.build, which passes itself.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: every dependency provider has to exist before
     * ShoppingDetailPresenter_Factory.create receives them, and the activity injector has to come
     * last because it takes presenterProvider.
     */
    private void initialize(final Builder builder) {
        this.presenterMembersInjector = ShoppingDetailPresenter_MembersInjector.create();
        this.viewProvider = ShoppingDetailModule_ProvideViewFactory.create(builder.shopDetailModule);
        // Each service provider keeps the AppComponent and asks it for the service on every get,
        // so whether callers share one instance depends on the AppComponent.
        this.streetServiceProvider = new StreetServiceProvider(builder.appComponent);
        this.productServiceProvider = new ProductServiceProvider(builder.appComponent);
        this.recommendServiceProvider = new RecommendServiceProvider(builder.appComponent);
        this.userOperationServiceProvider = new UserOperationServiceProvider(builder.appComponent);
        this.starServiceProvider = new StarServiceProvider(builder.appComponent);
        this.shoppingCartServiceProvider = new ShoppingCartServiceProvider(builder.appComponent);
        this.feedbackServiceProvider = new FeedbackServiceProvider(builder.appComponent);
        this.systemProductServiceProvider = new SystemProductServiceProvider(builder.appComponent);
        this.orderServiceProvider = new OrderServiceProvider(builder.appComponent);
        this.sampleProductServiceProvider = new SampleProductServiceProvider(builder.appComponent);
        this.commentServiceProvider = new CommentServiceProvider(builder.appComponent);
        // The arguments are the members injector, the view provider, then the eleven services in
        // the order the factory's create method declares; a change in the presenter's constructor
        // has to be matched here.
        this.presenterProvider =
            ShoppingDetailPresenter_Factory.create(
                presenterMembersInjector,
                viewProvider,
                streetServiceProvider,
                productServiceProvider,
                recommendServiceProvider,
                userOperationServiceProvider,
                starServiceProvider,
                shoppingCartServiceProvider,
                feedbackServiceProvider,
                systemProductServiceProvider,
                orderServiceProvider,
                sampleProductServiceProvider,
                commentServiceProvider);
        this.activityMembersInjector = ShoppingDetailActivityMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(ShoppingDetailActivity activity) {
        activityMembersInjector.injectMembers(activity);
    }

    /**
     * Collects both dependencies; each setter fails at once on null, and build checks that neither
     * was left unset.
     */
    public static final class Builder {
        private ShoppingDetailModule shopDetailModule;

        private AppComponent appComponent;

        private Builder() {}

        public Builder setAppComponent(AppComponent component) {
            // checkNotNull throws a NullPointerException here, so a null component fails at the
            // call site and not later inside a provider.
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        public Builder setShoppingDetailModule(ShoppingDetailModule module) {
            this.shopDetailModule = Preconditions.checkNotNull(module);
            return this;
        }

        public ShoppingDetailComponent build() {
            // The module is checked first: builder().setAppComponent(c).build() with no module
            // throws IllegalStateException naming ShoppingDetailModule.
            if (shopDetailModule == null) {
                throw new IllegalStateException(ShoppingDetailModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            // The builder itself is handed to the constructor, and initialize reads both fields
            // from it.
            return new ShoppingDetailComponentImpl(this);
        }
    }

    /**
     * Adapts one AppComponent method to a Provider; every service provider class below follows the
     * same pattern.
     */
    private static class StreetServiceProvider implements Provider<StreetService> {
        private final AppComponent appComponent;

        StreetServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public StreetService get() {
            // If the application component returns null, this throws NullPointerException with the
            // given message, so a null service never reaches the presenter.
            return Preconditions.checkNotNull(
                appComponent.streetService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ProductServiceProvider implements Provider<ProductService> {
        private final AppComponent appComponent;

        ProductServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ProductService get() {
            return Preconditions.checkNotNull(
                appComponent.productService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern, delegating to appComponent.recommendService().
     */
    private static class RecommendServiceProvider implements Provider<RecommendService> {
        private final AppComponent appComponent;

        RecommendServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RecommendService get() {
            return Preconditions.checkNotNull(
                appComponent.recommendService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class UserOperationServiceProvider implements Provider<UserOperationService> {
        private final AppComponent appComponent;

        UserOperationServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public UserOperationService get() {
            return Preconditions.checkNotNull(
                appComponent.userOperationService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class StarServiceProvider implements Provider<StarService> {
        private final AppComponent appComponent;

        StarServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public StarService get() {
            return Preconditions.checkNotNull(
                appComponent.starService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern, delegating to appComponent.shoppingCartService().
     */
    private static class ShoppingCartServiceProvider implements Provider<ShoppingCartService> {
        private final AppComponent appComponent;

        ShoppingCartServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ShoppingCartService get() {
            return Preconditions.checkNotNull(
                appComponent.shoppingCartService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class FeedbackServiceProvider implements Provider<FeedbackService> {
        private final AppComponent appComponent;

        FeedbackServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public FeedbackService get() {
            return Preconditions.checkNotNull(
                appComponent.feedbackService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SystemProductServiceProvider implements Provider<SystemProductService> {
        private final AppComponent appComponent;

        SystemProductServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SystemProductService get() {
            return Preconditions.checkNotNull(
                appComponent.systemProductService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern, delegating to appComponent.orderService().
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

    private static class SampleProductServiceProvider implements Provider<SampleProductService> {
        private final AppComponent appComponent;

        SampleProductServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SampleProductService get() {
            return Preconditions.checkNotNull(
                appComponent.sampleProductService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern, delegating to appComponent.commentService(); it is the last of the eleven
     * services passed to the presenter factory.
     */
    private static class CommentServiceProvider implements Provider<CommentService> {
        private final AppComponent appComponent;

        CommentServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CommentService get() {
            return Preconditions.checkNotNull(
                appComponent.commentService(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
