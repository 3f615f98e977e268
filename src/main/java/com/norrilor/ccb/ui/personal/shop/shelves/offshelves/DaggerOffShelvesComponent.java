/*
 * Wires this screen's dependencies with Dagger. The Builder collects an OffShelvesModule and an
 * AppComponent, and build() refuses to continue if either is missing. initialize() then links
 * providers so the presenter provider draws the view, category and editable flag from the module
 * and both product services from the app component. inject() passes the activity to a members
 * injector, which fills its presenter field from that provider. Each provider must exist before
 * any factory that takes it is created.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.offshelves;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.http.ccb.ProductService;
import com.norrilor.ccb.http.ccb.SampleProductService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerOffShelvesComponent implements OffShelvesComponent {
    private Provider<OffShelvesContract.View> viewProvider;

    private Provider<CategoryEntity> categoryProvider;

    private MembersInjector<OffShelvesPresenterImpl> presenterMembersInjector;

    private Provider<Boolean> editableProvider;

    private Provider<OffShelvesPresenterImpl> presenterProvider;

    private MembersInjector<OffShelvesActivity> activityMembersInjector;

    private Provider<ProductService> productServiceProvider;

    private Provider<SampleProductService> sampleProductServiceProvider;

    /**
     * Only Builder.build() reaches this constructor, and it has already checked both fields, so
     * initialize() can read module and appComponent without null checks.
     */
    private DaggerOffShelvesComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here: each factory takes its source providers when it is constructed. If
     * presenterProvider or activityMembersInjector were created before the providers they take,
     * they would hold null.
     */
    private void initialize(final Builder builder) {
        this.presenterMembersInjector = OffShelvesPresenterImpl_MembersInjector.create();

        this.viewProvider = ViewFactory.create(builder.module);

        // Nothing is read from appComponent here. Each get() on these factories calls back into
        // appComponent at that moment.
        this.sampleProductServiceProvider = new SampleProductServiceFactory(builder.appComponent);

        this.productServiceProvider = new ProductServiceFactory(builder.appComponent);

        this.categoryProvider = CategoryFactory.create(builder.module);

        this.editableProvider = EditableFactory.create(builder.module);

        // The arguments are positional and must stay in the order that
        // OffShelvesPresenterImpl_Factory.create declares.
        this.presenterProvider = OffShelvesPresenterImpl_Factory.create(
                presenterMembersInjector,
                viewProvider,
                sampleProductServiceProvider,
                productServiceProvider,
                categoryProvider,
                editableProvider);

        this.activityMembersInjector = PresenterMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(OffShelvesActivity activity) {
        // Assigns the activity's presenter field through PresenterMembersInjector, which asks
        // presenterProvider for an instance.
        activityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private OffShelvesModule module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * For example, builder().setAppComponent(app).build() without setModule throws
         * IllegalStateException with the canonical name of OffShelvesModule followed by "must be
         * set".
         */
        public OffShelvesComponent build() {
            if (module == null) {
                throw new IllegalStateException(OffShelvesModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerOffShelvesComponent(this);
        }

        public Builder setModule(OffShelvesModule module) {
            // A null module fails here with NullPointerException, at set time rather than later in
            // build().
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }


    }

    /**
     * Adapts appComponent.productService() to a Provider. A null service throws at get() with the
     * message given, rather than reaching the presenter.
     */
    private static class ProductServiceFactory implements Provider<ProductService> {
        private final AppComponent appComponent;

        ProductServiceFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ProductService get() {
            return provideProductService();
        }

        public ProductService provideProductService() {
            return Preconditions.checkNotNull(appComponent.productService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter as ProductServiceFactory, for sampleProductService().
     */
    private static class SampleProductServiceFactory implements Provider<SampleProductService> {
        private final AppComponent appComponent;

        SampleProductServiceFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SampleProductService get() {
            return provideSampleProductService();
        }

        public SampleProductService provideSampleProductService() {
            return Preconditions.checkNotNull(appComponent.sampleProductService(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
