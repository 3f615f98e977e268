/*
 * Wires the goods-specification screen with Dagger. A builder collects the AppComponent and the
 * GoodsSpecificationsModule, and initialize chains providers from them. Injecting a
 * GoodsSpecificationsActity then takes the GoodsService from the AppComponent and the view from
 * the module, and builds a new GoodsSpecificationsPresenter. It runs the presenter's attachView
 * step and stores the presenter in the presenter field. No provider here caches its result, so
 * each inject call yields a new presenter.
 */
package com.norrilor.ccb.ui.personal.shop.goods.specifications;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.GoodsService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGoodsSpecificationsComponent implements GoodsSpecificationsComponent {

    private MembersInjector<GoodsSpecificationsPresenter> presenterInjector;

    private Provider<GoodsService> goodsServiceProvider;

    private Provider<GoodsSpecificationsContract.SpecificationsView> viewProvider;

    private Provider<GoodsSpecificationsPresenter> presenterProvider;

    private MembersInjector<GoodsSpecificationsActity> activityInjector;

    private DaggerGoodsSpecificationsComponent(GoodsSpecificationsComponentBuilder builder) {
        // The assert only checks anything when the JVM runs with assertions enabled.
        assert builder != null;
        initialize(builder);
    }

    public static GoodsSpecificationsComponentBuilder builder() {
        return new GoodsSpecificationsComponentBuilder();
    }

    /**
     * Order matters: each provider is built from the ones assigned before it. The presenter
     * factory needs the injector, service and view providers, and the activity injector needs the
     * presenter factory.
     */
    private void initialize(final GoodsSpecificationsComponentBuilder builder) {

        this.presenterInjector = GoodsSpecificationsPresenter_MembersInjector.create();

        this.goodsServiceProvider =
                new GoodsServiceProvider(builder.baseComponent);

        this.viewProvider =
                GoodsSpecificationsModule_ProvideViewFactory.create(builder.module);

        this.presenterProvider =
                GoodsSpecificationsPresenter_Factory.create(
                        presenterInjector, goodsServiceProvider, viewProvider);

        this.activityInjector = GoodsSpecificationsActity_MembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(GoodsSpecificationsActity goodsSpecificationsActity) {
        activityInjector.injectMembers(goodsSpecificationsActity);
    }

    /**
     * Asks the AppComponent again on every get, and throws a NullPointerException with the given
     * message if it returns null.
     */
    private static class GoodsServiceProvider implements Provider<GoodsService> {
        private final AppComponent baseComponent;

        GoodsServiceProvider(AppComponent baseComponent) {
            this.baseComponent = baseComponent;
        }

        @Override
        public GoodsService get() {
            return Preconditions.checkNotNull(
                    baseComponent.goodsService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class GoodsSpecificationsComponentBuilder {
        private GoodsSpecificationsModule module;

        private AppComponent baseComponent;

        private GoodsSpecificationsComponentBuilder() {
        }

        public GoodsSpecificationsComponentBuilder baseComponent(
                AppComponent baseComponent) {
            this.baseComponent = Preconditions.checkNotNull(baseComponent);
            return this;
        }

        public GoodsSpecificationsComponentBuilder module(
                GoodsSpecificationsModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Both parts are required. The module is checked first, so with neither set the message
         * names GoodsSpecificationsModule; the setters already reject null with a
         * NullPointerException.
         */
        public GoodsSpecificationsComponent build() {
            if (module == null) {
                throw new IllegalStateException(GoodsSpecificationsModule.class.getCanonicalName() + " must be set");
            }
            if (baseComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerGoodsSpecificationsComponent(this);
        }
    }
}
