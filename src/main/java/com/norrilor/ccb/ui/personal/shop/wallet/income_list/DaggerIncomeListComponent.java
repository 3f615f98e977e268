/*
 * Wires the income list screen. The builder takes an IncomeListModule and an AppComponent, and
 * build turns them into a chain of providers that ends in a members injector for
 * IncomeListActivity. The module supplies the view and the list type, and the app component
 * supplies the two profit services. These feed IncomeListPresenterFactory, whose presenters are
 * attached by IncomeListPresenterMembersInjector. The chain is built once in the constructor, and
 * each inject call uses it to set the activity's presenter field.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.income_list;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.LoveProfitService;
import com.norrilor.ccb.http.ccb.ProfitService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerIncomeListComponent implements IncomeListComponent {
    private MembersInjector<IncomeListPresenter> presenterMembersInjector;
    private Provider<ProfitService> profitServiceProvider;
    private Provider<Integer> fromTypeProvider;
    private Provider<IncomeListContract.View> viewProvider;
    private Provider<LoveProfitService> loveProfitServiceProvider;
    private Provider<IncomeListPresenter> presenterProvider;
    private MembersInjector<IncomeListActivity> activityMembersInjector;

    /**
     * Reachable only through Builder.build, which has already checked that both inputs are set.
     */
    private DaggerIncomeListComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider passed to a create call is assigned before that call, and the
     * presenter provider must exist before the activity injector is made. Nothing is scoped, so
     * each inject builds a new presenter.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.presenterMembersInjector = IncomeListPresenterMembersInjector.create();
        this.viewProvider = IncomeListViewFactory.create(builder.module);
        this.profitServiceProvider =
                new ProfitServiceProvider(builder.appComponent);
        this.fromTypeProvider = IncomeListTypeFactory.create(builder.module);
        this.loveProfitServiceProvider =
                new LoveProfitServiceProvider(builder.appComponent);
        this.presenterProvider =
                IncomeListPresenterFactory.create(
                        presenterMembersInjector, viewProvider, profitServiceProvider, fromTypeProvider, loveProfitServiceProvider);
        this.activityMembersInjector = IncomeListActivityMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(IncomeListActivity activity) {
        activityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private IncomeListModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both inputs are required; a missing one fails here, with its class name in the message,
         * instead of as a null dereference inside a provider.
         */
        public IncomeListComponent build() {
            if (module == null) {
                throw new IllegalStateException(IncomeListModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerIncomeListComponent(this);
        }

        public Builder module(IncomeListModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Asks the app component again on every get and turns a null service into a
     * NullPointerException with the given message.
     */
    private static class ProfitServiceProvider implements Provider<ProfitService> {
        private final AppComponent appComponent;

        ProfitServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ProfitService get() {
            return Preconditions.checkNotNull(
                    appComponent.profitService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class LoveProfitServiceProvider implements Provider<LoveProfitService> {
        private final AppComponent appComponent;

        LoveProfitServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public LoveProfitService get() {
            return Preconditions.checkNotNull(
                    appComponent.loveProfitService(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
